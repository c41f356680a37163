// Stand-in for the CSJ (Pangle) ad SDK, com.bytedance.sdk.openadsdk, which is not served here: init and start
// succeed and call back on the main looper; splash, draw (express) and reward video ads load on the main looper
// and show plain labelled placeholders, calling their listeners in the order a real ad does. Loads fail while the
// SDK is not ready. No network.
package com.bytedance.sdk.openadsdk

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import standin.AdStandIn

object TTAdSdk {
    private var config: TTAdConfig? = null
    private var ready = false

    interface Callback {
        fun success()
        fun fail(code: Int, msg: String?)
    }

    /** (Re)initialises the SDK: it is not ready until start calls back. */
    fun init(context: Context, config: TTAdConfig) {
        this.config = config
        ready = false
    }

    fun start(callback: Callback) = AdStandIn.post {
        if (config == null) {
            callback.fail(AdStandIn.NOT_STARTED, AdStandIn.NOT_STARTED_MSG)
        } else {
            ready = true
            callback.success()
        }
    }

    fun isSdkReady() = ready

    fun getAdManager() = TTAdManager

    object TTAdManager {
        fun createAdNative(context: Context) = TTAdNative(context)
    }
}

class TTAdConfig private constructor(val appId: String, val appName: String) {
    class Builder {
        private var appId = ""
        private var appName = ""

        fun appId(appId: String) = apply { this.appId = appId }
        fun appName(appName: String) = apply { this.appName = appName }
        fun allowShowNotify(allow: Boolean) = this
        fun useTextureView(use: Boolean) = this
        fun debug(debug: Boolean) = this
        fun directDownloadNetworkType(vararg types: Int) = this
        fun build() = TTAdConfig(appId, appName)
    }
}

enum class TTAdLoadType { LOAD, PRELOAD }

class AdSlot private constructor(val codeId: String, val adCount: Int) {
    class Builder {
        private var codeId = ""
        private var adCount = 1

        fun setCodeId(codeId: String) = apply { this.codeId = codeId }
        fun setAdCount(count: Int) = apply { adCount = count }
        fun setImageAcceptedSize(width: Int, height: Int) = this
        fun setExpressViewAcceptedSize(widthDp: Float, heightDp: Float) = this
        fun setAdLoadType(type: TTAdLoadType) = this
        fun setSupportDeepLink(support: Boolean) = this
        fun build() = AdSlot(codeId, adCount)
    }
}

class CSJAdError(val code: Int, val msg: String)

class TTAdNative internal constructor(private val context: Context) {
    interface CSJSplashAdListener {
        fun onSplashLoadSuccess(ad: CSJSplashAd?)
        fun onSplashLoadFail(error: CSJAdError?)
        fun onSplashRenderSuccess(ad: CSJSplashAd?)
        fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?)
    }

    interface NativeExpressAdListener {
        fun onError(code: Int, msg: String?)
        fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?)
    }

    interface RewardVideoAdListener {
        fun onError(code: Int, msg: String?)
        fun onRewardVideoAdLoad(ad: TTRewardVideoAd?)
        fun onRewardVideoCached()
        fun onRewardVideoCached(ad: TTRewardVideoAd?)
    }

    /**
     * The timeout is ignored, so a load here never times out; in the CSJ SDK a load that takes
     * longer than it fails through onSplashLoadFail.
     */
    fun loadSplashAd(slot: AdSlot, listener: CSJSplashAdListener, timeout: Int) = AdStandIn.post {
        if (TTAdSdk.isSdkReady()) {
            val ad = CSJSplashAd()
            listener.onSplashLoadSuccess(ad)
            listener.onSplashRenderSuccess(ad)
        } else {
            listener.onSplashLoadFail(CSJAdError(AdStandIn.NOT_STARTED, AdStandIn.NOT_STARTED_MSG))
        }
    }

    fun loadExpressDrawFeedAd(slot: AdSlot, listener: NativeExpressAdListener) = AdStandIn.post {
        if (TTAdSdk.isSdkReady()) {
            // Exactly slot.adCount ads come back here, each ready at once, while the CSJ SDK can
            // fill fewer than the count asked for.
            listener.onNativeExpressAdLoad(MutableList(slot.adCount) { TTNativeExpressAd(context) })
        } else {
            listener.onError(AdStandIn.NOT_STARTED, AdStandIn.NOT_STARTED_MSG)
        }
    }

    fun loadRewardVideoAd(slot: AdSlot, listener: RewardVideoAdListener) = AdStandIn.post {
        if (TTAdSdk.isSdkReady()) {
            val ad = TTRewardVideoAd()
            listener.onRewardVideoAdLoad(ad)
            listener.onRewardVideoCached()
            listener.onRewardVideoCached(ad)
        } else {
            listener.onError(AdStandIn.NOT_STARTED, AdStandIn.NOT_STARTED_MSG)
        }
    }
}

class CSJSplashAd internal constructor() {
    private var listener: SplashAdListener? = null

    interface SplashAdListener {
        fun onSplashAdShow(p0: CSJSplashAd?)
        fun onSplashAdClick(p0: CSJSplashAd?)
        fun onSplashAdClose(p0: CSJSplashAd?, p1: Int)
    }

    fun setSplashAdListener(listener: SplashAdListener) {
        this.listener = listener
    }

    fun showSplashView(container: ViewGroup) =
        AdStandIn.showFor(container, "CSJ splash ad", AdStandIn.SPLASH_MS, onShown = { listener?.onSplashAdShow(this) }) { watched ->
            listener?.onSplashAdClose(this, if (watched) CLOSE_COUNTDOWN_OVER else CLOSE_SKIP)
        }

    private companion object {
        const val CLOSE_SKIP = 1
        const val CLOSE_COUNTDOWN_OVER = 2
    }
}

class TTNativeExpressAd internal constructor(private val context: Context) {
    private var listener: ExpressAdInteractionListener? = null

    interface ExpressAdInteractionListener {
        fun onAdClicked(view: View?, type: Int)
        fun onAdShow(view: View?, type: Int)
        fun onRenderFail(view: View?, msg: String?, code: Int)
        fun onRenderSuccess(view: View?, width: Float, height: Float)
    }

    fun setExpressInteractionListener(listener: ExpressAdInteractionListener) {
        this.listener = listener
    }

    fun render() = AdStandIn.post {
        lateinit var view: View
        view = AdStandIn.placeholder(context, "CSJ draw ad") { listener?.onAdShow(view, 0) }
        // Width and height are always reported as 0 here, where the CSJ SDK gives the size of the
        // rendered view.
        listener?.onRenderSuccess(view, 0f, 0f)
    }

    fun destroy() {
        listener = null
    }
}

class TTRewardVideoAd internal constructor() {
    private var listener: RewardAdInteractionListener? = null

    interface RewardAdInteractionListener {
        fun onAdShow()
        fun onAdVideoBarClick()
        fun onAdClose()
        fun onVideoComplete()
        fun onVideoError()
        fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, errorCode: Int, errorMsg: String?)
        fun onSkippedVideo()
        fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?)
    }

    fun setRewardAdInteractionListener(listener: RewardAdInteractionListener) {
        this.listener = listener
    }

    fun showRewardVideoAd(activity: Activity) =
        AdStandIn.playFullScreen(activity, "CSJ reward video ad", onShown = { listener?.onAdShow() }) { watched ->
            if (watched) {
                listener?.onVideoComplete()
                // The reward is fixed here at an amount of 1 with an empty name, while the CSJ SDK
                // passes the reward configured for the ad slot.
                listener?.onRewardVerify(true, 1, "", 0, null)
                listener?.onRewardArrived(true, 0, Bundle())
            } else {
                listener?.onSkippedVideo()
            }
            listener?.onAdClose()
        }
}
