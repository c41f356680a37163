// Stand-in for the Kuaishou ad SDK, com.kwad.sdk.api, which is not served here: init, then start calls the start
// callback on the main looper; splash, draw and reward video ads load on the main looper and show plain labelled
// placeholders, calling their listeners in the order a real ad does. Loads fail until the SDK has started.
// No network.
package com.kwad.sdk.api

import android.app.Activity
import android.content.Context
import android.view.View
import com.kwad.sdk.api.model.SplashAdExtraData
import standin.AdStandIn

interface KsInitCallback {
    fun onSuccess()
    fun onFail(i: Int, s: String?)
}

class SdkConfig private constructor(val appId: String, val appName: String, val startCallback: KsInitCallback?) {
    class Builder {
        private var appId = ""
        private var appName = ""
        private var startCallback: KsInitCallback? = null

        fun appId(appId: String) = apply { this.appId = appId }
        fun appName(appName: String) = apply { this.appName = appName }
        /**
         * The flag is ignored in this stub and nothing is stored, whereas the real SDK's builder
         * keeps it in the config it builds.
         */
        fun showNotification(show: Boolean) = this
        /**
         * The flag is ignored in this stub and nothing is stored, whereas the real SDK's builder
         * keeps it in the config it builds.
         */
        fun debug(debug: Boolean) = this
        fun setStartCallback(callback: KsInitCallback) = apply { startCallback = callback }
        fun build() = SdkConfig(appId, appName, startCallback)
    }
}

object KsAdSDK {
    private var config: SdkConfig? = null
    private var started = false
    private val loadManager = KsLoadManager()

    /** (Re)initialises the SDK: it is not started until start calls back. */
    fun init(context: Context, config: SdkConfig): Boolean {
        this.config = config
        started = false
        return true
    }

    fun start() = AdStandIn.post {
        val config = config
        if (config == null) return@post
        started = true
        config.startCallback?.onSuccess()
    }

    fun getLoadManager(): KsLoadManager = loadManager

    internal fun notStarted() = !started
}

class KsScene private constructor(val posId: Long, val adNum: Int) {
    class Builder(private val posId: Long) {
        private var adNum = 1

        fun adNum(num: Int) = apply { adNum = num }
        /**
         * The extra data is dropped in this stub, so settings such as the shake status never reach
         * the splash load, unlike the real SDK, whose scene carries them into the request.
         */
        fun setSplashExtraData(data: SplashAdExtraData) = this
        fun build() = KsScene(posId, adNum)
    }
}

class KsVideoPlayConfig

class KsLoadManager internal constructor() {
    interface SplashScreenAdListener {
        fun onError(i: Int, s: String?)
        fun onRequestResult(i: Int)
        fun onSplashScreenAdLoad(ksSplashScreenAd: KsSplashScreenAd?)
    }

    interface DrawAdListener {
        fun onError(i: Int, s: String?)
        fun onDrawAdLoad(list: MutableList<KsDrawAd>?)
    }

    interface RewardVideoAdListener {
        fun onError(p0: Int, p1: String?)
        fun onRewardVideoResult(p0: MutableList<KsRewardVideoAd>?)
        fun onRewardVideoAdLoad(adList: MutableList<KsRewardVideoAd>?)
    }

    fun loadSplashScreenAd(scene: KsScene, listener: SplashScreenAdListener) = AdStandIn.post {
        if (KsAdSDK.notStarted()) return@post listener.onError(AdStandIn.NOT_STARTED, AdStandIn.NOT_STARTED_MSG)
        listener.onRequestResult(1)
        listener.onSplashScreenAdLoad(KsSplashScreenAd())
    }

    fun loadDrawAd(scene: KsScene, listener: DrawAdListener) = AdStandIn.post {
        if (KsAdSDK.notStarted()) return@post listener.onError(AdStandIn.NOT_STARTED, AdStandIn.NOT_STARTED_MSG)
        listener.onDrawAdLoad(MutableList(scene.adNum) { KsDrawAd() })
    }

    fun loadRewardVideoAd(scene: KsScene, listener: RewardVideoAdListener) = AdStandIn.post {
        if (KsAdSDK.notStarted()) return@post listener.onError(AdStandIn.NOT_STARTED, AdStandIn.NOT_STARTED_MSG)
        val ads = MutableList(scene.adNum) { KsRewardVideoAd() }
        listener.onRewardVideoResult(ads)
        listener.onRewardVideoAdLoad(ads)
    }
}

class KsSplashScreenAd internal constructor() {
    interface SplashScreenAdInteractionListener {
        fun onAdClicked()
        fun onAdShowError(p0: Int, p1: String?)
        fun onAdShowEnd()
        fun onAdShowStart()
        fun onSkippedAd()
        fun onDownloadTipsDialogShow()
        fun onDownloadTipsDialogDismiss()
        fun onDownloadTipsDialogCancel()
    }

    /** The splash view: it shows for a few seconds once on screen, then ends; a tap skips it. */
    fun getView(context: Context, listener: SplashScreenAdInteractionListener): View {
        var open = true
        val end = { skipped: Boolean ->
            if (open) {
                open = false
                if (skipped) listener.onSkippedAd() else listener.onAdShowEnd()
            }
        }
        return AdStandIn.placeholder(context, "Kuaishou splash ad") {
            listener.onAdShowStart()
            AdStandIn.post(AdStandIn.SPLASH_MS) { end(false) }
        }.apply { setOnClickListener { end(true) } }
    }
}

class KsDrawAd internal constructor() {
    private var listener: AdInteractionListener? = null

    interface AdInteractionListener {
        fun onAdShow()
        fun onVideoPlayError()
        fun onAdClicked()
        fun onVideoPlayEnd()
        fun onVideoPlayPause()
        fun onVideoPlayResume()
        fun onVideoPlayStart()
    }

    fun setAdInteractionListener(listener: AdInteractionListener) {
        this.listener = listener
    }

    fun getDrawView(context: Context): View = AdStandIn.placeholder(context, "Kuaishou draw ad") {
        listener?.onAdShow()
        listener?.onVideoPlayStart()
    }
}

class KsRewardVideoAd internal constructor() {
    private var listener: RewardAdInteractionListener? = null
    private var shown = false

    interface RewardAdInteractionListener {
        fun onRewardStepVerify(p0: Int, p1: Int)
        fun onExtraRewardVerify(p0: Int)
        fun onAdClicked()
        fun onPageDismiss()
        fun onVideoPlayError(p0: Int, p1: Int)
        fun onVideoPlayEnd()
        fun onVideoSkipToEnd(p0: Long)
        fun onVideoPlayStart()
        fun onRewardVerify()
    }

    /** A loaded ad can be shown once. */
    val isAdEnable: Boolean get() = !shown

    fun setRewardAdInteractionListener(listener: RewardAdInteractionListener) {
        this.listener = listener
    }

    fun showRewardVideoAd(activity: Activity, config: KsVideoPlayConfig?) {
        shown = true
        AdStandIn.playFullScreen(activity, "Kuaishou reward video ad", onShown = { listener?.onVideoPlayStart() }) { watched ->
            if (watched) {
                listener?.onVideoPlayEnd()
                listener?.onRewardVerify()
            } else {
                listener?.onVideoSkipToEnd(0)
            }
            listener?.onPageDismiss()
        }
    }
}
