package com.github.velvevel.common.viewmodel.vm

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.rules.ExternalResource
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.github.velvevel.backend.BackendServer
import com.github.velvevel.core.entity.UserInfo
import com.github.velvevel.core.mmkv.MmkvInit
import com.github.velvevel.core.mmkv.UserRepository
import com.github.velvevel.core.rxhttp.RxHttpUtil
import java.io.File
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import rxhttp.RxHttp
import rxhttp.RxHttpPlugins
import rxhttp.toFlowResponse

/** Holds the application-scoped ViewModels, as the app's Application does. */
class TestApp : Application(), ViewModelStoreOwner {
    override val viewModelStore = ViewModelStore()
}

/**
 * The backend stand-in in this process, with a signed-in user and a record of the paths the app
 * sent; [seed] may change the stand-in's seed data first.
 */
class Backend(seed: (String) -> String = { it }) {
    private val seedFile = File.createTempFile("seed", ".json").apply {
        writeText(seed(File(BackendServer.SEED).readText()))
    }
    val server = BackendServer(seedFile)
    val sent: MutableList<String> = Collections.synchronizedList(ArrayList())
    val viewModels = ViewModelStore()

    /** A VM of the app's, cleared when the test stops, as a screen's owner clears it. */
    inline fun <reified VM : ViewModel> vm(): VM = ViewModelProvider(viewModels, ViewModelProvider.NewInstanceFactory())[VM::class.java]

    fun start(phone: String) {
        System.setProperty("hmjc.api.port", server.start(0).toString())
        MmkvInit.init()
        RxHttpUtil.instance.init()
        RxHttpPlugins.init(RxHttpPlugins.getOkHttpClient().newBuilder().addInterceptor {
            sent += it.request().url.encodedPath.trimStart('/')
            it.proceed(it.request())
        }.build())
        UserRepository.userInfo.value = login(phone)
    }

    fun stop() {
        viewModels.clear()
        server.stop()
        seedFile.delete()
        System.clearProperty("hmjc.api.port")
    }

    fun count(path: String) = sent.count { it == path }

    /** Sends one request as the app does, for steps the jobs under test do not take themselves. */
    fun post(path: String, vararg fields: Pair<String, Any>) = runBlocking {
        RxHttp.postEncryptForm(path).apply { fields.forEach { add(it.first, it.second) } }.toFlowResponse<Any?>().first()
    }

    private fun login(phone: String): UserInfo = runBlocking {
        RxHttp.postEncryptForm("v1/user/send-code").add("username", phone).add("event", "login").toFlowResponse<Any>().first()
        RxHttp.postEncryptForm("v1/user/code-login").add("username", phone).add("code", server.backend.smsCode(phone))
            .add("acode", "").toFlowResponse<UserInfo>().first()
    }
}

/** Runs the main looper until [done] holds. */
fun awaitMain(timeoutMillis: Long = 5000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(10)
    }
    fail("timed out")
}

/** Lets the main looper and the VM's coroutines run for [millis]. */
fun settle(millis: Long) = runCatching { awaitMain(millis) { false } }

/** Collects the side effects a VM posts from now on. */
fun <T> Flow<T>.record(): List<T> = Collections.synchronizedList(ArrayList<T>()).also { list ->
    CoroutineScope(Dispatchers.Default).launch { collect { list += it } }
}

/** Adds the compose rule's test activity, which the app's manifest does not declare, to the package manager. */
class TestActivityRule : ExternalResource() {
    override fun before() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
    }
}
