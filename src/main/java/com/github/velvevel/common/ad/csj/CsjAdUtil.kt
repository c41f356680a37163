/*
 * Wraps the CSJ ad SDK (TTAdSdk) behind BaseAdUtil as one lazily created instance. initAd
 * configures and initialises the SDK, and startAd starts it and tells the global view model when
 * that succeeds. Each play method first checks TTAdSdk.isSdkReady and calls onError at once when
 * the SDK is not ready. Splash and native ads load through an ad loader created for the given
 * activity, while reward videos use one loader built from the application context when the
 * instance is created. State is kept between calls: the reward flag and latest reward ad, the
 * cached native size and the native ad currently shown.
 */
package com.github.velvevel.common.ad.csj

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.github.velvevel.common.ad.base.BaseAdUtil
import com.github.velvevel.core.viewmodel.getGlobalViewModel
import kotlin.LazyThreadSafetyMode

/**
 * The private constructor means callers reach this class only through instance, so one object
 * holds the shared reward and native state.
 */
class CsjAdUtil private constructor() : BaseAdUtil {

    companion object {

        /**
         * SYNCHRONIZED lazy initialisation means that concurrent first reads still build a single
         * CsjAdUtil.
         */
        val instance: CsjAdUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CsjAdUtil()
        }

    }


    /**
     * This is created when the instance is first built, so TTAdSdk.getAdManager() is called at
     * that moment with the application context; only playRewardAd uses this loader.
     */
    private val ttRewardAdNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(Utils.getApp())


    /**
     * Set to the most recently loaded reward ad, which replaces any earlier one.
     */
    internal var ttRewardVideoAd: TTRewardVideoAd? = null


    /**
     * Reset to false at the start of each playRewardAd and set by a valid onRewardArrived;
     * onAdClose reads it to decide whether to report onRewardFail.
     */
    internal var rewarded = false


    /**
     * Must run before startAd; it only builds the config and calls TTAdSdk.init, so the play
     * methods stay unusable until the SDK has been started.
     */
    override fun initAd() {
        val config = TTAdConfig.Builder()
            .appId("5536030")
            .allowShowNotify(true)
            .appName(AppUtils.getAppName())
            .useTextureView(true)
            .debug(false)
            .directDownloadNetworkType(4, 1)
            .build()
        TTAdSdk.init(Utils.getApp(), config)
    }

    override fun startAd() {
        // The result arrives through this callback: success notifies the global view model, while
        // failure is only logged and no caller is told.
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                getGlobalViewModel().initCsjAdSuccess()
            }

            override fun fail(code: Int, msg: String?) {
                LogUtils.i("穿山甲初始化失败，[$code]:$msg")
            }

        })
    }


    /**
     * Loads a full-screen splash ad sized to the screen, in pixels for images and the same size
     * converted to dp for express views, and shows it in containerView once it has rendered.
     */
    override fun playSplashAd(activity: Activity, containerView: ViewGroup, onShow: () -> Unit, onDismiss: () -> Unit, onError: () -> Unit) {
        if (TTAdSdk.isSdkReady()) {
            TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(
                AdSlot.Builder()
                    .setCodeId("889323577")
                    .setImageAcceptedSize(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                    .setExpressViewAcceptedSize(SizeUtils.px2dp(ScreenUtils.getScreenWidth().toFloat()).toFloat(), SizeUtils.px2dp(ScreenUtils.getScreenHeight().toFloat()).toFloat())
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build(), object : TTAdNative.CSJSplashAdListener {
                    // Loading alone shows nothing; the ad is displayed only in
                    // onSplashRenderSuccess.
                    override fun onSplashLoadSuccess(ad: CSJSplashAd?) {

                    }

                    override fun onSplashLoadFail(error: CSJAdError?) {
                        onError.invoke()
                    }

                    override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
                        // A null ad or a finishing activity is reported through onError instead of
                        // being shown.
                        if (ad != null && !activity.isFinishing) {
                            // Clears whatever the container held so the splash view becomes its
                            // only content.
                            containerView.removeAllViews()
                            ad.showSplashView(containerView)
                            ad.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
                                override fun onSplashAdShow(p0: CSJSplashAd?) {
                                    onShow.invoke()
                                }

                                override fun onSplashAdClick(p0: CSJSplashAd?) {

                                }

                                // Fires on close whatever close type arrives in p1, so the caller
                                // gets onDismiss for every kind of close.
                                override fun onSplashAdClose(p0: CSJSplashAd?, p1: Int) {
                                    onDismiss.invoke()
                                }

                            })
                        } else {
                            onError.invoke()
                        }
                    }

                    override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) {
                        onError.invoke()
                    }
                }, 5000
            )
        } else {
            onError.invoke()
        }
    }

    /**
     * Native ad size in dp, measured from the first container; a height of 0 means it has not been
     * measured yet.
     */
    private var nativeAdWidth = 0F
    private var nativeAdHeight = 0F
    /**
     * The express ad currently shown in a container; it is kept so it can be destroyed when a
     * different ad replaces it.
     */
    private var ttNativeExpressAd: TTNativeExpressAd? = null
    override fun playNativeAd(activity: Activity, containerView: ViewGroup, onShow: () -> Unit, onError: () -> Unit) {
        // Measure the container once and cache its size in dp
        if (nativeAdHeight == 0F) {
            // forceGetViewSize reports the size after layout, so the load starts inside its
            // callback. If the container measures 0 px high, the cache stays 0 and the next call
            // measures again. Example: 1080×600 px at density 3 caches 360×200 dp.
            SizeUtils.forceGetViewSize(containerView) {
                nativeAdWidth = SizeUtils.px2dp(it.width.toFloat()).toFloat()
                nativeAdHeight = SizeUtils.px2dp(it.height.toFloat()).toFloat()
                playNativeAd(activity, nativeAdWidth, nativeAdHeight, containerView, onShow, onError)
            }
        } else {
            // Later calls reuse the first container's cached size, even when containerView is a
            // different view.
            playNativeAd(activity, nativeAdWidth, nativeAdHeight, containerView, onShow, onError)
        }
    }


    /**
     * Requests one draw-feed express ad at the given dp size and renders it into containerView; a
     * load error, an empty result and a render failure each end in onError.
     */
    private fun playNativeAd(activity: Activity, widthDp: Float, heightDp: Float, containerView: ViewGroup, onShow: () -> Unit, onError: () -> Unit) {
        if (TTAdSdk.isSdkReady()) {
            TTAdSdk.getAdManager().createAdNative(activity).loadExpressDrawFeedAd(
                AdSlot.Builder()
                    .setCodeId("958005214")
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setAdLoadType(TTAdLoadType.PRELOAD)
                    .setExpressViewAcceptedSize(widthDp, heightDp)
                    .build(), object : TTAdNative.NativeExpressAdListener {
                    override fun onError(code: Int, msg: String?) {
                        LogUtils.i("穿山甲原生加载失败\n[$code]:$msg")
                        onError.invoke()
                    }

                    override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                        // A null or empty list is treated as a load failure.
                        if (ads.isNullOrEmpty()) {
                            onError.invoke()
                            return
                        }
                        // Only the first ad is used, which matches setAdCount(1).
                        val ttExpressAd = ads[0]
                        ttExpressAd.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                            override fun onAdClicked(view: View?, type: Int) {

                            }

                            override fun onAdShow(view: View?, type: Int) {
                                onShow.invoke()
                            }

                            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                                LogUtils.i("穿山甲原生渲染失败\n[$code]:$msg")
                                onError.invoke()
                            }

                            override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                                // The old content is removed and the previous ad destroyed only
                                // after the new one renders, so a failed render leaves the current
                                // ad in place.
                                containerView.removeAllViews()
                                // The identity check avoids destroying the ad that is about to be
                                // stored.
                                if (ttNativeExpressAd !== ttExpressAd) ttNativeExpressAd?.destroy()
                                ttNativeExpressAd = ttExpressAd
                                if (view == null) {
                                    onError.invoke()
                                } else {
                                    containerView.addView(view)
                                }
                            }

                        })
                        // Rendering reports its result through the listener above, so that
                        // listener has to be set before this call.
                        ttExpressAd.render()
                    }

                }
            )
        } else {
            onError.invoke()
        }
    }


    /**
     * Loads a reward video and shows it as soon as it loads; the callbacks report the show, a
     * valid reward, the close, and a close without a reward.
     */
    override fun playRewardAd(activity: Activity, onShow: () -> Unit, onError: () -> Unit, onReward: () -> Unit, onDismiss: () -> Unit, onRewardFail: () -> Unit) {
        rewarded = false
        if (TTAdSdk.isSdkReady()) {
            val adSlot = AdSlot.Builder()
                .setCodeId("958004977")
                .setAdLoadType(TTAdLoadType.LOAD)
                .build()

            ttRewardAdNative.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
                override fun onError(code: Int, msg: String?) {
                    LogUtils.i("穿山甲激励视频加载失败\n[$code]:$msg")
                    onError.invoke()
                }

                override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                    ttRewardVideoAd = ad
                    ttRewardVideoAd?.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                        override fun onAdShow() {
                            onShow.invoke()
                        }

                        override fun onAdVideoBarClick() {

                        }

                        // Example: closing before a valid reward arrives calls onRewardFail and
                        // then onDismiss; after a valid reward, only onDismiss runs here.
                        override fun onAdClose() {
                            if (!rewarded) {
                                onRewardFail.invoke()
                            }
                            onDismiss.invoke()
                        }

                        override fun onVideoComplete() {

                        }

                        override fun onVideoError() {

                        }

                        override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, errorCode: Int, errorMsg: String?) {

                        }

                        override fun onSkippedVideo() {

                        }

                        // Only an arrival with isRewardValid set counts as a reward.
                        override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
                            if (isRewardValid) {
                                rewarded = true
                                onReward.invoke()
                            }
                        }

                    })
                    // A null ad from the SDK cannot take the listener or be shown, so it is
                    // reported as an error.
                    if (ttRewardVideoAd == null) {
                        onError.invoke()
                    } else {
                        // The ad is shown straight after loading, without waiting for
                        // onRewardVideoCached.
                        ttRewardVideoAd?.showRewardVideoAd(activity)
                    }
                }


                override fun onRewardVideoCached() {

                }

                override fun onRewardVideoCached(ad: TTRewardVideoAd?) {

                }
            })

        } else {
            onError.invoke()
        }
    }


}
