/*
 * Exercises the app's RxHttp setup against a BackendServer on a free port. The port number goes
 * into the hmjc.api.port property before RxHttpUtil.instance.init runs. Tests sign in by SMS code,
 * reading the code from the server's own log, and send encrypted form posts through toFlow or
 * toFlowResponse. They check the decoded answers, the server's error text, the not-logged-in path
 * and PostParam's encrypted JSON body. The not-logged-in test watches GlobalViewModel's navigator
 * through RecordingNavigator and drains the main looper between steps.
 */
package com.github.velvevel.core.rxhttp

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.navOptions
import com.github.velvevel.backend.BackendServer
import com.github.velvevel.common.viewmodel.vm.settle
import com.github.velvevel.core.entity.UserInfo
import com.github.velvevel.core.entity.mine.UpdateInfoResultInfo
import com.github.velvevel.core.mmkv.ConfigRepository
import com.github.velvevel.core.mmkv.MmkvInit
import com.github.velvevel.core.mmkv.UserRepository
import com.github.velvevel.core.rxhttp.error.NotLoginException
import com.github.velvevel.core.rxhttp.error.errorMsg
import com.github.velvevel.core.rxhttp.param.PostParam
import com.github.velvevel.core.viewmodel.GlobalViewModel
import com.github.velvevel.core.viewmodel.getGlobalViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavOptionsBuilder
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.RouteOrDirection
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rxhttp.RxHttp
import rxhttp.toFlow
import rxhttp.toFlowResponse

/**
 * The rules of the network layer that every job rests on, against the backend stand-in started in this
 * process on a free port of 127.0.0.1.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = NetworkRulesTest.App::class)
class NetworkRulesTest {
    /** Holds the application-scoped ViewModels, as the app's Application does. */
    class App : Application(), ViewModelStoreOwner {
        override val viewModelStore = ViewModelStore()
    }

    /**
     * A new server per test instance; start(0) lets it choose a free port.
     */
    private val server = BackendServer()

    @Before
    fun start() {
        // The port is set before the two inits and cleared in stop(), so each test's client uses
        // that test's own server.
        System.setProperty("hmjc.api.port", server.start(0).toString())
        MmkvInit.init()
        RxHttpUtil.instance.init()
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("hmjc.api.port")
    }

    @Test
    fun aSignedInUsersRequestsGoEncryptedAndTheirAnswersComeBackDecoded() {
        val user = login("13800000001")
        UserRepository.userInfo.value = user
        val renamed = runBlocking {
            RxHttp.postEncryptForm("v1/user/update-info").add("nick_name", "小明").toFlow<UpdateInfoResultInfo>().first()
        }
        assertEquals("修改成功", renamed.message)
        assertEquals("小明", renamed.data?.nickname)

        // A new GlobalViewModel reloads the user: the stored nickname must change while the token
        // and id stay those from the login.
        GlobalViewModel().getUserInfo()
        awaitMain { UserRepository.userInfo.value?.nickname == "小明" }
        assertEquals(user.token, UserRepository.userInfo.value?.token)
        assertEquals(user.id, UserRepository.userInfo.value?.id)
    }

    @Test
    fun aCodeOtherThan200FailsWithTheServersMessage() {
        // No send-code was made for this number, so the server refuses code 000000 and errorMsg
        // must carry its message.
        val error = send("v1/user/code-login") { add("username", "13800000002").add("code", "000000") }
        assertEquals("验证码错误或已过期", error?.errorMsg)
    }

    @Test
    fun anUnknownTokenLogsOutAndOpensLoginExceptOnTheQuietPaths() {
        settle(300) // work that earlier tests left on the main thread runs before the navigator is watched
        val navigator = RecordingNavigator()
        getGlobalViewModel().setNavigator(navigator)
        // Waits until the global state really holds this navigator, so the route checks below are
        // not racing the setNavigator call.
        awaitMain { getGlobalViewModel().container.stateFlow.value.navigator === navigator }

        UserRepository.userInfo.value = UserInfo(id = "1", token = "expired")
        // v1/home/list with an unknown token fails with NotLoginException, clears the user and
        // sets exitLogin, but navigates nowhere.
        assertTrue(send("v1/home/list") { add("area_type", 1) } is NotLoginException)
        awaitMain { UserRepository.userInfo.value == null }
        assertTrue(ConfigRepository.exitLogin)
        assertNull(navigator.route)

        UserRepository.userInfo.value = UserInfo(id = "1", token = "expired")
        // exitLogin is reset so the second case shows it being set again.
        ConfigRepository.exitLogin = false
        // v1/home/collect opens LoginScreen and pops up to MainScreen, as well as clearing the
        // user.
        assertTrue(send("v1/home/collect") { add("id", "10101").add("type", 1) } is NotLoginException)
        awaitMain { navigator.route != null }
        assertEquals("LoginScreen", navigator.route)
        assertEquals("MainScreen", navigator.popUpTo)
        assertNull(UserRepository.userInfo.value)
        assertTrue(ConfigRepository.exitLogin)
    }

    @Test
    fun aJsonPostWithQueryParametersAndNoBodyFieldsSendsThemInItsEncryptedBody() {
        // The request has only a query parameter and no body fields; decrypted, the body must
        // still be that parameter as JSON.
        val body = PostParam("http://127.0.0.1/v1/x").addQuery("id", 7).getRequestBody()
        // Writes the request body into an okio Buffer to get exactly the text that would be sent.
        val sent = okio.Buffer().also { body.writeTo(it) }.readUtf8()
        assertEquals("{\"id\":7}", EncryptionUtil.decryptData(sent))
    }

    /** Signs in by SMS code as the phone login screen does; the code comes from the stand-in's SMS log. */
    private fun login(phone: String): UserInfo = runBlocking {
        // send-code comes first so the server has logged a code for smsCode to return.
        RxHttp.postEncryptForm("v1/user/send-code").add("username", phone).add("event", "login").toFlowResponse<Any>().first()
        RxHttp.postEncryptForm("v1/user/code-login").add("username", phone).add("code", server.backend.smsCode(phone))
            .add("acode", "").toFlowResponse<UserInfo>().first()
    }

    /** Sends a request through the Response parser and gives back what it failed with. */
    private fun send(path: String, fields: rxhttp.RxHttpFormParam.() -> Unit): Throwable? = runCatching {
        // runCatching turns a failed request into its Throwable and a success into null.
        runBlocking { RxHttp.postEncryptForm(path).apply(fields).toFlowResponse<Any>().first() }
    }.exceptionOrNull()

    private fun awaitMain(done: () -> Boolean) {
        // At most 500 rounds with 10 ms sleeps, so about five seconds plus idle time, then the
        // test fails.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    private class RecordingNavigator : DestinationsNavigator {
        var route: String? = null
        var popUpTo: String? = null

        override fun navigate(direction: Direction, builder: DestinationsNavOptionsBuilder.() -> Unit) {
            // Runs the caller's builder on a DestinationsNavOptionsBuilder wrapped around
            // navOptions, only to read the route it pops up to.
            popUpTo = navOptions { DestinationsNavOptionsBuilder(this).builder() }.popUpToRoute
            route = direction.route
        }

        /**
         * Any use of this overload fails the test, because only the builder form is expected.
         */
        override fun navigate(direction: Direction, navOptions: NavOptions?, navigatorExtras: Navigator.Extras?) = fail()
        /**
         * Back-stack queries answer false or null; only forward navigation is recorded.
         */
        override fun navigateUp() = false
        override fun popBackStack() = false
        override fun popBackStack(route: RouteOrDirection, inclusive: Boolean, saveState: Boolean) = false
        override fun clearBackStack(route: RouteOrDirection) = false
        override fun getBackStackEntry(route: RouteOrDirection): NavBackStackEntry? = null
    }
}
