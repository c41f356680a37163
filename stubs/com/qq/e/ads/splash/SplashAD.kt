// Stand-in for the GDT SDK's splash ad (not served here): fetchFullScreenAdOnly loads on the main looper;
// showFullScreenAd puts a labelled placeholder in the container for a few seconds, then dismisses (a tap skips).
// Loads fail while GDTAdSdk has not started. No network.
package com.qq.e.ads.splash

import android.content.Context
import android.os.SystemClock
import android.view.ViewGroup
import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.util.AdError
import standin.AdStandIn

interface SplashADListener {
    fun onADDismissed()
    fun onNoAD(error: AdError?)
    fun onADPresent()
    fun onADClicked()
    fun onADTick(millisUntilFinished: Long)
    fun onADExposure()
    fun onADLoaded(loadTime: Long)
}

class SplashAD(
    context: Context,
    posId: String,
    private val listener: SplashADListener,
    fetchDelay: Int
) {
    private var loaded = false

    fun fetchFullScreenAdOnly() = AdStandIn.post {
        if (GDTAdSdk.started) {
            loaded = true
            listener.onADLoaded(SystemClock.elapsedRealtime())
        } else {
            listener.onNoAD(AdError(AdStandIn.NOT_STARTED, AdStandIn.NOT_STARTED_MSG))
        }
    }

    fun showFullScreenAd(container: ViewGroup) {
        if (!loaded) return
        loaded = false
        AdStandIn.showFor(container, "GDT splash ad", AdStandIn.SPLASH_MS, onShown = {
            listener.onADPresent()
            listener.onADExposure()
        }) { listener.onADDismissed() }
    }
}
