/*
 * Drives the whole app through AppRule under Robolectric, one Mine-tab job per test. Each test
 * uses its own phone number: openMine agrees, signs that number in, runs the test's signedIn block
 * as that user, opens the Mine tab and keeps the account in user. A test then taps into a row's
 * screen and checks shown text, toasts, the stored UserRepository user or the backend's records.
 * Time moves only through app.pass, await and until, except during tapRow's scroll, which turns
 * the compose clock's auto-advance on and off again.
 */
package com.github.velvevel.mine

import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Assert.assertNull
import org.robolectric.shadows.ShadowToast
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import com.github.velvevel.core.entity.UserInfo
import com.github.velvevel.core.ext.formatDecimal
import com.github.velvevel.core.mmkv.UserRepository
import com.soldelor.hmjc.AppRule
import com.soldelor.hmjc.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The Mine tab's jobs from the app's start: agreement given, signed in, then through the tab's rows. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
class MineJobsTest {
    /**
     * Every step goes through this rule: the compose tree, the backend server, sign-in, taps,
     * waits and screen captures.
     */
    @get:Rule
    val app = AppRule()

    /**
     * Set by openMine from the signed-in account, so a test must call openMine before reading it;
     * lateinit throws if it is read earlier.
     */
    private lateinit var user: UserInfo

    @Test
    fun theMineTabShowsTheUserAndTheirBalance() {
        openMine("13800000022")
        assertTrue(app.shown(user.nickname!!))
        // The balance is compared in the same formatDecimal form the tab prints it in.
        assertTrue(app.shown(user.diamond.formatDecimal()))
        // Saves a named capture of the screen; the class's NATIVE graphics mode is what lets
        // Robolectric draw real pixels for it.
        app.screen("mine-tab")
    }

    @Test
    fun aNewNicknameIsSavedAndShownOnTheMineTab() {
        openMine("13800000023")
        // Tapping the nickname opens its edit screen, whose one text field is found by its
        // set-text action rather than by any label.
        app.tap(user.nickname!!)
        app.compose.onNode(hasSetTextAction()).performTextReplacement("新昵称")
        app.tap("确认提交")
        // The request is given two seconds of app time before the stored user is read.
        app.pass(2000)
        assertEquals("新昵称", UserRepository.userInfo.value?.nickname)
        // Back on the Mine tab, the new name must appear there too, since the tab shows the stored
        // user.
        app.back()
        assertTrue(app.await("新昵称"))
    }

    @Test
    fun anUnpaidRechargeLeavesTheBalanceAndAPaidOneRaisesIt() {
        openMine("13800000025")
        // The balance as sign-in returned it, the base for both checks below.
        val before = user.diamond!!
        app.tap("充值")
        // check, not assert: a missing pack means the recharge page never loaded, which is a setup
        // failure rather than the thing under test.
        check(app.await("600花币"))

        // The empty block leaves the order unpaid, so the check on return finds it unpaid and the
        // failure text shows.
        app.pay {}
        assertTrue(app.await("支付失败"))
        app.screen("recharge-unpaid")
        // A delta of 0.0 demands an exactly unchanged balance.
        assertEquals(before, UserRepository.userInfo.value!!.diamond!!, 0.0)
        app.tap("确定")

        // This time the block marks the order paid while the app is away, so the check on return
        // succeeds.
        app.pay { app.server.backend.markPaid(it) }
        // The dialog closes on success, which brings back the Mine tab, known by its ID line.
        assertTrue(app.await("ID：${user.id}"))
        // With a balance of 100, for example, the tab must now show 760 in formatDecimal form.
        assertTrue(app.shown((before + 660).formatDecimal()))
        app.screen("mine-after-recharge")
    }

    @Test
    fun historyListsAWatchedDramaThatOpensAtItsEpisodeAndClearsAfterConfirming() {
        // The play report for chapter 10302 is posted as the new user before the tab opens, giving
        // the history exactly one entry.
        openMine("13800000028", signedIn = { app.post("v1/home/play-report", "id" to "10302") })
        tapRow("观看历史")
        check(app.await("长安夜行录"))
        // The episode count opens the drama at the reported episode, the second of nine.
        app.tap("共9集")
        assertTrue(app.await("第2集 / 共9集"))
        repeat(3) { if (app.shown("选集")) app.back() } // the chapter dialog that the loaded drama opens, then the player
        // The clear button has no text, so it is found by its content description.
        app.compose.onNodeWithContentDescription("清空").performClick()
        check(app.await("确定清空观看历史吗？"))
        app.tap("确定")
        // One second for the clear request; the drama's name must then be gone from the list.
        app.pass(1000)
        assertFalse(app.shown("长安夜行录"))
    }

    @Test
    fun aQuestionOpensItsAnswer() {
        openMine("13800000031")
        tapRow("问题查询")
        check(app.await("如何解锁剧集？"))
        val answer = "可观看激励广告解锁，或使用金币购买单集、整部短剧。"
        // Answers stay folded until their question is tapped.
        assertFalse(app.shown(answer))
        app.tap("如何解锁剧集？")
        assertTrue(app.await(answer))
    }

    @Test
    fun aPresetAvatarBecomesTheUsersAvatar() {
        openMine("13800000024")
        // The first 50–100 dp square is the user's avatar on the tab; tapping it opens the picker.
        squares()[0].performClick()
        check(app.await("选择头像"))
        // Passes the clock only while fewer than four squares are shown, so the presets can load;
        // once they are there the remaining rounds do nothing.
        repeat(100) { if (squares().size < 4) app.pass() }
        // The presets come last, so this is the last preset, whose image path ends in
        // avatar/4.png.
        squares().last().performClick()
        app.tap("保存")
        assertTrue(app.until { avatar().endsWith("img/avatar/4.png") })
    }

    @Test
    fun aPurchasedDramaIsListedAndOpens() {
        // A type 1 purchase of drama 106, made before the tab opens; the balance-details test
        // shows this kind as a whole-drama purchase.
        openMine("13800000026", signedIn = { app.post("v1/user/buy", "id" to "106", "type" to 1, "auto_buy" to 0) })
        tapRow("已购剧集")
        check(app.await("逆风翻盘"))
        app.tap("逆风翻盘")
        assertTrue(app.await("选集"))
    }

    @Test
    fun balanceDetailsListTheOrderAndTheSpending() {
        // Two records for the balance pages: a purchase, and an order that nothing marks paid.
        openMine("13800000027", signedIn = {
            app.post("v1/user/buy", "id" to "106", "type" to 1, "auto_buy" to 0)
            app.post("v1/user/order", "type" to "0", "product_id" to "2", "payment_id" to "1", "video_id" to "")
        })
        // Balance details are reached from the recharge page, not from a Mine-tab row.
        app.tap("充值")
        app.tap("余额明细")
        // The order shows as unpaid because no step marks it paid.
        assertTrue(app.await("未支付"))
        app.tap("消费记录")
        assertTrue(app.await("购买《逆风翻盘》全集"))
    }

    @Test
    fun myLikesListALikedEpisodeThatOpens() {
        // A type 1 like on chapter 10302, made as the new user.
        openMine("13800000029", signedIn = { app.post("v1/home/collect", "id" to "10302", "type" to 1) })
        tapRow("我的点赞")
        check(app.await("长安夜行录"))
        // The like is listed with its episode, which the tap below opens.
        assertTrue(app.shown("第2集"))
        app.tap("长安夜行录")
        assertTrue(app.await("第2集 / 共9集"))
    }

    @Test
    fun feedbackIsRefusedEmptyAndSentWithAReasonAndText() {
        openMine("13800000030")
        tapRow("意见反馈")
        // Submitting with no text is refused; the toast is read back through Robolectric's
        // ShadowToast.
        app.tap("提交")
        assertTrue(toasted("请输入问题的详细内容"))
        // A reason is picked before the text is typed, then the form is sent again.
        app.tap("系统故障")
        app.compose.onNode(hasSetTextAction()).performTextInput("播放卡顿")
        app.tap("提交")
        assertTrue(toasted("提交成功，感谢您的反馈"))
    }

    @Test
    fun anInviteCodeBindsAndTheRowShowsBound() {
        // The inviter's account is signed in first for its id; openMine then signs in the user who
        // binds the code.
        val inviter = app.signIn("13800000132")
        openMine("13800000032")
        tapRow("绑定邀请码")
        // The code is the inviter's id after the HM prefix.
        app.compose.onNode(hasSetTextAction()).performTextInput("HM${inviter.id}")
        app.tap("保存")
        assertTrue(app.await("已绑定"))
    }

    @Test
    fun customerServiceListsTheContactsAndDialsThePhoneOne() {
        openMine("13800000033")
        tapRow("联系客服")
        assertTrue(app.await("在线客服"))
        assertTrue(app.shown("客服电话"))
        // The contacts' clickables are 20 dp squares, and the first one is the phone contact.
        squares(20..20)[0].performClick()
        // Robolectric records the started intent instead of dialing, and nextStartedActivity hands
        // back its data URI.
        assertEquals("tel:4000000000", shadowOf(context).nextStartedActivity.dataString)
    }

    @Test
    fun settingsClearTheCacheAndLogOut() {
        // 3 shl 20 is 3,145,728 bytes, so the settings page must read 3.0MB.
        val cached = File(context.cacheDir, "cached.bin").apply { writeBytes(ByteArray(3 shl 20)) }
        openMine("13800000034")
        tapRow("系统设置")
        check(app.await("3.0MB"))
        app.tap("清除缓存")
        // Both must hold: the file is deleted and the old size is no longer shown.
        assertTrue(app.until { !cached.exists() && !app.shown("3.0MB") })
        app.tap("退出登录")
        check(app.await("确定退出当前账号吗？"))
        // The dialog's confirm button has the same text as the row; the dialog is last in the
        // tree, so onLast picks its button.
        app.compose.onAllNodesWithText("退出登录").onLast().performClick()
        // Logging out lands on the phone-login screen with no stored user.
        assertTrue(app.await("手机号登录"))
        assertNull(UserRepository.userInfo.value)
    }

    @Test
    fun aboutUsShowsTheVersionChecksForUpdatesAndOpensTheChannelDialog() {
        openMine("13800000035")
        tapRow("关于我们")
        // The about page is loaded once the version number shows.
        check(app.await("1.0.0"))
        app.tap("当前版本")
        assertTrue(toasted("当前已是最新版本"))
        // The logo has no text and is matched by the notCheck label on its click action.
        val logo = app.compose.onNode(SemanticsMatcher("logo") { it.config.getOrNull(SemanticsActions.OnClick)?.label == "notCheck" })
        repeat(15) { logo.performClick() }
        app.pass(500)
        // Fifteen taps leave the dialog closed; the sixteenth below opens it.
        assertFalse(app.shown("版本信息"))
        logo.performClick()
        assertTrue(app.await("版本信息"))
    }

    /** Agreement given, [phone] signed in ([signedIn] runs as that user), the Mine tab open. */
    private fun openMine(phone: String, signedIn: () -> Unit = {}) {
        app.agree()
        // The signed-in account is kept for the tests' later checks of id, nickname and balance.
        user = app.signIn(phone)
        signedIn()
        app.tap(app.text(R.string.app_mine))
        // A false await means the tab never showed its ID line; the error message carries the
        // screen capture made at that moment.
        if (!app.await("ID：${user.id}")) error("no Mine tab: ${app.screen("no-mine-tab")}")
    }

    /**
     * Taps a row of the Mine tab, scrolled into view first. The scroll is animated: performScrollTo repeats it until
     * the row is in view, so the clock must move meanwhile (with it stopped, it never ends).
     */
    private fun tapRow(text: String) {
        app.compose.mainClock.autoAdvance = true
        app.compose.onAllNodesWithText(text).onFirst().performScrollTo()
        app.compose.mainClock.autoAdvance = false
        // The click itself runs with the clock stopped; pass(1000) then lets the row's screen
        // open.
        app.compose.onAllNodesWithText(text).onFirst().performClick()
        app.pass(1000)
    }

    /** The square clickables on screen with [sides] dp a side (by default the avatars; the preset ones come last). */
    private fun squares(sides: IntRange = 50..100) = app.compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
        .filter { it.size.width == it.size.height && with(app.compose.density) { it.size.width.toDp().value.toInt() } in sides }
        .map { node -> app.compose.onNode(SemanticsMatcher("node ${node.id}") { it.id == node.id }) }

    /**
     * Robolectric's Application, used for its cache directory and for reading started activities.
     */
    private val context get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Polls until the latest toast has exactly this text.
     */
    private fun toasted(text: String) = app.until { ShadowToast.getTextOfLatestToast() == text }

    /**
     * An empty string when there is no user or avatar, so endsWith simply stays false.
     */
    private fun avatar() = UserRepository.userInfo.value?.avatar.orEmpty()

}
