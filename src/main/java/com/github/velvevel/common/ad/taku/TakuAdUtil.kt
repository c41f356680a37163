/*
 * Wraps the Taku (AnyThink) ad SDK behind BaseAdUtil. initAd and then startAd set up the SDK and
 * report readiness to the global view model. Each play method builds an SDK object with a listener
 * that turns SDK events into the caller's lambdas, starts a load, and shows the ad from the load
 * callback. The singleton holds the latest splash ad, native loader, native ad and reward ad in
 * fields shared across calls. Only the reward ad object is reused between calls, and isRewarded
 * tracks whether the current reward ad has paid out.
 */
package com.github.velvevel.common.ad.taku

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATSDK
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.ATNativePrepareInfo
import com.anythink.nativead.api.NativeAd
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashAdListener
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.github.velvevel.common.R
import com.github.velvevel.common.ad.base.BaseAdUtil
import com.github.velvevel.common.ad.taku.view.SelfRenderViewUtil
import com.github.velvevel.core.viewmodel.getGlobalViewModel

class TakuAdUtil private constructor() : BaseAdUtil {
    companion object {

        /**
         * SYNCHRONIZED lazy makes concurrent first reads of instance share one TakuAdUtil.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TakuAdUtil() }
    }

    private var splashAd: ATSplashAd? = null
    /**
     * One prepare info is shared by every native ad. The self-render path fills it before prepare
     * reads it, so binding must come before prepare.
     */
    private val mATNativePrepareInfo: ATNativePrepareInfo by lazy { ATNativePrepareInfo() }

    private var atNativeLoader: ATNative? = null

    private var mRewardVideoAd: ATRewardVideoAd? = null

    /**
     * Reset at the start of each playRewardAd, set by onReward, and read when the ad closes to
     * choose between plain dismiss and onRewardFail.
     */
    private var isRewarded = false

    override fun initAd() {

        // 初始化 Taku SDK
        val appId = "YOUR_TAKU_APP_ID"
        val appKey = "YOUR_TAKU_APP_KEY"
        // Uses the application context, so SDK setup is not tied to any activity's lifetime.
        ATSDK.init(Utils.getApp(), appId, appKey)
    }

    override fun startAd() {
        //启动 Taku SDK
        ATSDK.start()

        // Runs after ATSDK.start so observers of the global view model see Taku as ready only once
        // the SDK has started.
        getGlobalViewModel().initTakuADSuccess()
    }

    override fun playSplashAd(
        activity: Activity,
        containerView: ViewGroup,
        onShow: () -> Unit,
        onDismiss: () -> Unit,
        onError: () -> Unit,
    ) {
        // lateinit lets the listener refer to the ad it is being passed to. The assignment
        // finishes before loadAd, so the callback never reads it unset.
        lateinit var splashAd: ATSplashAd
        splashAd = ATSplashAd(activity, "YOUR_SPLASH_PLACEMENT_ID", object : ATSplashAdListener {
            override fun onAdLoaded(isTimeout: Boolean) {
                // A load that completes after the timeout is reported as an error and is not
                // shown.
                if (isTimeout) {
                    onError()
                } else {
                    splashAd.show(activity, containerView)
                }
            }

            override fun onNoAdError(adError: AdError?) {
                onError()
            }

            override fun onAdShow(p0: ATAdInfo?) {
                onShow()
            }

            override fun onAdClick(p0: ATAdInfo?) {

            }

            override fun onAdDismiss(p0: ATAdInfo?, p1: ATSplashAdExtraInfo?) {
                onDismiss()
            }

            override fun onAdLoadTimeout() {

                onError()
            }

        })


        splashAd.loadAd()
        // onAdLoaded shows the ad through the local, not this field. Each call replaces the field,
        // but a pending load still shows its own ad.
        this.splashAd = splashAd
    }

    override fun playNativeAd(
        activity: Activity,
        containerView: ViewGroup,
        onShow: () -> Unit,
        onError: () -> Unit,
    ) {

        lateinit var nativeAdLoader: ATNative
        // The listener reads nativeAdLoader, which apply assigns before makeAdRequest, so the
        // reference is set before any load callback.
        nativeAdLoader = ATNative(activity, "YOUR_NATIVE_PLACEMENT_ID", object : ATNativeNetworkListener {
            override fun onNativeAdLoaded() {
                // Reads the loader created by this call, not the shared field. A newer call
                // replaces that field.
                nativeAdLoader.let {
                    // Not ready after loading goes to onError, and so does a null getNativeAd.
                    if (it.checkAdStatus().isReady) {
                        // The previously held native ad is destroyed before its field is replaced,
                        // so only the newest ad stays referenced.
                        it.getNativeAd()?.let { nativeAd ->
                            this@TakuAdUtil.mNativeAd?.destory()
                            // Only the impression event is forwarded, to onShow. Clicks and video
                            // events are ignored.
                            nativeAd.setNativeEventListener(object : ATNativeEventListener {
                                override fun onAdImpressed(p0: ATNativeAdView?, p1: ATAdInfo?) {
                                    onShow()
                                }

                                override fun onAdClicked(p0: ATNativeAdView?, p1: ATAdInfo?) {
                                }

                                override fun onAdVideoStart(p0: ATNativeAdView?) {
                                }

                                override fun onAdVideoEnd(p0: ATNativeAdView?) {
                                }

                                override fun onAdVideoProgress(p0: ATNativeAdView?, p1: Int) {
                                }

                            })
                            this@TakuAdUtil.mNativeAd = nativeAd
                            mNativeAd?.let {
                                //Taku提供模板渲染，直接展示模板广告
                                if (it.isNativeExpress()) {
                                    // Template ads render themselves with no custom view.
                                    // containerView must really be an ATNativeAdView, or the cast
                                    // throws ClassCastException.
                                    it.renderAdContainer(containerView as ATNativeAdView, null)
                                } else {
                                    //自渲染：此处展示的自渲染为参考demo，开发者可根据自身需求对renderView进行修改
                                    val renderView: View = containerView.findViewById(R.id.native_selfrender_view)
                                    // Finds native_selfrender_view inside the container, fills it
                                    // with the ad's materials, and records its views in the shared
                                    // prepare info.
                                    SelfRenderViewUtil.bindSelfRenderView(activity, it.adMaterial, renderView, mATNativePrepareInfo)
                                    it.renderAdContainer(containerView as ATNativeAdView, renderView)
                                }
                            }
                            // Registers the container with the prepare info. On the template path
                            // that info holds whatever the last self-render bind left in it.
                            mNativeAd?.prepare(containerView as ATNativeAdView, mATNativePrepareInfo)
                        } ?: onError()
                    } else {
                        onError()
                    }
                } ?: onError()
            }

            override fun onNativeAdLoadFail(adError: AdError) {
                onError()
            }


        }
        ).apply {
            nativeAdLoader = this
            makeAdRequest()
        }
        // Keeps the newest loader. An older load can still call back through its own local
        // reference.
        this.atNativeLoader = nativeAdLoader

    }

    private var mNativeAd: NativeAd? = null

    override fun playRewardAd(
        activity: Activity,
        onShow: () -> Unit,
        onError: () -> Unit,
        onReward: () -> Unit,
        onDismiss: () -> Unit,
        onRewardFail: () -> Unit,
    ) {
        // Cleared before loading so that a close from this call reflects only this call's
        // onReward.
        isRewarded = false
        // Only the first call creates the ad. Every call attaches a new listener, so the callbacks
        // go to this call's activity and lambdas.
        mRewardVideoAd = (mRewardVideoAd ?: ATRewardVideoAd(activity, "YOUR_REWARD_PLACEMENT_ID")).apply {
            setAdListener(object : ATRewardVideoListener {
                override fun onRewardedVideoAdLoaded() {
                    // onShow fires right after show is requested, not at impression.
                    if (mRewardVideoAd != null && mRewardVideoAd!!.isAdReady()) {
                        mRewardVideoAd?.show(activity)
                        onShow()
                    } else {
                        onError()
                    }
                }

                override fun onRewardedVideoAdFailed(adError: AdError?) {
                    LogUtils.i("Taku Reward Fail\n" + adError?.code + ":" + adError?.desc)
                    onError()
                }

                override fun onRewardedVideoAdPlayStart(p0: ATAdInfo?) {
                }

                override fun onRewardedVideoAdPlayEnd(p0: ATAdInfo?) {
                }

                override fun onRewardedVideoAdPlayFailed(p0: AdError?, p1: ATAdInfo?) {
                    onError()
                }

                override fun onRewardedVideoAdClosed(p0: ATAdInfo?) {
                    // Dismiss is always reported first. For example, onReward then close gives
                    // onDismiss only, while close with no onReward gives onDismiss then
                    // onRewardFail.
                    onDismiss()
                    if(!isRewarded){
                        onRewardFail()
                    }
                }

                override fun onRewardedVideoAdPlayClicked(p0: ATAdInfo?) {
                }

                override fun onReward(p0: ATAdInfo?) {
                    onReward()
                    isRewarded = true
                }

            })
        }

        // Every call starts a new load. Showing happens in onRewardedVideoAdLoaded once the ad is
        // ready.
        mRewardVideoAd?.load()

    }


}
