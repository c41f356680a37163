/*
 * Drives app start-up through two flags. The first is firstRunApp, a LiveData from
 * ConfigRepository collected as Compose state; the second is openApp, which the first
 * GlobalEffect.OpenApp side effect sets. While firstRunApp is true, the agreement dialog is laid
 * over the screen. Accepting it sets the flag to false, which reruns the LaunchedEffect and starts
 * the ads and the global view model steps. Once openApp is true, an AndroidView hosts the splash
 * ad, and either its dismissal or its error navigates to the main screen.
 */
package com.soldelor.hmjc.main

import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.asFlow
import com.github.velvevel.common.ad.AdCommonUtil
import com.github.velvevel.common.di.LocalActivity
import com.github.velvevel.core.mmkv.ConfigRepository
import com.github.velvevel.core.ui.theme.color_000000
import com.github.velvevel.core.ui.theme.color_ffffff
import com.github.velvevel.core.viewmodel.GlobalEffect
import com.github.velvevel.core.viewmodel.globalViewModel
import com.ramcosta.composedestinations.generated.destinations.MainScreenDestination
import com.ramcosta.composedestinations.generated.destinations.SplashScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * 启动页
 *
 * 首次启动先展示用户协议与隐私政策弹窗（同意后不再展示）；已同意后启动第三方 SDK，拉取广告配置与用户信息。
 * 收到 GlobalEffect.OpenApp 后播放开屏广告，广告结束或失败后进入主页面。
 */
@Composable
fun SplashScreen(navigator: DestinationsNavigator) {
    val activity = LocalActivity
    // The initial value is read at once, so the first frame already knows whether to show the
    // dialog. A null value neither shows the dialog nor starts the SDKs.
    val firstRunApp by remember { ConfigRepository.firstRunApp.asFlow() }
        .collectAsState(ConfigRepository.firstRunApp.value)
    var openApp by remember { mutableStateOf(false) }

    // 同意协议后（以及以后每次启动）才初始化第三方 SDK
    LaunchedEffect(firstRunApp) {
        if (firstRunApp == false) {
            AdCommonUtil.instance.startAD()
            globalViewModel.thirdInited()
            globalViewModel.agreeAppOpen()
        }
    }
    // OpenApp 可能到达多次（首次运行标记变化、用户信息返回），只处理第一次
    globalViewModel.collectSideEffect {
        if (it == GlobalEffect.OpenApp) openApp = true
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color_ffffff),
        contentAlignment = Alignment.Center
    ) {
        if (openApp) {
            val toMain = {
                navigator.navigate(MainScreenDestination) {
                    // Popping the splash inclusively removes it from the back stack, so back from
                    // the main screen does not return here.
                    popUpTo(SplashScreenDestination) { inclusive = true }
                }
            }
            // The factory runs only when the view is first created, so the splash ad is requested
            // once while this branch stays in the composition.
            AndroidView(
                modifier = Modifier.fillMaxSize(),
                factory = { context ->
                    FrameLayout(context).also { container ->
                        // 开屏广告位由上一次 ad-ask(type 3) 返回；没有广告位时直接进入主页面
                        val adStation = ConfigRepository.nextAppOpenAdStation
                        // Each outcome is reported through adAsk with type 3 and the station: 1
                        // when the ad shows, and 0 on error. A dismissal reports nothing further
                        // and only navigates.
                        AdCommonUtil.instance.showSplashAd(
                            activity,
                            adStation,
                            container,
                            onShow = { globalViewModel.adAsk(3, adStation, 1) },
                            onDismiss = toMain,
                            onError = {
                                globalViewModel.adAsk(3, adStation, 0)
                                toMain()
                            },
                        )
                    }
                }
            )
        }
        if (firstRunApp == true) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color_000000.copy(alpha = 0.5f)),
                contentAlignment = Alignment.Center
            ) {
                AppOpenDialog(navigator) {
                    ConfigRepository.firstRunApp.value = false
                }
            }
        }
    }
}
