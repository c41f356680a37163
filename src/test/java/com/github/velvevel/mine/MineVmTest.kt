/*
 * Builds the Mine screens' view models in a test-owned ViewModelStore and runs them against a
 * BackendServer on a free port. setUp passes that port through a system property, sets up MMKV and
 * RxHttp, and stores a user logged in as mine-test. Tests call view-model methods, then poll state
 * or the side effects that effectsOf collects; awaitUntil pumps the main looper while they do.
 * Data a test needs beforehand goes to the server through call, which blocks. tearDown clears the
 * store, drops the stored user and stops the server.
 */
package com.github.velvevel.mine

import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.github.velvevel.backend.BackendServer
import com.github.velvevel.common.viewmodel.contract.RechargeEffect
import com.github.velvevel.common.viewmodel.vm.RechargeVM
import com.github.velvevel.core.entity.UserInfo
import com.github.velvevel.core.mmkv.MmkvInit
import com.github.velvevel.core.mmkv.UserRepository
import com.github.velvevel.core.rxhttp.NetworkRulesTest
import com.github.velvevel.core.rxhttp.RxHttpUtil
import com.github.velvevel.core.viewmodel.UIActionValue
import com.github.velvevel.mine.screen.contract.BindInviteCodeEffect
import com.github.velvevel.mine.screen.contract.FeedBackEffect
import com.github.velvevel.mine.screen.contract.UpdateNickNameEffect
import com.blankj.utilcode.util.Utils
import com.github.velvevel.mine.screen.vm.AboutUsVM
import com.github.velvevel.mine.screen.vm.BindInviteCodeVM
import com.github.velvevel.mine.screen.vm.ExpensesRecordListVM
import com.github.velvevel.mine.screen.vm.ChooseAvatarVM
import com.github.velvevel.mine.screen.vm.FeedBackVM
import com.github.velvevel.mine.screen.vm.MineTabVM
import com.github.velvevel.mine.screen.vm.MyLikeVM
import com.github.velvevel.mine.screen.vm.OrderListVM
import com.github.velvevel.mine.screen.vm.PurchaseVM
import com.github.velvevel.mine.screen.vm.QuestionQueryVM
import com.github.velvevel.mine.screen.vm.SystemSettingVM
import com.github.velvevel.mine.screen.vm.UpdateNickNameVM
import com.github.velvevel.mine.screen.vm.ViewHistoryVM
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.orbitmvi.orbit.ContainerHost
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rxhttp.RxHttp
import rxhttp.toFlowResponse

/** The Mine tab's jobs through their own view models, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
// The app-scoped view models live in an Application that owns a ViewModelStore, as the app's does.
@Config(application = NetworkRulesTest.App::class)
class MineVmTest {
    /**
     * A fresh server per test instance, so records from one test do not reach another.
     */
    private val server = BackendServer()
    /**
     * Every view model in a test comes from this store, so one clear() in tearDown clears them
     * all.
     */
    private val viewModels = ViewModelStore()

    @Before
    fun setUp() {
        // start(0) takes a free port and returns it; it is set as a property before MMKV and
        // RxHttp are set up.
        System.setProperty("hmjc.api.port", server.start(0).toString())
        MmkvInit.init()
        RxHttpUtil.instance.init()
        // Stored before any view model is created, so the view models find a signed-in user.
        UserRepository.userInfo.value = login("mine-test")
    }

    @After
    fun tearDown() {
        // Cleared view models drop their observers of the stored user, as the screens' do.
        viewModels.clear()
        // Leaves no stored user behind for the next test.
        UserRepository.userInfo.value = null
        server.stop()
    }

    @Test
    fun unpaidOrderChangesNoBalanceAndPaidOneAddsItsCoins() {
        val vm = viewModel<RechargeVM>()
        val effects = effectsOf(vm)
        // Waits for both the packs and the pay types, since the choices below index into them.
        awaitUntil { vm.state.coin.isNotEmpty() && vm.state.payType.isNotEmpty() }
        // The second pack and the first pay type.
        vm.chooseCoin(1)
        vm.choosePayType(0)
        val before = UserRepository.userInfo.value!!.diamond!!

        vm.createOrder("")
        awaitUntil { vm.state.needCheckOrder }
        // The check that a return from the pay page would trigger, here with the order still
        // unpaid.
        vm.checkPayResult()
        awaitUntil { vm.state.showPayFailDialog }
        assertEquals(before, UserRepository.userInfo.value!!.diamond!!, 0.0)
        // The failed check clears the flag, so the same order is not checked again.
        assertFalse(vm.state.needCheckOrder)
        awaitUntil { RechargeEffect.ShowPayFail in effects }
        // A failed payment must not finish the page.
        assertFalse(RechargeEffect.FinishThis in effects)

        vm.hidePayFailDialog()
        vm.createOrder("")
        awaitUntil { vm.state.needCheckOrder }
        // The order is paid before the check, so this check succeeds.
        server.backend.markPaid(vm.state.orderSn)
        vm.checkPayResult()
        awaitUntil { RechargeEffect.FinishThis in effects }
        // The second pack: 600 coins and 60 given.
        assertEquals(before + 660, UserRepository.userInfo.value!!.diamond!!, 0.0)
        // Effects are compared by equality with a newly built Toast.
        assertTrue(RechargeEffect.Toast("充值成功") in effects)
    }

    @Test
    fun nicknameIsRefusedEmptyAndStoredOtherwise() {
        val vm = viewModel<UpdateNickNameVM>()
        val effects = effectsOf(vm)
        awaitUntil { vm.state.userInfo != null }
        vm.setNickname("")
        vm.updateNickname()
        // An empty nickname produces exactly one effect, the refusal toast.
        awaitUntil { effects.isNotEmpty() }
        assertEquals(UpdateNickNameEffect.Toast("请输入昵称"), effects.single())

        vm.setNickname("新昵称")
        vm.updateNickname()
        awaitUntil { UserRepository.userInfo.value?.nickname == "新昵称" }
        // After a success the last effect is the success toast.
        assertEquals(UpdateNickNameEffect.Toast("修改成功"), effects.last())
    }

    @Test
    fun feedbackIsRefusedEmptyAndSentWithItsText() {
        val vm = viewModel<FeedBackVM>()
        val effects = effectsOf(vm)
        // Submitting with no text yields the refusal toast.
        vm.clickSubmit()
        awaitUntil { effects.isNotEmpty() }
        assertEquals(FeedBackEffect.Toast("请输入问题的详细内容"), effects.single())

        // Picks reason index 2 before the text, then submits again.
        vm.setReason(2)
        vm.setDetailReason("播放卡顿")
        vm.clickSubmit()
        awaitUntil { effects.size == 2 }
        assertEquals(FeedBackEffect.Toast("提交成功，感谢您的反馈"), effects.last())
        // A successful submit empties the detail text.
        assertEquals("", vm.state.detailReason)
    }

    @Test
    fun bindingAnInviteCodeMarksTheUserBound() {
        // login only returns the inviter; unlike setUp it does not store it, so the stored user
        // stays mine-test.
        val inviter = login("mine-inviter")
        val vm = viewModel<BindInviteCodeVM>()
        val effects = effectsOf(vm)
        // agentId 0 is the unbound starting point.
        assertEquals(0, UserRepository.userInfo.value!!.agentId)
        vm.inviteCodeChange("HM${inviter.id}")
        vm.save()
        awaitUntil { BindInviteCodeEffect.BindSuccess in effects }
        // A successful bind also updates the stored user.
        awaitUntil { UserRepository.userInfo.value!!.agentId > 0 }
    }

    @Test
    fun mineTabFollowsTheStoredUserAndOpensCustomerService() {
        val vm = viewModel<MineTabVM>()
        effectsOf(vm)
        // The tab fetches the contacts quietly on start; a tap then only opens the dialog.
        awaitUntil { vm.state.customerServiceList.isNotEmpty() && vm.state.userInfo != null }
        assertFalse(vm.state.showCustomerServiceDialog)
        vm.clickCustomerService()
        awaitUntil { vm.state.showCustomerServiceDialog }
        // Exactly two contacts, in this order.
        assertEquals(listOf("在线客服", "客服电话"), vm.state.customerServiceList.map { it.name })
        assertEquals(UserRepository.userInfo.value!!.id, vm.state.userInfo?.id)
    }

    @Test
    fun presetAndLocalAvatarsBecomeTheUsersAvatar() {
        val vm = viewModel<ChooseAvatarVM>()
        effectsOf(vm)
        awaitUntil { vm.state.avatarList.isNotEmpty() && vm.state.userInfo != null }
        // The second preset's image path, which must become the stored avatar.
        val preset = vm.state.avatarList[1].img
        vm.chooseAvatar(preset)
        vm.saveAvatar()
        awaitUntil { UserRepository.userInfo.value?.avatar == preset }

        // A local file instead of a preset; after the save, the stored avatar holds the server's
        // /upload/ path in place of the local one.
        val picture = File.createTempFile("avatar", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        vm.chooseAvatar(picture.path)
        vm.saveAvatar()
        awaitUntil { UserRepository.userInfo.value?.avatar?.contains("/upload/") == true }
    }

    @Test
    fun ordersListTheUnpaidOrder() {
        val recharge = viewModel<RechargeVM>()
        effectsOf(recharge)
        awaitUntil { recharge.state.coin.isNotEmpty() && recharge.state.payType.isNotEmpty() }
        // An order that stays unpaid for the list below.
        recharge.createOrder("")
        awaitUntil { recharge.state.needCheckOrder }
        val vm = viewModel<OrderListVM>()
        vm.firstLoad()
        awaitUntil { vm.state.list.isNotEmpty() }
        // The list holds only this order, under the same number.
        assertEquals(recharge.state.orderSn, vm.state.list.single().orderSn)
        assertEquals("未支付", vm.state.list.single().statusStr)
    }

    @Test
    fun aPaidOrderCheckedAgainWhileItsFirstCheckWaitsReportsNoFailure() {
        val vm = viewModel<RechargeVM>()
        val effects = effectsOf(vm)
        awaitUntil { vm.state.coin.isNotEmpty() && vm.state.payType.isNotEmpty() }
        vm.createOrder("")
        // Waits for the loading dialog to go away, so that step 653 sees the loading of the check,
        // not of the order.
        awaitUntil { vm.state.needCheckOrder && !vm.state.showLoadingDialog }
        server.backend.markPaid(vm.state.orderSn)
        // Back on the page twice: the second check replaces the first, which is still waiting.
        vm.checkPayResult()
        // The first check is in flight here when the second one starts.
        awaitUntil { vm.state.showLoadingDialog }
        vm.checkPayResult()
        awaitUntil { RechargeEffect.FinishThis in effects }
        // The replaced first check must not report a failure.
        assertFalse(RechargeEffect.ShowPayFail in effects)
    }

    @Test
    fun aLaterPageOfOrdersAndOfSpendingIsAddedBelowTheFirst() {
        // Posts eleven orders and keeps the first one's number, which is then marked paid.
        val paid = List(11) {
            call("v1/user/order", "type" to "0", "product_id" to "2", "payment_id" to "1", "video_id" to "")
        }.first().let { (it as Map<*, *>)["order_sn"] as String }
        server.backend.markPaid(paid)
        // Eleven type 0 purchases of different chapters, giving eleven spending records.
        listOf("10104", "10105", "10106", "10107", "10108", "10109", "10110", "10203", "10204", "10205", "10206")
            .forEach { call("v1/user/buy", "id" to it, "type" to 0, "auto_buy" to 0) }

        val orders = viewModel<OrderListVM>()
        effectsOf(orders)
        // The first page stops at ten.
        awaitUntil { orders.state.list.size == 10 }
        orders.loadMore()
        awaitUntil { orders.state.page == 2 }
        // The second page adds the eleventh order with no repeats: 10 + 1 = 11 distinct numbers.
        assertEquals(11, orders.state.list.map { it.orderSn }.distinct().size)

        val spending = viewModel<ExpensesRecordListVM>()
        effectsOf(spending)
        awaitUntil { spending.state.list.size == 10 }
        spending.loadMore()
        awaitUntil { spending.state.page == 2 }
        assertEquals(11, spending.state.list.size)
        // After the second page the list still shows its success page.
        assertEquals(UIActionValue.ShowSuccessPage, spending.state.uiAction.value)
    }

    @Test
    fun questionAnswersOpenOneAtATime() {
        val vm = viewModel<QuestionQueryVM>()
        vm.firstLoad()
        awaitUntil { vm.state.uiAction.value == UIActionValue.ShowSuccessPage }
        // Opening index 1 must leave index 0 closed.
        vm.switchOpen(1)
        awaitUntil { vm.state.list[1].isOpen }
        assertFalse(vm.state.list[0].isOpen)
    }

    @Test
    fun historyListsWatchedDramasAndClearsAfterConfirming() {
        call("v1/home/play-report", "id" to "10101")
        call("v1/home/play-report", "id" to "10203")
        val vm = viewModel<ViewHistoryVM>()
        effectsOf(vm)
        awaitUntil { vm.state.list.size == 2 }
        // The later report is listed first.
        assertEquals(listOf("102", "101"), vm.state.list.map { it.videoId })
        // Opens the confirm dialog, then confirms the clear.
        vm.showMessageDialog()
        vm.clearViewHistory()
        awaitUntil { vm.state.uiAction.value == UIActionValue.ShowEmptyPage }
        // Clearing also closes the confirm dialog.
        assertFalse(vm.state.showMessageDialog)
        // A reload shows the empty page too, so the clear also reached the server.
        vm.firstLoad()
        awaitUntil { vm.state.uiAction.value == UIActionValue.ShowEmptyPage && !vm.state.showLoadingDialog }
        assertTrue(vm.state.list.isEmpty())
    }

    @Test
    fun likesListTheLikedEpisodes() {
        call("v1/home/collect", "id" to "10302", "type" to 1)
        val vm = viewModel<MyLikeVM>()
        effectsOf(vm)
        awaitUntil { vm.state.list.isNotEmpty() }
        // The like is listed by its chapter id.
        assertEquals("10302", vm.state.list.single().chapterId)
    }

    @Test
    fun aBoughtDramaIsListedWithItsSpending() {
        call("v1/user/buy", "id" to "106", "type" to 1, "auto_buy" to 0)
        val purchases = viewModel<PurchaseVM>()
        effectsOf(purchases)
        awaitUntil { purchases.state.list.isNotEmpty() }
        assertEquals("106", purchases.state.list.single().movieId)
        val spending = viewModel<ExpensesRecordListVM>()
        effectsOf(spending)
        awaitUntil { spending.state.list.isNotEmpty() }
        // The type 1 purchase appears in spending as a whole-drama purchase of that title.
        assertEquals("购买《逆风翻盘》全集", spending.state.list.single().desc)
    }

    @Test
    fun settingsMeasureAndClearTheCache() {
        // A 4096-byte file, so the measured size has something to drop.
        val cached = File(Utils.getApp().cacheDir, "cached.bin").apply { writeBytes(ByteArray(4096)) }
        val vm = viewModel<SystemSettingVM>()
        effectsOf(vm)
        awaitUntil { vm.state.cacheSize.isNotEmpty() }
        val measured = vm.state.cacheSize
        vm.clearCache()
        // The cache size text changes once the cache is cleared.
        awaitUntil { vm.state.cacheSize != measured }
        assertFalse(cached.exists())
    }

    @Test
    fun theChannelDialogOpensOnTheSixteenthQuickTap() {
        val vm = viewModel<AboutUsVM>()
        repeat(15) { vm.clickLogo() }
        // Waits until all fifteen taps are counted before checking that the dialog is still
        // closed.
        awaitUntil { vm.state.clickCount == 15 }
        assertFalse(vm.state.showChannelDialog)
        vm.clickLogo()
        awaitUntil { vm.state.showChannelDialog }
    }

    /**
     * The provider reuses the test's store, so it returns the same instance for the same class
     * within a test.
     */
    private inline fun <reified T : ViewModel> viewModel(): T =
        ViewModelProvider(object : ViewModelStoreOwner { override val viewModelStore = viewModels })[T::class.java]

    /**
     * Folds each pair into the encrypted form as a field, then blocks until the first response.
     */
    private fun call(path: String, vararg fields: Pair<String, Any>) = runBlocking {
        fields.fold(RxHttp.postEncryptForm(path)) { r, (k, v) -> r.add(k, v) }.toFlowResponse<Any>().first()
    }

    /**
     * Free login by sys_uid; it returns the user without storing it.
     */
    private fun login(uid: String): UserInfo = runBlocking {
        RxHttp.postEncryptForm("v1/user/free-login").add("sys_uid", uid).toFlowResponse<UserInfo>().first()
    }

    /**
     * Reads the current state from the container's state flow.
     */
    private val <S : Any> ContainerHost<S, *>.state: S get() = container.stateFlow.value

    /** Collects [vm]'s side effects; subscribing also starts the view model (its initLoad). */
    private fun <E : Any> effectsOf(vm: ContainerHost<*, E>): MutableList<E> {
        // Synchronized because the collector adds effects on whichever thread emits them, while
        // the test reads the list on its own thread.
        val effects = java.util.Collections.synchronizedList(mutableListOf<E>())
        CoroutineScope(Dispatchers.Unconfined).launch { vm.container.sideEffectFlow.collect { effects += it } }
        return effects
    }

    /** Runs the main looper (its clock too, for the view models' delays) until [done] holds. */
    private fun awaitUntil(done: () -> Boolean) {
        // Gives up after 20 seconds of wall-clock time; each round moves the looper's clock 100 ms
        // and sleeps 10 ms so the server's threads can answer.
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }
}
