/*
 * Hosts the app's Compose UI in one activity and wires app-wide behaviour around it. In onCreate
 * it turns on edge-to-edge drawing and subscribes to the shared app-version view model's side
 * effects, showing an update download or a toast. It also registers a background listener for
 * analytics, which onDestroy removes again. The composition supplies the DI container, theme and
 * double-press exit handling, then a navigation host over mainRoute whose destinations get three
 * shared pager states and an animation scope as injected dependencies.
 */
package com.soldelor.hmjc

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.core.view.WindowCompat
import androidx.navigation.compose.rememberNavController

import com.azhon.appupdate.manager.DownloadManager
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.soldelor.hmjc.composables.AppScaffold
import com.soldelor.hmjc.navigator.ActExternalNavInclude
import com.soldelor.hmjc.navigator.LoginExternalNavInclude
import com.soldelor.hmjc.navigator.MineExternalNavInclude
import com.soldelor.hmjc.navigator.SquareExternalNavInclude
import com.soldelor.hmjc.navigator.TaskExternalNavInclude
import com.soldelor.hmjc.navigator.VideoExternalNavInclude
import com.github.velvevel.common.di.DependencyContainer
import com.github.velvevel.common.di.localDIContainer
import com.github.velvevel.core.entity.main.VersionInfo
import com.github.velvevel.core.route.anim.SlideEnterAnim
import com.github.velvevel.core.route.anim.TransEnterAnim
import com.github.velvevel.core.route.graph.OuterPagerState
import com.github.velvevel.core.route.graph.VideoHomePagerState
import com.github.velvevel.core.route.graph.VideoTabPagerState
import com.github.velvevel.core.toaster.ToasterUtil
import com.github.velvevel.core.ui.theme.DecomposeDemoTheme
import com.github.velvevel.core.umeng.UmengConstant
import com.github.velvevel.core.viewmodel.AppVersionEffect
import com.github.velvevel.core.viewmodel.globalViewModel
import com.github.velvevel.core.viewmodel.appVersionVM as globalAppVersionVM
import com.lt.compose_views.compose_pager.ComposePagerState
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.generated.NavGraphs
import com.ramcosta.composedestinations.generated.video.destinations.VideoDetailScreenDestination
import com.ramcosta.composedestinations.navigation.dependency
import com.umeng.analytics.MobclickAgent
import dagger.hilt.android.AndroidEntryPoint
import dev.theolm.rinku.compose.ext.Rinku
import org.orbitmvi.orbit.viewmodel.observe

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {

    /**
     * Exposed to the whole composition through localDIContainer at setContent, so composables read
     * this one instance instead of building their own.
     */
    val diContainer = DependencyContainer()

    /**
     * Resolved lazily, so the globally shared app-version view model is fetched only when onCreate
     * first observes it.
     */
    private val appVersionVM by lazy {
        globalAppVersionVM
    }

    /**
     * Lazy so one listener object exists for the activity's life; onDestroy must unregister the
     * same instance that onCreate registered, or the registration would remain.
     */
    private val onAppStatusChangedListener by lazy {
        object : Utils.OnAppStatusChangedListener {
            override fun onForeground(activity: Activity?) {

            }

            /**
             * Sends an "app_out" analytics event only when the screen on top of the global
             * navigation state is listed in UmengConstant.appOutEventParam, tagging the event with
             * that screen as "page".
             */
            override fun onBackground(activity: Activity?) {
                val topScreen = globalViewModel.container.stateFlow.value.topScreen
                if (UmengConstant.appOutEventParam.contains(topScreen)) {
                    MobclickAgent.onEventObject(
                        Utils.getApp(),
                        "app_out",
                        mapOf(
                            "page" to topScreen
                        )
                    )
                }
            }
        }
    }

    /**
     * Only logs the new intent; it is not forwarded anywhere.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LogUtils.i("onNewIntent")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Together with enableEdgeToEdge this lets content draw under the system bars, so
        // composables must add their own insets padding.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        enableEdgeToEdge()
        // Observation follows this activity's lifecycle; emitted states are ignored and only side
        // effects are handled here.
        appVersionVM.observe(this, state = {}, sideEffect = {
            when (it) {
                is AppVersionEffect.ShowUpgradeDialog -> {
                    showAppUpdateDialog(it.versionInfo)
                }

                is AppVersionEffect.Toast -> ToasterUtil.show(it.text)
            }
        })
        AppUtils.registerAppStatusChangedListener(onAppStatusChangedListener)
        // Used by back2HomeFriendly: show displays the hint as a toast, and dismiss runs when the
        // exit is confirmed, letting MobclickAgent save its analytics data before exitApp ends the
        // process.
        val back2HomeFriendlyListener = object : ClickUtils.Back2HomeFriendlyListener {
            override fun show(text: CharSequence?, duration: Long) {
                ToasterUtil.show(text.toString())
            }

            override fun dismiss() {
                MobclickAgent.onKillProcess(this@MainActivity)
                AppUtils.exitApp()
            }

        }
        setContent {
            Rinku {
                CompositionLocalProvider(localDIContainer provides diContainer) {
                    DecomposeDemoTheme {
                        // Both pager states are remembered here, above the navigation host, so
                        // each keeps its page while destinations change beneath it.
                        val outerPagerState =
                            remember { ComposePagerState() }
                        val videoHomePagerState =
                            remember { ComposePagerState() }
                        // Starts on index 2, the last of the three tabs.
                        val tabPagerState =
                            rememberPagerState(initialPage = 2, pageCount = { 3 })

                        // Read here because stringResource is composable and cannot be called
                        // inside the BackHandler callback.
                        val exitAppStr = stringResource(R.string.app_press_again_to_exit)
                        // A second back press within 2 seconds exits the app
                        BackHandler {
                            ClickUtils.back2HomeFriendly(
                                exitAppStr,
                                2000L,
                                back2HomeFriendlyListener
                            )
                        }
                        val modifier = Modifier.statusBarsPadding()
                        //控制器开始================================
                        val controller = rememberNavController()
                        // Handed to AppScaffold together with the nav controller, so the scaffold
                        // and the host below drive the same navigation.
                        val scaffoldState =
                            rememberScaffoldState()
                        controller.navigatorProvider
                        AppScaffold(controller, scaffoldState) {
                            Surface(
                                modifier = Modifier
                                    .fillMaxSize(),
                                color = MaterialTheme.colorScheme.background
                            ) {
                                // Always visible; it exists to give the host an
                                // AnimatedVisibilityScope. The host starts at mainRoute's default
                                // start direction and uses SlideEnterAnim for every destination
                                // except the video detail screen, which uses TransEnterAnim.
                                AnimatedVisibility(visible = true) {

                                    //主路由的dest
                                    DestinationsNavHost(
                                        dependenciesContainerBuilder = {
                                            run {
                                                // Registers the AnimatedVisibilityScope so
                                                // destinations can ask for it as a dependency.
                                                dependency(this@AnimatedVisibility)
                                                // Each pager state is wrapped in its own type
                                                // because the two ComposePagerState values share a
                                                // type; the wrapper lets a destination request a
                                                // specific one.
                                                dependency(VideoHomePagerState(videoHomePagerState))
                                                dependency(VideoTabPagerState(tabPagerState))
                                                dependency(OuterPagerState(outerPagerState))
                                            }
                                            LoginExternalNavInclude(controller)
                                            VideoExternalNavInclude(controller)
                                            MineExternalNavInclude(controller)
                                            ActExternalNavInclude(controller)
                                            SquareExternalNavInclude(controller)
                                            TaskExternalNavInclude(controller)
                                        }, manualComposableCallsBuilder = {
                                            VideoDetailScreenDestination.animateWith(TransEnterAnim)
                                        }, navGraph = NavGraphs.mainRoute,
                                        start = NavGraphs.mainRoute.defaultStartDirection,
                                        navController = controller,
                                        defaultTransitions = SlideEnterAnim
                                    )
                                }
                            }

                        }

                    }
                }
            }
        }
    }

    /**
     * Maps VersionInfo onto the download manager's builder; build() creates the manager and
     * download() starts its update flow.
     */
    private fun showAppUpdateDialog(versionInfo: VersionInfo) {
        DownloadManager.Builder(this).run {
            apkUrl(versionInfo.url.orEmpty())
            // The APK name is the last path segment of the URL, so a URL ending in
            // "/app-release.apk" gives "app-release.apk"; orEmpty keeps a null result out of the
            // builder.
            apkName(FileUtils.getFileName(versionInfo.url).orEmpty())
            smallIcon(R.mipmap.ic_launcher)
            apkVersionCode(versionInfo.version)
            apkVersionName(versionInfo.versionName)
            apkDescription(versionInfo.desc)
            // Any positive isMust forces the upgrade; for example 1 forces it, while 0 or a
            // negative value leaves it optional.
            forcedUpgrade(versionInfo.isMust > 0)
            build()
        }.download()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the exact lazy listener instance added in onCreate so the utility no longer
        // holds this activity after it is destroyed.
        AppUtils.unregisterAppStatusChangedListener(onAppStatusChangedListener)
    }
}
