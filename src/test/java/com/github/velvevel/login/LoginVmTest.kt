/*
 * Drives PhoneLoginVM and LoginVM directly against an in-process backend server. setUp signs in
 * one number, then clears the user and the list of sent paths, so each test starts signed out with
 * every count at 0. Each test records the VM's side effects and calls VM methods in the order a
 * screen would. It waits with awaitMain on effects or state, then checks toasts, the stored user
 * and Backend.count per path. A resumed ComponentActivity is built in setUp for the permission
 * requests.
 */
package com.github.velvevel.login

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.github.velvevel.common.viewmodel.vm.Backend
import com.github.velvevel.common.viewmodel.vm.TestApp
import com.github.velvevel.common.viewmodel.vm.awaitMain
import com.github.velvevel.common.viewmodel.vm.record
import com.github.velvevel.common.viewmodel.vm.settle
import com.github.velvevel.core.mmkv.UserRepository
import com.github.velvevel.core.toaster.ToasterUtil
import com.github.velvevel.login.screen.contract.LoginEffect
import com.github.velvevel.login.screen.contract.PhoneLoginEffect
import com.github.velvevel.login.screen.vm.LoginVM
import com.github.velvevel.login.screen.vm.PhoneLoginVM
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Login by phone and SMS code and by WeChat, through the login view models, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class LoginVmTest {
    /**
     * One backend per test instance, started in setUp and stopped in tearDown.
     */
    private val backend = Backend()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The toast expected whenever a login is tried without the agreement ticked.
     */
    private val agree = "请阅读并同意《用户协议》和《隐私政策》"
    private lateinit var activity: ComponentActivity

    @Before
    fun setUp() {
        backend.start("13900000000")
        UserRepository.userInfo.value = null
        // Drops the login requests start() made, so counts cover only the test's own calls.
        backend.sent.clear()
        ToasterUtil.init(app, false)
        // The VMs ask for the phone-state permission through the top activity.
        Utils.init(app)
        // setup() takes the activity to resumed, so it is the top activity.
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        // The user is cleared before the server stops.
        UserRepository.userInfo.value = null
        backend.stop()
    }

    @Test
    fun smsLoginStoresTheUserWithTheTokenLaterRequestsCarry() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val vm = backend.vm<PhoneLoginVM>()
        val effects = vm.container.sideEffectFlow.record()
        vm.setPhone("13812345678")
        vm.sendSms()
        // The countdown starts at 120 seconds once the code has been sent.
        awaitMain { vm.container.stateFlow.value.sendSmsButtonText == "120秒后重新发送" }
        // While the countdown runs no other code can be asked for.
        assertFalse(vm.container.stateFlow.value.canSendSms)
        // The code comes from the server's SMS log, so the VM's send must have reached the server.
        vm.setSmsCode(backend.server.backend.smsCode("13812345678")!!)
        vm.userAgreementCheckedChange(true)
        vm.phoneLoginWithCheckAgreement()
        awaitMain { effects.any { it is PhoneLoginEffect.LoginSuccess } && UserRepository.userInfo.value != null }

        val user = UserRepository.userInfo.value!!
        assertTrue(user.token!!.isNotEmpty())
        // v1/user/info answers only a request that carries the stored token.
        assertEquals(user.id.toString(), (backend.post("v1/user/info") as Map<*, *>)["id"])
        // Moves the looper clock forward 120 s so the countdown runs out; the button then shows
        // the resend text and sending is allowed again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120))
        awaitMain { vm.container.stateFlow.value.sendSmsButtonText == "重新发送" }
        assertTrue(vm.container.stateFlow.value.canSendSms)
    }

    @Test
    fun badPhoneMissingOrWrongCodeAndUncheckedAgreementEachGiveTheirMessageAndNoLogin() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val vm = backend.vm<PhoneLoginVM>()
        val effects = vm.container.sideEffectFlow.record()
        // Waits until more than `after` effects exist, then casts the newest to Toast; any other
        // kind of effect makes the cast fail.
        fun lastToast(after: Int): String {
            awaitMain { effects.size > after }
            return (effects.last() as PhoneLoginEffect.Toast).text
        }

        // An empty phone number is rejected first, and a 7-digit one is rejected by sendSms,
        // before any request.
        vm.phoneLoginWithCheckAgreement()
        assertEquals("请输入正确的手机号", lastToast(0))
        vm.setPhone("1381234")
        vm.sendSms()
        assertEquals("请输入正确的手机号", lastToast(1))
        assertEquals(0, backend.count("v1/user/send-code"))

        vm.setPhone("13812345678")
        vm.phoneLoginWithCheckAgreement()
        // The phone number is valid but the code is missing.
        assertEquals("请输入验证码", lastToast(2))
        vm.setSmsCode("000000")
        vm.phoneLoginWithCheckAgreement()
        // The code is set but the agreement is unticked; still no login request goes out.
        assertEquals(agree, lastToast(3))
        assertEquals(0, backend.count("v1/user/code-login"))

        vm.userAgreementCheckedChange(true)
        vm.phoneLoginWithCheckAgreement()
        // Now exactly one request goes out; the server refuses 000000 and its message becomes the
        // toast.
        assertEquals("验证码错误或已过期", lastToast(4))
        assertEquals(1, backend.count("v1/user/code-login"))
        settle(200)
        assertNull(UserRepository.userInfo.value)
        // After the failure the loading dialog must be closed.
        assertFalse(vm.container.stateFlow.value.showLoadingDialog)
    }

    @Test
    fun wechatLoginWithoutTheWechatAppAsksToInstallItEvenWhenThePermissionIsRefused() {
        val vm = backend.vm<LoginVM>()
        val effects = vm.container.sideEffectFlow.record()
        // With the agreement unticked, the agreement toast must be the only effect.
        vm.wechatAuthWithCheckAgreement()
        awaitMain { effects.isNotEmpty() }
        assertEquals(LoginEffect.Toast(agree), effects.single())

        vm.changeUserAgreementCheck(true)
        vm.wechatAuthWithCheckAgreement()
        // After ticking, the VM asks the activity for READ_PHONE_STATE.
        awaitMain { shadowOf(activity).lastRequestedPermission != null }
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_PHONE_STATE), asked.requestedPermissions.toList())
        @Suppress("DEPRECATION")
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        awaitMain { effects.size > 1 }
        // No WeChat package is installed here, so the install toast follows even after a refusal,
        // with no login request sent.
        assertEquals(LoginEffect.Toast("请先安装微信"), effects.last())
        assertEquals(0, backend.count("v1/user/wechat-login"))
        assertNull(UserRepository.userInfo.value)
    }

    @Test
    fun theCodeWechatAnswersWithLogsTheUserIn() {
        val vm = backend.vm<LoginVM>()
        val effects = vm.container.sideEffectFlow.record()
        // What the callback LoginVM gives WechatUtils.auth runs once WeChat has answered.
        vm.wechatLogin("wx-code-1")
        // Waits for the success effect and a stored user, which is set along with it.
        awaitMain { LoginEffect.LoginSuccess in effects && UserRepository.userInfo.value != null }
        assertTrue(UserRepository.userInfo.value!!.token!!.isNotEmpty())
    }
}
