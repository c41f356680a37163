// Stand-in for the GDT SDK's native express ads (not served here): a request loads one ad view, a plain labelled
// placeholder, on the main looper; render() reports success and the ad is exposed once its view is on screen.
// Loads fail while GDTAdSdk has not started. No network.
package com.qq.e.ads.nativ

import android.content.Context
import android.widget.FrameLayout
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.util.AdError
import standin.AdStandIn

class ADSize(val width: Int, val height: Int) {
    companion object {
        const val FULL_WIDTH = -1
        const val AUTO_HEIGHT = -2
    }
}

/** What an ad view shows; adPatternType 2 is a video ad. */
class AdData(val adPatternType: Int)

interface NativeExpressMediaListener {
    fun onVideoInit(p0: NativeExpressADView?)
    fun onVideoLoading(p0: NativeExpressADView?)
    fun onVideoCached(p0: NativeExpressADView?)
    fun onVideoReady(p0: NativeExpressADView?, p1: Long)
    fun onVideoStart(p0: NativeExpressADView?)
    fun onVideoPause(p0: NativeExpressADView?)
    fun onVideoComplete(p0: NativeExpressADView?)
    fun onVideoError(p0: NativeExpressADView?, p1: AdError?)
    fun onVideoPageOpen(p0: NativeExpressADView?)
    fun onVideoPageClose(p0: NativeExpressADView?)
}

class NativeExpressADView internal constructor(
    context: Context,
    private val listener: NativeExpressAD.NativeExpressADListener
) : FrameLayout(context) {
    /** The stand-in serves image ads (pattern 1), so no media listener is called. */
    val boundData = AdData(1)
    private var mediaListener: NativeExpressMediaListener? = null
    private var destroyed = false

    init {
        addView(AdStandIn.placeholder(context, "GDT native ad") { if (!destroyed) listener.onADExposure(this) })
    }

    fun setMediaListener(listener: NativeExpressMediaListener) {
        mediaListener = listener
    }

    fun render() = AdStandIn.post { if (!destroyed) listener.onRenderSuccess(this) }

    fun destroy() {
        destroyed = true
        removeAllViews()
    }
}

class NativeExpressAD(
    private val context: Context,
    adSize: ADSize,
    posId: String,
    private val listener: NativeExpressADListener
) {
    private var videoOption: VideoOption? = null

    interface NativeExpressADListener {
        fun onNoAD(error: AdError?)
        fun onADLoaded(nativeExpressADView: List<NativeExpressADView>?)
        fun onRenderFail(adView: NativeExpressADView?)
        fun onRenderSuccess(adView: NativeExpressADView?)
        fun onADExposure(adView: NativeExpressADView?)
        fun onADClicked(adView: NativeExpressADView?)
        fun onADClosed(adView: NativeExpressADView?)
        fun onADLeftApplication(adView: NativeExpressADView?)
    }

    fun setVideoOption(option: VideoOption) {
        videoOption = option
    }

    fun loadAD(count: Int) = AdStandIn.post {
        if (GDTAdSdk.started) {
            listener.onADLoaded(List(count) { NativeExpressADView(context, listener) })
        } else {
            listener.onNoAD(AdError(AdStandIn.NOT_STARTED, AdStandIn.NOT_STARTED_MSG))
        }
    }
}
