/*
 * Wraps the Kuaishou ad SDK (KsAdSDK) behind BaseAdUtil for splash, draw-style native and
 * rewarded-video ads. initAd configures the SDK and reports success to the global view model, and
 * startAd then calls KsAdSDK.start. Each play method builds a KsScene, asks the SDK's load manager
 * for an ad and turns SDK listener events into the caller's onShow, onDismiss, onError and reward
 * lambdas. Splash ads are handed to addSplashView, which places the ad view in the caller's
 * container. One shared instance keeps the reward flag and current reward ad, so reward calls
 * share that state.
 */
package com.github.velvevel.common.ad.ks

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.github.velvevel.common.ad.base.BaseAdUtil
import com.github.velvevel.core.viewmodel.getGlobalViewModel
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsDrawAd
import com.kwad.sdk.api.KsInitCallback
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsRewardVideoAd
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsSplashScreenAd
import com.kwad.sdk.api.SdkConfig
import com.kwad.sdk.api.model.SplashAdExtraData
import kotlin.LazyThreadSafetyMode

/**
 * The private constructor makes instance, created once under a lock on first access, the only way
 * to get this object.
 */
class KsAdUtil private constructor() : BaseAdUtil {
    /**
     * Set by onRewardVerify and read in onPageDismiss to decide whether onRewardFail fires;
     * playRewardAd resets it before each load.
     */
    private var rewarded = false
    /**
     * Holds the reward ad being shown; it is set from the first loaded ad and cleared at the start
     * of every playRewardAd.
     */
    private var mRewardVideoAd: KsRewardVideoAd? = null
    companion object {
        val instance: KsAdUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { KsAdUtil() }

    }

    /**
     * Init failure is only logged, so the global view model hears only about success.
     */
    override fun initAd() {
        KsAdSDK.init(
            Utils.getApp(),
            SdkConfig.Builder()
                .appId("YOUR_KS_APP_ID")
                .appName(AppUtils.getAppName())
                .showNotification(true) //是否展示下载通知
                .debug(false)
                .setStartCallback(object : KsInitCallback {
                    override fun onSuccess() {
                        // Runs on the SDK's start callback, which reports the outcome of start
                        // rather than of init alone.
                        getGlobalViewModel().initKsAdSuccess()
                    }

                    override fun onFail(i: Int, s: String?) {
                        LogUtils.i("KsAdUtil==>initAd==>onFail($i,$s)")
                    }
                }).build()
        )
    }

    override fun startAd() {
        KsAdSDK.start()
    }


    override fun playSplashAd(
        activity: Activity,
        containerView: ViewGroup,
        onShow: () -> Unit,
        onDismiss: () -> Unit,
        onError: () -> Unit
    ) {
        val extraData = SplashAdExtraData()
        // Turns off shake-to-click interaction on the splash ad.
        extraData.setDisableShakeStatus(true)
        val scene = KsScene.Builder(17876000003L)
            .setSplashExtraData(extraData)
            .build()
        // A null load manager means no request can be made, so the caller gets onError right away
        // instead of waiting forever.
        if (KsAdSDK.getLoadManager() != null) {
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, object : KsLoadManager.SplashScreenAdListener {
                override fun onError(i: Int, s: String?) {
                    LogUtils.i("onError==>$i,$s")
                    onError()
                }

                // Only logs the request result; success or failure reaches the caller through
                // onSplashScreenAdLoad or onError.
                override fun onRequestResult(i: Int) {
                    LogUtils.i("onRequestResult==>$i")
                }

                override fun onSplashScreenAdLoad(ksSplashScreenAd: KsSplashScreenAd?) {
                    LogUtils.i("onSplashScreenAdLoad==>")
                    if (ksSplashScreenAd != null) {
                        // Showing is delegated so the splash view and its listener are built in
                        // one place.
                        addSplashView(activity, ksSplashScreenAd, containerView,onShow, onDismiss, onError)
                    } else {
                        onError()
                    }
                }

            })
        } else {
            LogUtils.i("playOpenAd==>KsAdSDK.getLoadManager()=null")
            onError()
        }
    }


    /**
     * Loads a single draw ad and, once it arrives, replaces the container's content with its view;
     * there is no dismiss callback for this ad type.
     */
    override fun playNativeAd(
        activity: Activity,
        containerView: ViewGroup,
        onShow: () -> Unit,
        onError: () -> Unit
    ) {
        // adNum(1) asks for one ad, which matches taking only the first element below.
        val scene = KsScene.Builder(17876000004L)
            .adNum(1)
            .build()
        (KsAdSDK.getLoadManager() ?: return onError()).loadDrawAd(scene, object : KsLoadManager.DrawAdListener {
            override fun onError(i: Int, s: String?) {
                LogUtils.i("onError==>$i,$s")
                onError.invoke()
            }

            override fun onDrawAdLoad(list: MutableList<KsDrawAd>?) {
                if (list.isNullOrEmpty()) {
                    onError()
                    return
                }

                // Only the first ad is used even if the SDK returns more.
                val ksDrawAd = list.first()
                val drawView = ksDrawAd.getDrawView(activity)
                // The listener is attached before the view is added, so the first onAdShow is not
                // missed.
                ksDrawAd.setAdInteractionListener(object : KsDrawAd.AdInteractionListener {
                    override fun onAdShow() {
                        onShow()
                    }

                    // A playback error after the ad has been shown still reaches the caller as
                    // onError, so onShow and onError can both fire for one ad.
                    override fun onVideoPlayError() {
                        onError()
                    }

                    override fun onAdClicked() {}

                    override fun onVideoPlayEnd() {}

                    override fun onVideoPlayPause() {}

                    override fun onVideoPlayResume() {}

                    override fun onVideoPlayStart() {}
                })
                // Clears any earlier ad or placeholder so only this draw view stays in the
                // container.
                containerView.removeAllViews()
                containerView.addView(drawView)
            }

        })

    }

    /**
     * Loads one reward video and shows it full screen on the activity. Outcomes: onShow when
     * playback starts, onReward once the SDK verifies the reward, then onDismiss when the page
     * closes, followed by onRewardFail if no reward was verified.
     */
    override fun playRewardAd(
        activity: Activity,
        onShow: () -> Unit,
        onError: () -> Unit,
        onReward: () -> Unit,
        onDismiss: () -> Unit,
        onRewardFail:() ->Unit
    ) {
        // Resetting here keeps a reward from an earlier ad from hiding a failed one now.
        rewarded = false
        mRewardVideoAd = null
        val scene = KsScene.Builder(17876000001L).build()
        (KsAdSDK.getLoadManager() ?: return onError()).loadRewardVideoAd(scene, object : KsLoadManager.RewardVideoAdListener {
            override fun onError(p0: Int, p1: String?) {
                LogUtils.i("快手==RewardAd", "$p0,$p1")
                onError()
            }

            // Only reports an empty result; on a non-empty one it does nothing, and showing waits
            // for onRewardVideoAdLoad.
            override fun onRewardVideoResult(p0: MutableList<KsRewardVideoAd>?) {
                if (p0.isNullOrEmpty()) {
                    LogUtils.i("快手==RewardAd", "激励视频广告数据请求失败")
                    onError()
                }
            }

            override fun onRewardVideoAdLoad(adList: MutableList<KsRewardVideoAd>?) {

                if (adList.isNullOrEmpty()) {
                    LogUtils.i("快手==RewardAd", "激励视频广告数据请求且资源缓存失败")
                    onError()
                    return
                }
                mRewardVideoAd = adList.first()
                mRewardVideoAd?.let {
                    // A loaded but not yet playable ad is treated as a failure rather than shown.
                    if (!it.isAdEnable) {
                        LogUtils.i("快手==RewardAd", "暂无可用激励视频广告，请等待缓存加载或者重新刷新")
                        onError()
                        return
                    }
                    // 设置互动监听器
                    it.setRewardAdInteractionListener(object : KsRewardVideoAd.RewardAdInteractionListener {
                        override fun onRewardStepVerify(p0: Int, p1: Int) {
                            LogUtils.i("快手==RewardAd", "onRewardStepVerify")
                        }

                        override fun onExtraRewardVerify(p0: Int) {
                            LogUtils.i("快手==RewardAd", "onExtraRewardVerify")
                        }

                        override fun onAdClicked() {
                            LogUtils.i("快手==RewardAd", "onAdClicked")
                        }

                        // Order of events: onDismiss always runs first. Example: the user closes
                        // before onRewardVerify, rewarded is still false, so onDismiss then
                        // onRewardFail run; after a verify only onDismiss runs.
                        override fun onPageDismiss() {
                            LogUtils.i("快手==RewardAd", "onPageDismiss")
                            onDismiss()
                            if (!rewarded) {
                                onRewardFail()
                            }

                        }

                        override fun onVideoPlayError(p0: Int, p1: Int) {
                            LogUtils.i("快手==RewardAd", "$p0,$p1")
                            onError()
                        }

                        override fun onVideoPlayEnd() {
                            LogUtils.i("快手==RewardAd", "onVideoPlayEnd")
                        }

                        override fun onVideoSkipToEnd(p0: Long) {
                            LogUtils.i("快手==RewardAd", "onVideoSkipToEnd")
                        }

                        override fun onVideoPlayStart() {
                            LogUtils.i("快手==RewardAd", "onVideoPlayStart")
                            // onShow is tied to video start, not to ad load, so the caller hears
                            // nothing between load and playback.
                            onShow()
                        }

                        override fun onRewardVerify() {
                            LogUtils.i("快手==RewardAd", "onRewardVerify")
                            // The flag is set before onReward so that a dismiss arriving after
                            // this sees the reward as granted.
                            rewarded = true
                            onReward()
                        }

                    })
                    it.showRewardVideoAd(
                        activity,
                        null
                    )
                }

            }
        })
    }

    /**
     * Builds the splash view from the loaded ad, wiring its events to the caller's lambdas, and
     * fills the container with it. Both a normal end and a skip lead to onDismiss; only a show
     * error leads to onError.
     */
    internal fun addSplashView(
        context: Context,
        ksSplashScreenAd: KsSplashScreenAd,
        containerView: ViewGroup,
        onShow: () -> Unit,
        onDismiss: () -> Unit,
        onError: () -> Unit
    ) {
        val splashView =
            ksSplashScreenAd.getView(
                context,
                object : KsSplashScreenAd.SplashScreenAdInteractionListener {
                    override fun onAdClicked() {
                        LogUtils.i("onAdClicked")
                    }

                    override fun onAdShowError(p0: Int, p1: String?) {
                        LogUtils.i("onAdShowError==>$p0,$p1")
                        onError()
                    }

                    override fun onAdShowEnd() {
                        onDismiss()
                    }

                    override fun onAdShowStart() {
                        LogUtils.i("onAdShowStart")
                        onShow()
                    }

                    override fun onSkippedAd() {
                        LogUtils.i("onSkippedAd")
                        onDismiss()
                    }

                    override fun onDownloadTipsDialogShow() {
                        LogUtils.i("onDownloadTipsDialogShow")
                    }

                    override fun onDownloadTipsDialogDismiss() {
                        LogUtils.i("onDownloadTipsDialogDismiss")
                    }

                    override fun onDownloadTipsDialogCancel() {
                        LogUtils.i("onDownloadTipsDialogCancel")
                    }

                })
        // Earlier children are removed so the splash view is the only child, sized to fill the
        // container.
        containerView.removeAllViews()
        splashView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        containerView.addView(splashView)
    }
}
