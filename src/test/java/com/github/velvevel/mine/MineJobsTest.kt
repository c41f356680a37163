package com.github.velvevel.mine

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.github.velvevel.common.viewmodel.vm.RechargeVM
import com.github.velvevel.core.entity.UserInfo
import com.github.velvevel.core.ext.formatDecimal
import com.github.velvevel.core.mmkv.UserRepository
import com.soldelor.hmjc.AppRule
import com.soldelor.hmjc.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import rxhttp.RxHttp
import rxhttp.toFlowResponse

/** The Mine tab's jobs from the app's start: agreement given, signed in, then through the tab's rows. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
class MineJobsTest {
    @get:Rule
    val app = AppRule()

    private lateinit var user: UserInfo

    @Test
    fun theMineTabShowsTheUserAndTheirBalance() {
        openMine("13800000022")
        assertTrue(app.shown(user.nickname!!))
        assertTrue(app.shown(user.diamond.formatDecimal()))
        app.screen("mine-tab")
    }

    @Test
    fun aNewNicknameIsSavedAndShownOnTheMineTab() {
        openMine("13800000023")
        app.tap(user.nickname!!)
        app.compose.onNode(hasSetTextAction()).performTextReplacement("新昵称")
        app.tap("确认提交")
        app.pass(2000)
        assertEquals("新昵称", UserRepository.userInfo.value?.nickname)
        app.back()
        assertTrue(app.await("新昵称"))
    }

    @Test
    fun anUnpaidRechargeLeavesTheBalanceAndAPaidOneRaisesIt() {
        openMine("13800000025")
        val before = user.diamond!!
        app.tap("充值")
        check(app.await("600花币"))

        pay {}
        assertTrue(app.await("支付失败"))
        app.screen("recharge-unpaid")
        assertEquals(before, UserRepository.userInfo.value!!.diamond!!, 0.0)
        app.tap("确定")

        pay {
            scenario.onActivity {
                val order = ViewModelProvider(it as ComponentActivity)[RechargeVM::class.java].container.stateFlow.value.orderSn
                app.server.backend.markPaid(order)
            }
        }
        assertTrue(app.await("ID：${user.id}"))
        assertTrue(app.shown((before + 660).formatDecimal()))
        app.screen("mine-after-recharge")
    }

    @Test
    fun historyListsAWatchedDramaAndClearsAfterConfirming() {
        openMine("13800000028", signedIn = { call("v1/home/play-report", "id" to "10101") })
        tapRow("观看历史")
        check(app.await("归来的继承人"))
        app.compose.onNodeWithContentDescription("清空").performClick()
        check(app.await("确定清空观看历史吗？"))
        app.tap("确定")
        app.pass(1000)
        assertFalse(app.shown("归来的继承人"))
    }

    @Test
    fun aQuestionOpensItsAnswer() {
        openMine("13800000031")
        tapRow("问题查询")
        check(app.await("如何解锁剧集？"))
        val answer = "可观看激励广告解锁，或使用金币购买单集、整部短剧。"
        assertFalse(app.shown(answer))
        app.tap("如何解锁剧集？")
        assertTrue(app.await(answer))
    }

    /** Agreement given, [phone] signed in ([signedIn] runs as that user), the Mine tab open. */
    private fun openMine(phone: String, signedIn: () -> Unit = {}) {
        app.agree()
        user = app.signIn(phone)
        signedIn()
        app.tap(app.text(R.string.app_mine))
        if (!app.await("ID：${user.id}")) error("no Mine tab: ${app.screen("no-mine-tab")}")
    }

    /** Picks the 600-coin pack and WeChat, pays, and comes back from the pay page ([whileAway] runs meanwhile). */
    private fun pay(whileAway: () -> Unit) {
        app.tap("600花币")
        app.tap("微信支付")
        app.tap("确认支付")
        scenario.moveToState(Lifecycle.State.STARTED)
        whileAway()
        scenario.moveToState(Lifecycle.State.RESUMED)
    }

    /** Leaving for the pay page is a lifecycle step of the app's activity scenario. */
    private val scenario get() = app.scenario!!

    /** Taps a row of the Mine tab, scrolled into view first. */
    private fun tapRow(text: String) {
        app.compose.onAllNodesWithText(text).onFirst().performScrollTo().performClick()
        app.pass(1000)
    }

    /** A request as the app sends it, for a step the job under test does not take itself. */
    private fun call(path: String, vararg fields: Pair<String, Any>) = runBlocking {
        fields.fold(RxHttp.postEncryptForm(path)) { r, (k, v) -> r.add(k, v) }.toFlowResponse<Any>().first()
    }
}
