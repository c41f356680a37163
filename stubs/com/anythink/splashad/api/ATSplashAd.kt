// Stand-in for the Taku (AnyThink) SDK's splash ad (not served here): loadAd loads on the main looper; show puts a
// labelled placeholder in the container for a few seconds, then dismisses (a tap skips). Loads fail until ATSDK has
// started. No network.
package com.anythink.splashad.api

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATSDK
import com.anythink.core.api.AdError
import standin.AdStandIn

/** How a splash ad ended. */
class ATSplashAdExtraInfo(val skipped: Boolean)

interface ATSplashAdListener {
    fun onAdLoaded(isTimeout: Boolean)
    fun onNoAdError(adError: AdError?)
    fun onAdShow(p0: ATAdInfo?)
    fun onAdClick(p0: ATAdInfo?)
    fun onAdDismiss(p0: ATAdInfo?, p1: ATSplashAdExtraInfo?)
    fun onAdLoadTimeout()
}

class ATSplashAd(context: Context, private val placementId: String, private val listener: ATSplashAdListener) {
    private var loaded = false

    fun loadAd() = AdStandIn.post {
        if (!ATSDK.started) return@post listener.onNoAdError(AdError.notStarted())
        loaded = true
        listener.onAdLoaded(false)
    }

    fun show(activity: Activity, container: ViewGroup) {
        if (!loaded) return
        loaded = false
        val info = ATAdInfo(placementId)
        AdStandIn.showFor(container, "Taku splash ad", AdStandIn.SPLASH_MS, onShown = { listener.onAdShow(info) }) { watched ->
            listener.onAdDismiss(info, ATSplashAdExtraInfo(!watched))
        }
    }
}
