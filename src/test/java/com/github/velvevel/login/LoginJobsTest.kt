/*
 * Runs whole login and account flows through MainActivity with AppRule, using its compose rule,
 * its backend server and its tap, await, pass, signIn and agree helpers. Screens are found by
 * visible text. tapSpan hits a link inside a longer text by its character position, and type fills
 * the nth editable field. The flows are SMS login ending on the mine tab, logout from settings and
 * by link, the register and find-password screens swapping, account deletion opening a browser
 * intent, and the two agreement links.
 */
package com.github.velvevel.login

import android.Manifest
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.github.velvevel.core.mmkv.ConfigRepository
import com.github.velvevel.core.mmkv.UserRepository
import com.soldelor.hmjc.AppRule
import com.soldelor.hmjc.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The account and login jobs from MainActivity, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
class LoginJobsTest {
    @get:Rule
    val app = AppRule()

    /**
     * A getter, so the context is fetched when used, after the rule has started.
     */
    private val context get() = ApplicationProvider.getApplicationContext<Application>()
    private val mine get() = app.text(com.soldelor.hmjc.R.string.app_mine)
    private val phoneLogin = "手机号登录"

    /** Taps the middle of the first character of [span] in the first text that holds it (a link inside a text). */
    private fun tapSpan(span: String) {
        // Matches by substring, so a link inside a longer sentence is found; onFirst picks the
        // first such text.
        val node = app.compose.onAllNodes(hasText(span, substring = true)).onFirst()
        val layouts = mutableListOf<TextLayoutResult>()
        // The GetTextLayoutResult action fills the list with the node's current text layout.
        node.fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        // The span's first character is found with indexOf in the laid-out text, and its box
        // centre is the tap point.
        val box = layouts.first().getBoundingBox(layouts.first().layoutInput.text.text.indexOf(span))
        node.performTouchInput { click(Offset(box.center.x, box.center.y)) }
        app.pass(1000)
    }

    private fun type(field: Int, text: String) {
        // The index counts only nodes with a set-text action; on the phone login screen 0 is the
        // number and 1 the code.
        app.compose.onAllNodes(hasSetTextAction())[field].performTextInput(text)
        app.pass(300)
    }

    @Test
    fun phoneAndSmsCodeLoginReturnsToTheMainScreenWithTheUserOnTheMineTab() {
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        app.agree()
        app.tap(mine)
        assertTrue(app.await(phoneLogin))
        app.tap(phoneLogin)
        assertTrue(app.await("获取验证码"))
        type(0, "13812345678")
        app.tap("获取验证码")
        // Polls up to 50 passes until the server has logged a code for this number.
        repeat(50) { if (app.server.backend.smsCode("13812345678") == null) app.pass() }
        type(1, app.server.backend.smsCode("13812345678")!!)
        // Taps the start of the agreement line so it is accepted before the login is confirmed.
        tapSpan("请阅读并同意")
        app.tap("确认登录")

        assertTrue(app.await("金币"))
        val user = UserRepository.userInfo.value
        assertNotNull(user?.token)
        app.screen("register-reward")
        app.tap(app.text(com.github.velvevel.mine.R.string.mine_confirm))
        // After the confirm button the dialog's text must be gone.
        assertFalse(app.shown("金币"))
        app.tap(mine)
        // The mine tab must show a label built from the stored user's id.
        assertTrue(app.await("用户${user!!.id}"))
    }

    @Test
    fun logOutFromTheSettingsOpensTheLoginScreen() {
        // signIn gives a signed-in user without going through the screens.
        val user = app.signIn("13812345678")
        app.agree()
        app.tap(mine)
        assertTrue(app.await("用户${user.id}"))
        app.tap("系统设置")
        app.tap("退出登录")
        assertTrue(app.await("确定退出当前账号吗？"))
        // With the dialog open, two nodes carry the logout text; the last is the dialog's button.
        app.compose.onAllNodes(hasText("退出登录")).onLast().performClick()
        app.pass(1000)

        assertTrue(app.await(phoneLogin))
        assertNull(UserRepository.userInfo.value)
    }

    @Test
    fun theLogoutLinkForTheSignedInUserLogsOutAndOpensLogin() {
        val user = app.signIn("13812345678")
        app.agree()
        // The link carries the signed-in user's id.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("hmjc://host?event=logout&uid=${user.id}"))
        // The link reaches the running activity as a new intent.
        val activity = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single()
        // single() expects exactly one resumed activity.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, link)
        assertTrue(app.await(phoneLogin))
        assertNull(UserRepository.userInfo.value)
    }

    @Test
    fun registerAndFindPasswordOpenFromTheirLinkAndSwapPlaces() {
        // Set before launch so the activity starts as on a later run.
        ConfigRepository.firstRunApp.value = false
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/RegisterScreen/RegisterScreen"))
            .setClass(context, MainActivity::class.java)
        // use closes the scenario when the block ends.
        ActivityScenario.launch<MainActivity>(link).use {
            app.compose.mainClock.autoAdvance = false
            // A clickable 忘记密码 marks the register screen; a clickable 注册 marks find-password.
            val onRegister = hasText("忘记密码") and hasClickAction()
            val onFindPwd = hasText("注册") and hasClickAction()
            // Waits up to 150 passes for the register screen to appear.
            repeat(150) { if (app.compose.onAllNodes(onRegister).fetchSemanticsNodes().isEmpty()) app.pass() }
            app.compose.onNode(onRegister).performClick()
            app.pass(1000)
            app.compose.onNode(onFindPwd).performClick()
            app.pass(1000)
            // After two swaps the register screen is back and no find-password link remains.
            app.compose.onNode(onRegister).assertExists()
            assertEquals(0, app.compose.onAllNodes(onFindPwd).fetchSemanticsNodes().size)
        }
    }

    @Test
    fun deleteAccountOpensTheAccountPageInTheBrowser() {
        app.signIn("13812345678")
        app.agree()
        app.tap(mine)
        app.tap("系统设置")
        app.tap("注销账号")
        // nextStartedActivity returns the latest intent the app started.
        val started = shadowOf(context).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://account.example/#/pages/mine_logoff?scheme=fxsghmjc", started.dataString)
    }

    @Test
    fun theLoginScreenLinksOpenTheUserAgreementAndThePrivacyPolicy() {
        app.agree()
        app.tap(mine)
        assertTrue(app.await(phoneLogin))
        tapSpan("《用户协议》")
        assertTrue(app.await("用户协议"))
        // Going back returns to the login screen so the second link can be tapped.
        app.back()
        tapSpan("《隐私政策》")
        assertTrue(app.await("隐私政策"))
    }

}
