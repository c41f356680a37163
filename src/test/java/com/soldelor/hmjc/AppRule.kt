package com.soldelor.hmjc

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.github.velvevel.backend.BackendServer
import com.github.velvevel.common.viewmodel.vm.RechargeVM
import com.github.velvevel.core.entity.UserInfo
import com.github.velvevel.core.mmkv.ConfigRepository
import com.github.velvevel.core.mmkv.UserRepository
import java.io.File
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf
import rxhttp.RxHttp
import rxhttp.toFlowResponse

/**
 * The app as a user meets it, under Robolectric: the backend stand-in on a free port of 127.0.0.1 (`hmjc.api.port`),
 * a fresh install (agreement not given, nobody signed in), MainActivity launched by [launch] and driven through its
 * compose tree. Closes the activity and stops the stand-in after the test.
 */
class AppRule : TestRule {
    val compose = createEmptyComposeRule()
    lateinit var server: BackendServer
    /** The running MainActivity's scenario (after [launch]). */
    var scenario: ActivityScenario<MainActivity>? = null
        private set
    private var test = ""
    private var shots = 0

    override fun apply(base: Statement, description: Description): Statement = compose.apply(object : Statement() {
        override fun evaluate() {
            test = description.methodName
            server = BackendServer()
            System.setProperty("hmjc.api.port", server.start(0).toString())
            ConfigRepository.firstRunApp.value = true
            UserRepository.userInfo.value = null
            try {
                base.evaluate()
            } finally {
                scenario?.close()
                server.stop()
                System.clearProperty("hmjc.api.port")
            }
        }
    }, description)

    fun text(id: Int): String = ApplicationProvider.getApplicationContext<App>().getString(id)

    /** Starts MainActivity anew (a launch from the home screen); an open one is closed first. */
    fun launch() {
        scenario?.close()
        compose.mainClock.autoAdvance = false
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** Lets [millis] pass: frames, the main looper, and the requests on other threads. */
    fun pass(millis: Long = 100) {
        repeat((millis / 100).toInt().coerceAtLeast(1)) {
            compose.mainClock.advanceTimeBy(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    /** Waits up to 15 s (app time) for [text]; false if it never came. */
    fun await(text: String): Boolean = until { shown(text) }

    /** Waits up to 15 s (app time) for [done] (the app's requests run on other threads); false if it never came. */
    fun until(done: () -> Boolean): Boolean {
        repeat(150) {
            if (done()) return true
            pass()
        }
        return done()
    }

    /** Taps [text], then lets the screen's transition end (taps during one are lost). */
    fun tap(text: String) {
        compose.onAllNodesWithText(text).onFirst().performClick()
        pass(1000)
    }

    /** A press of the system back button. */
    fun back() {
        scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        pass(1000)
    }

    /** Hands the running MainActivity [link] (hmjc://...) as a new intent, as Android does for a link opened later. */
    fun open(link: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        scenario!!.onActivity {
            ComponentActivity::class.java.getDeclaredMethod("onNewIntent", Intent::class.java)
                .apply { isAccessible = true }.invoke(it, intent)
        }
        pass(1000)
    }

    /** A first launch passed: the agreement given ("同意"), the main screen up. */
    fun agree() {
        launch()
        check(await(text(R.string.app_agree))) { "no agreement dialog" }
        tap(text(R.string.app_agree))
        check(await(text(R.string.app_mine))) { "no main screen" }
        pass(1000)
    }

    /** Signs [phone] in as the login screen does (SMS code, then code login) and keeps the user, as the app does. */
    fun signIn(phone: String): UserInfo = runBlocking {
        RxHttp.postEncryptForm("v1/user/send-code").add("username", phone).add("event", "login").toFlowResponse<Any>().first()
        RxHttp.postEncryptForm("v1/user/code-login").add("username", phone).add("code", server.backend.smsCode(phone))
            .add("acode", "").toFlowResponse<UserInfo>().first()
    }.also { UserRepository.userInfo.value = it }

    /**
     * Prints the texts on screen and writes the window's picture to target/screens/<test>/NN-[name].png (drawn on a
     * software canvas: needs `@GraphicsMode(NATIVE)` on the test class).
     */
    fun screen(name: String): List<String> {
        val texts = mutableListOf<String>()
        fun collect(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { texts += it.text }
            node.children.forEach(::collect)
        }
        compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach(::collect)
        val file = File("target/screens/$test/%02d-$name.png".format(++shots)).apply { parentFile.mkdirs() }
        scenario!!.onActivity { activity ->
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("== $test: $name (${file.path})")
        texts.filter { it.isNotBlank() }.forEach { println("   $it") }
        return texts
    }

    /** A call to the backend as the signed-in user, as the app makes it (setting up what a test starts from). */
    fun post(path: String, vararg params: Pair<String, Any>): Any = runBlocking {
        RxHttp.postEncryptForm(path).apply { params.forEach { add(it.first, it.second) } }.toFlowResponse<Any>().first()
    }

    /**
     * On a recharge page or dialog: picks the 600-coin pack and WeChat, orders, and once the order is placed leaves
     * for the pay page and comes back ([whileAway] runs meanwhile, given the order number).
     */
    fun pay(whileAway: (order: String) -> Unit) {
        fun order(): String {
            lateinit var order: String
            scenario!!.onActivity { order = ViewModelProvider(it)[RechargeVM::class.java].container.stateFlow.value.orderSn }
            return order
        }
        val lastOrder = order()
        tap("600花币")
        tap("微信支付")
        tap("确认支付")
        check(until { order().let { it.isNotEmpty() && it != lastOrder } }) { "no order" }
        scenario!!.moveToState(Lifecycle.State.STARTED)
        whileAway(order())
        scenario!!.moveToState(Lifecycle.State.RESUMED)
    }
}
