/*
 * Renders two screens directly in a plain ComponentActivity, each test starting a fresh Backend
 * for one phone number and stopping it afterwards. The logout test builds a three-route NavHost
 * where only the settings route has content. It checks that cancelling keeps the user, and that
 * confirming clears the user, sets exitLogin, leaves LoginScreen above MainScreen and emits
 * SelectFirstTab. The recharge test shows RechargeDialog with a navigator that counts navigateUp
 * calls as closings. pay imitates leaving for a pay app by moving the activity to STARTED and back
 * to RESUMED. awaitUntil pumps the main looper so that view-model work and delays progress.
 */
package com.github.velvevel.mine

import com.github.velvevel.common.viewmodel.vm.TestActivityRule
import android.content.ComponentName
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.github.velvevel.common.viewmodel.vm.Backend
import com.github.velvevel.common.viewmodel.vm.RechargeVM
import com.github.velvevel.common.viewmodel.vm.TestApp
import com.github.velvevel.common.viewmodel.vm.record
import com.github.velvevel.core.mmkv.ConfigRepository
import com.github.velvevel.core.mmkv.UserRepository
import com.github.velvevel.core.toaster.ToasterUtil
import com.github.velvevel.core.viewmodel.GlobalEffect
import com.github.velvevel.core.viewmodel.globalViewModel
import com.github.velvevel.mine.screen.RechargeDialog
import com.github.velvevel.mine.screen.SystemSettingScreen
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.navigation.EmptyDestinationsNavigator
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The settings page's logout and the player's recharge dialog, driven through their composables. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class, qualifiers = "w360dp-h800dp-xxhdpi")
class MineScreensTest {
    /**
     * The lower order is the outer rule, so TestActivityRule is in place before the compose rule
     * launches its activity.
     */
    @get:Rule(order = 0)
    val testActivity = TestActivityRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * JUnit makes a new test instance for each test, so each test gets its own Backend.
     */
    private val backend = Backend()

    @Before
    fun setUp() {
        // Toasts must work here, since the recharge test reads its success toast.
        ToasterUtil.init(ApplicationProvider.getApplicationContext(), false)
        // Starts the backend with the account these tests run as.
        backend.start("13800000034")
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun logoutAsksFirstThenOpensLoginOverTheMainScreenOnItsFirstTab() {
        // Records the global view model's side effects from now on; the logout test checks
        // SelectFirstTab in them at the end.
        val global = globalViewModel.container.sideEffectFlow.record()
        lateinit var nav: NavHostController
        rule.setContent {
            nav = rememberNavController()
            NavHost(nav, "MainScreen") {
                // The main and login routes are empty; the test checks only their route names on
                // the back stack.
                composable("MainScreen") {}
                composable("SystemSettingScreen") { SystemSettingScreen(EmptyDestinationsNavigator, nav) }
                composable("LoginScreen") {}
            }
        }
        // Navigation is done on the UI thread, which leaves MainScreen below the settings page.
        rule.runOnUiThread { nav.navigate("SystemSettingScreen") }

        rule.onNodeWithText("退出登录").performClick()
        rule.onNodeWithText("确定退出当前账号吗？").assertExists()
        rule.onNodeWithText("取消").performClick()
        rule.onNodeWithText("确定退出当前账号吗？").assertDoesNotExist()
        // Cancelling must leave the stored user in place.
        assertNotNull(UserRepository.userInfo.value)

        // The settings row comes first in the tree and the dialog's confirm button last, though
        // both share this text.
        rule.onAllNodesWithText("退出登录").onFirst().performClick()
        rule.onAllNodesWithText("退出登录").onLast().performClick()
        awaitUntil { UserRepository.userInfo.value == null }
        assertTrue(ConfigRepository.exitLogin)
        // Login is pushed over MainScreen, and the settings page is no longer on the stack.
        assertEquals("LoginScreen", nav.currentDestination?.route)
        assertEquals("MainScreen", nav.previousBackStackEntry?.destination?.route)
        awaitUntil { GlobalEffect.SelectFirstTab in global }
    }

    @Test
    fun theRechargeDialogsUnpaidOrderFailsAndLeavesTheBalanceAPaidOneRaisesItAndCloses() {
        // Taken from the backend so that the test can read the same view model's order number at
        // step 365.
        val vm = backend.vm<RechargeVM>()
        // Counts navigateUp calls, each of which stands for the dialog closing; every other call
        // goes to EmptyDestinationsNavigator.
        var closed = 0
        val navigator = object : DestinationsNavigator by EmptyDestinationsNavigator {
            override fun navigateUp(): Boolean = true.also { closed++ }
        }
        rule.setContent { RechargeDialog(navigator, "80", "7", vm) }
        awaitUntil { rule.onAllNodesWithText("600花币").fetchSemanticsNodes().isNotEmpty() }
        val before = UserRepository.userInfo.value!!.diamond!!

        // First round: nothing marks the order paid.
        pay()
        awaitUntil { rule.onAllNodesWithText("支付失败").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(before, UserRepository.userInfo.value!!.diamond!!, 0.0)
        // A failed payment must not close the dialog.
        assertEquals(0, closed)
        // Dismisses the failure dialog before the second round.
        rule.onNodeWithText("确定").performClick()

        // Marks paid the order that the second pay created, while the activity is away.
        pay { backend.server.backend.markPaid(vm.container.stateFlow.value.orderSn) }
        awaitUntil { closed == 1 }
        assertEquals(before + 660, UserRepository.userInfo.value!!.diamond!!, 0.0)
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast())
        // One order per pay call, so exactly two.
        assertEquals(2, backend.count("v1/user/order"))
    }

    /** Picks the 600-coin pack and WeChat, pays, and comes back from the pay page ([paid] runs while away). */
    private fun pay(paid: () -> Unit = {}) {
        // The order count before this pay, so the wait below sees a new order.
        val orders = backend.count("v1/user/order")
        rule.onNodeWithText("600花币").performClick()
        rule.onNodeWithText("微信支付").performClick()
        rule.onNodeWithText("确认支付").performClick()
        // Waits until the order exists and the view model has flagged it for checking on return.
        awaitUntil { backend.count("v1/user/order") > orders && backend.vm<RechargeVM>().container.stateFlow.value.needCheckOrder }
        // STARTED takes the activity out of RESUMED as if a pay app were in front; going back to
        // RESUMED is the return from it.
        rule.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
        paid()
        rule.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
    }

    /** Runs the main looper (its clock too, for the view model's delays) until [done] holds. */
    private fun awaitUntil(done: () -> Boolean) {
        // A 20-second wall-clock limit; each round moves the looper's clock 100 ms and sleeps 10
        // ms so other threads, such as the HTTP server's, can run.
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }
}
