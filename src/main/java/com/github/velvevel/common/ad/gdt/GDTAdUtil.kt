/*
 * Wraps one ad SDK behind BaseAdUtil so the app can show splash, native express and rewarded video
 * ads. initAd must run before startAd, and startAd's success is reported to the global view model.
 * Each play method creates an SDK ad object with a listener, stores it in a field and starts a
 * load. The listener then shows the ad and maps SDK events onto the caller's lambdas. Because the
 * class is a single shared instance, a new play call replaces the ad object kept from the previous
 * call of the same kind.
 */
package com.github.velvevel.common.ad.gdt

import android.app.Activity
import android.view.ViewGroup
import com.blankj.utilcode.util.Utils
import com.github.velvevel.common.ad.base.BaseAdUtil
import com.github.velvevel.core.viewmodel.getGlobalViewModel
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeExpressMediaListener
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.util.AdError

class GDTAdUtil private constructor() : BaseAdUtil {

    companion object {
        /**
         * The synchronized lazy delegate, together with the private constructor, makes this the
         * only instance, so all callers share the ad fields below.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            GDTAdUtil()
        }
    }

    private var nativeAd: NativeExpressAD? = null

    private var rewardAd: RewardVideoAD? = null

    /**
     * Reset at the start of each rewarded play, set in onReward and read in onADClose to decide
     * whether onRewardFail runs.
     */
    private var isReward: Boolean = false

    private var splashAD: SplashAD? = null

        /**
         * Keeps the native view currently on screen so that the next successful native load can
         * destroy it before replacing it.
         */
        private var nativeAdView: NativeExpressADView? = null

    override fun initAd() {
        // Registers the app with the SDK without starting it. startAd must be called afterwards
        // before ads can load.
        GDTAdSdk.initWithoutStart(Utils.getApp(), "YOUR_GDT_APP_ID")
    }

    override fun startAd() {
        GDTAdSdk.start(object : GDTAdSdk.OnStartListener {
            override fun onStartFailed(e: Exception) {
            }

            override fun onStartSuccess() {
                // Only a successful start reaches the global view model; a start failure produces
                // no callback at all.
                getGlobalViewModel().initGDTADSuccess()
            }
        })
    }

    override fun playSplashAd(
        activity: Activity,
        containerView: ViewGroup,
        onShow: () -> Unit,
        onDismiss: () -> Unit,
        onError: () -> Unit
    ) {
        // The SplashAD is kept in a field because its own listener reads splashAD to show the ad
        // once loading finishes.
        splashAD = SplashAD(activity, "YOUR_SPLASH_POS_ID", object :
            SplashADListener {
            override fun onADDismissed() {
                onDismiss.invoke()
            }

            override fun onNoAD(error: AdError?) {
                onError.invoke()
            }

            override fun onADLoaded(loadTime: Long) {
                // Display happens only here, after loading. The SDK's later onADPresent is what
                // fires onShow.
                splashAD?.showFullScreenAd(containerView)
            }

            override fun onADPresent() {
                onShow.invoke()
            }

            override fun onADClicked() {
            }

            override fun onADExposure() {
            }

            override fun onADTick(millisUntilFinished: Long) {
            }
        }, 3000)

        // Fetch-only loads the ad without displaying it, which defers the display to onADLoaded
        // above.
        splashAD?.fetchFullScreenAdOnly()
    }

    override fun playNativeAd(activity: Activity, containerView: ViewGroup, onShow: () -> Unit, onError: () -> Unit) {
        // The native ad spans the full width and sizes its height to its content. Its listener
        // attaches the first loaded view to containerView and reports the render result.
        nativeAd = NativeExpressAD(
            activity,
            ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT),
            "YOUR_NATIVE_POS_ID",
            object : NativeExpressAD.NativeExpressADListener {

                override fun onNoAD(error: AdError?) {
                    onError.invoke()
                }

                override fun onADLoaded(nativeExpressADView: List<NativeExpressADView>?) {
                    // 释放前一个NativeExpressADView的资源
                    if (nativeAdView != null) {
                        nativeAdView?.destroy()
                    }

                    // A null or empty list attaches nothing, and no caller lambda fires for this
                    // load.
                    if (!nativeExpressADView.isNullOrEmpty()) {
                        // Only the first view is used, matching the count of 1 passed to loadAD
                        // below.
                        nativeAdView = nativeExpressADView.first()
                        // 视频类广告设置媒体监听
                        if (nativeAdView?.boundData?.adPatternType == 2) {
                            nativeAdView?.setMediaListener(object : NativeExpressMediaListener {
                                override fun onVideoInit(p0: NativeExpressADView?) {

                                }

                                override fun onVideoLoading(p0: NativeExpressADView?) {

                                }

                                override fun onVideoCached(p0: NativeExpressADView?) {

                                }

                                override fun onVideoReady(p0: NativeExpressADView?, p1: Long) {

                                }

                                override fun onVideoStart(p0: NativeExpressADView?) {

                                }

                                override fun onVideoPause(p0: NativeExpressADView?) {

                                }

                                override fun onVideoComplete(p0: NativeExpressADView?) {

                                }

                                override fun onVideoError(p0: NativeExpressADView?, p1: AdError?) {

                                }

                                override fun onVideoPageOpen(p0: NativeExpressADView?) {

                                }

                                override fun onVideoPageClose(p0: NativeExpressADView?) {

                                }
                            })
                        }
                        // Rendering triggers onRenderSuccess or onRenderFail, which become onShow
                        // or onError for the caller.
                        nativeAdView?.render()
                        // Clearing the container first leaves the new ad view as its only child.
                        if (containerView.childCount > 0) {
                            containerView.removeAllViews()
                        }
                        containerView.addView(nativeAdView)
                    }

                }

                override fun onRenderFail(adView: NativeExpressADView?) {
                    onError.invoke()
                }

                override fun onRenderSuccess(adView: NativeExpressADView?) {
                    onShow.invoke()
                }

                override fun onADExposure(adView: NativeExpressADView?) {
                }

                override fun onADClicked(adView: NativeExpressADView?) {
                }

                override fun onADClosed(adView: NativeExpressADView?) {
                }

                override fun onADLeftApplication(adView: NativeExpressADView?) {
                }

            })

        nativeAd?.setVideoOption(
            VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI) // WIFI环境可以自动播放
                .setAutoPlayMuted(true) // 自动播放时为静音
                .build()
        )
        // Requests a single ad; the result arrives in onADLoaded or onNoAD.
        nativeAd?.loadAD(1)
    }

    override fun playRewardAd(
        activity: Activity,
        onShow: () -> Unit,
        onError: () -> Unit,
        onReward: () -> Unit,
        onDismiss: () -> Unit,
        onRewardFail: () -> Unit
    ) {
        // Cleared before every load so a reward from an earlier ad cannot suppress onRewardFail
        // for this one.
        isReward = false
        rewardAd = RewardVideoAD(
            activity, "YOUR_REWARD_POS_ID",
            object : RewardVideoADListener {
                override fun onADLoad() {
                    // An ad is shown only if it has not been shown already and is still valid.
                    // Either failed check goes to onError instead.
                    rewardAd?.also { ad ->
                        if (!ad.hasShown()) {
                            if (ad.isValid) {
                                ad.showAD(activity)
                            } else {
                                onError.invoke()
                            }
                        } else {
                            onError.invoke()
                        }
                    }
                }

                override fun onADShow() {
                    onShow.invoke()
                }

                override fun onADExpose() {
                }

                override fun onReward(map: MutableMap<String, Any>?) {
                    isReward = true
                    onReward.invoke()
                }

                override fun onADClick() {

                }

                override fun onVideoComplete() {

                }

                override fun onADClose() {
                    // onDismiss always runs before onRewardFail. If the ad is closed before
                    // onReward, the caller sees onDismiss and then onRewardFail. If it is closed
                    // after onReward, the caller sees only onDismiss.
                    onDismiss.invoke()
                    if (!isReward) {
                        onRewardFail.invoke()
                    }
                }

                override fun onError(error: AdError?) {
                    onError.invoke()
                }

                override fun onVideoCached() {
                }

            },
            false
        )
        rewardAd?.apply {
            // Starts the asynchronous load; showing waits for onADLoad in the listener above.
            loadAD()
        }
    }
}
