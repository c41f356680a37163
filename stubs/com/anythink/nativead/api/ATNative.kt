// Stand-in for the Taku (AnyThink) SDK's native ads, com.anythink.nativead.api (not served here): a request loads
// one template ad on the main looper; rendering puts a plain labelled placeholder into the ATNativeAdView, and the
// ad reports its impression once the prepared view is on screen. Loads fail until ATSDK has started. No network.
package com.anythink.nativead.api

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdStatusInfo
import com.anythink.core.api.ATSDK
import com.anythink.core.api.AdError
import standin.AdStandIn

/** The view that holds a native ad. */
class ATNativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)

/** What a self-rendered ad shows. */
class ATNativeMaterial(val title: String, val descriptionText: String)

/** The views of a self-rendered ad, filled by the app before prepare. */
class ATNativePrepareInfo {
    var parentView: View? = null
    var clickViewList: List<View> = emptyList()
}

interface ATNativeNetworkListener {
    fun onNativeAdLoaded()
    fun onNativeAdLoadFail(adError: AdError)
}

interface ATNativeEventListener {
    fun onAdImpressed(p0: ATNativeAdView?, p1: ATAdInfo?)
    fun onAdClicked(p0: ATNativeAdView?, p1: ATAdInfo?)
    fun onAdVideoStart(p0: ATNativeAdView?)
    fun onAdVideoEnd(p0: ATNativeAdView?)
    fun onAdVideoProgress(p0: ATNativeAdView?, p1: Int)
}

class NativeAd internal constructor(private val placementId: String) {
    private var listener: ATNativeEventListener? = null
    private var destroyed = false

    val adMaterial = ATNativeMaterial("Taku native ad", placementId)

    /** The stand-in serves template ads only. */
    fun isNativeExpress() = true

    fun setNativeEventListener(listener: ATNativeEventListener) {
        this.listener = listener
    }

    /** Puts the ad into [view]: the template placeholder, or the app's own [renderView] for a self-rendered ad. */
    fun renderAdContainer(view: ATNativeAdView, renderView: View?) {
        if (renderView == null) {
            view.removeAllViews()
            view.addView(AdStandIn.placeholder(view.context, adMaterial.title))
        } else if (renderView.parent == null) {
            view.addView(renderView)
        }
    }

    fun prepare(view: ATNativeAdView, info: ATNativePrepareInfo) =
        AdStandIn.whenShown(info.parentView ?: view) {
            if (!destroyed) listener?.onAdImpressed(view, ATAdInfo(placementId))
        }

    fun destory() {
        destroyed = true
    }
}

class ATNative(context: Context, private val placementId: String, private val listener: ATNativeNetworkListener) {
    private var ad: NativeAd? = null

    fun makeAdRequest() = AdStandIn.post {
        if (!ATSDK.started) return@post listener.onNativeAdLoadFail(AdError.notStarted())
        ad = NativeAd(placementId)
        listener.onNativeAdLoaded()
    }

    fun checkAdStatus() = ATAdStatusInfo(ad != null)

    /** Hands out the loaded ad once. */
    fun getNativeAd(): NativeAd? = ad.also { ad = null }
}
