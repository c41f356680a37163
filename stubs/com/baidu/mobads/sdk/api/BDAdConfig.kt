// Stand-in for the Baidu ad SDK, com.baidu.mobads.sdk.api, which is not served here: init succeeds and calls back
// on the main looper; splash, express (native) and reward video ads load on the main looper and show plain
// labelled placeholders, calling their listeners in the order a real ad does. Loads fail until init has called
// back. No network.
package com.baidu.mobads.sdk.api

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import standin.AdStandIn

class BDAdConfig private constructor(val appsid: String, private val listener: BDAdInitListener?) {
    interface BDAdInitListener {
        fun success()
        fun fail()
    }

    fun init() = AdStandIn.post {
        inited = true
        listener?.success()
    }

    class Builder {
        private var appsid = ""
        private var listener: BDAdInitListener? = null

        fun setAppName(name: String) = this
        fun setAppsid(appsid: String) = apply { this.appsid = appsid }
        fun setDebug(debug: Boolean) = this
        fun setBDAdInitListener(listener: BDAdInitListener) = apply { this.listener = listener }
        fun build(context: Context) = BDAdConfig(appsid, listener)
    }

    internal companion object {
        var inited = false
    }
}

/** What the app allows the SDK to read. */
object MobadsPermissionSettings {
    var readDeviceID = false
        private set
    var location = false
        private set
    var storage = false
        private set

    fun setPermissionReadDeviceID(allow: Boolean) {
        readDeviceID = allow
    }

    fun setPermissionLocation(allow: Boolean) {
        location = allow
    }

    fun setPermissionStorage(allow: Boolean) {
        storage = allow
    }
}

class RequestParameters private constructor(val width: Int, val height: Int, val adPlaceId: String?) {
    class Builder {
        private var width = 0
        private var height = 0
        private var adPlaceId: String? = null

        fun setWidth(width: Int) = apply { this.width = width }
        fun setHeight(height: Int) = apply { this.height = height }
        fun setAdPlaceId(id: String) = apply { adPlaceId = id }
        fun build() = RequestParameters(width, height, adPlaceId)
    }
}

interface SplashInteractionListener {
    fun onAdDismissed()
    fun onAdPresent()
    fun onAdSkip()
    fun onAdClick()
    fun onAdFailed(message: String?)
    fun onADLoaded()
    fun onAdCacheFailed()
    fun onAdCacheSuccess()
    fun onAdExposed()
    fun onLpClosed()
}

class SplashAd(context: Context, placeId: String, parameters: RequestParameters, private val listener: SplashInteractionListener) {
    fun loadAndShow(container: ViewGroup) = AdStandIn.post {
        if (!BDAdConfig.inited) return@post listener.onAdFailed(AdStandIn.NOT_STARTED_MSG)
        listener.onADLoaded()
        listener.onAdCacheSuccess()
        // Nothing here ever reports a tap, so onAdClick and onLpClosed are never called, unlike
        // Baidu's SDK, which calls them when the user taps the ad and when its landing page
        // closes.
        AdStandIn.showFor(container, "Baidu splash ad", AdStandIn.SPLASH_MS, onShown = {
            listener.onAdPresent()
            listener.onAdExposed()
        }) { watched ->
            if (!watched) listener.onAdSkip()
            listener.onAdDismissed()
        }
    }
}

class ExpressResponse internal constructor(context: Context) {
    private var listener: ExpressInteractionListener? = null

    interface ExpressInteractionListener {
        fun onAdExposed()
        fun onAdClick()
        fun onAdRenderSuccess(view: View?, width: Float, height: Float)
        fun onAdRenderFail(p0: View?, p1: String?, p2: Int)
        fun onAdUnionClick()
    }

    val expressAdView: View = AdStandIn.placeholder(context, "Baidu native ad") { listener?.onAdExposed() }

    fun setInteractionListener(listener: ExpressInteractionListener) {
        this.listener = listener
    }

    /**
     * Width and height are always 0 here, where Baidu's SDK reports the size of the rendered view.
     */
    fun render() = AdStandIn.post { listener?.onAdRenderSuccess(expressAdView, 0f, 0f) }
}

class BaiduNativeManager(private val context: Context, placeId: String) {
    private var appSid: String? = null

    interface ExpressAdListener {
        fun onLpClosed()
        fun onNativeLoad(dataList: MutableList<ExpressResponse>?)
        fun onNoAd(p0: Int, p1: String?, p2: ExpressResponse?)
        fun onNativeFail(p0: Int, p1: String?, p2: ExpressResponse?)
        fun onVideoDownloadFailed()
        fun onVideoDownloadSuccess()
    }

    fun setAppSid(appSid: String) {
        this.appSid = appSid
    }

    fun loadExpressAd(parameters: RequestParameters?, listener: ExpressAdListener) = AdStandIn.post {
        if (!BDAdConfig.inited) return@post listener.onNativeFail(AdStandIn.NOT_STARTED, AdStandIn.NOT_STARTED_MSG, null)
        listener.onNativeLoad(mutableListOf(ExpressResponse(context)))
    }
}

class RewardVideoAd(context: Context, placeId: String, private val listener: RewardVideoAdListener) {
    private var loaded = false

    interface RewardVideoAdListener {
        fun onAdShow()
        fun onAdClick()
        fun onAdClose(p0: Float)
        fun playCompletion()
        fun onAdFailed(p0: String?)
        fun onVideoDownloadSuccess()
        fun onVideoDownloadFailed()
        fun onAdSkip(p0: Float)
        fun onAdLoaded()
        fun onRewardVerify(p0: Boolean)
    }

    fun load() = AdStandIn.post {
        if (!BDAdConfig.inited) return@post listener.onAdFailed(AdStandIn.NOT_STARTED_MSG)
        loaded = true
        listener.onAdLoaded()
        listener.onVideoDownloadSuccess()
    }

    fun show(activity: Activity) {
        if (!loaded) return
        loaded = false
        AdStandIn.playFullScreen(activity, "Baidu reward video ad", onShown = { listener.onAdShow() }) { watched ->
            if (watched) {
                listener.playCompletion()
                listener.onRewardVerify(true)
            } else {
                listener.onAdSkip(0f)
            }
            // Only 1 for a full view or 0 for a skip is passed here, and onAdSkip always gets 0,
            // while Baidu's SDK passes the share of the video that was played.
            listener.onAdClose(if (watched) 1f else 0f)
        }
    }
}
