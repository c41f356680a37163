// Stand-in for the GDT SDK's reward video ad (not served here): loadAD loads on the main looper; showAD plays a
// labelled full-window placeholder for a while, then reports complete, reward and close (a tap closes it early,
// unrewarded). Loads fail while GDTAdSdk has not started. No network.
package com.qq.e.ads.rewardvideo

import android.app.Activity
import android.content.Context
import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.util.AdError
import standin.AdStandIn

interface RewardVideoADListener {
    fun onADLoad()
    fun onVideoCached()
    fun onADShow()
    fun onADExpose()
    fun onReward(map: MutableMap<String, Any>?)
    fun onADClick()
    fun onVideoComplete()
    fun onADClose()
    fun onError(error: AdError?)
}

class RewardVideoAD(
    context: Context,
    private val posId: String,
    private val listener: RewardVideoADListener,
    volumeOn: Boolean
) {
    private var loaded = false
    private var shown = false

    /** A loaded ad that has not been shown yet. */
    val isValid: Boolean get() = loaded && !shown

    fun hasShown() = shown

    fun loadAD() = AdStandIn.post {
        if (GDTAdSdk.started) {
            loaded = true
            listener.onADLoad()
            listener.onVideoCached()
        } else {
            listener.onError(AdError(AdStandIn.NOT_STARTED, AdStandIn.NOT_STARTED_MSG))
        }
    }

    fun showAD(activity: Activity) {
        if (!isValid) return
        shown = true
        AdStandIn.playFullScreen(activity, "GDT reward video ad", onShown = {
            listener.onADShow()
            listener.onADExpose()
        }) { watched ->
            if (watched) {
                listener.onVideoComplete()
                listener.onReward(mutableMapOf("transId" to posId))
            }
            listener.onADClose()
        }
    }
}
