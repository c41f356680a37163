// Stand-in for the Taku (AnyThink) SDK's reward video ad (not served here): load loads on the main looper; show
// plays a labelled full-window placeholder for a while, then reports play end, reward and close (a tap closes it
// early, unrewarded). Loads fail until ATSDK has started. No network.
package com.anythink.rewardvideo.api

import android.app.Activity
import android.content.Context
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATSDK
import com.anythink.core.api.AdError
import standin.AdStandIn

interface ATRewardVideoListener {
    fun onRewardedVideoAdLoaded()
    fun onRewardedVideoAdFailed(adError: AdError?)
    fun onRewardedVideoAdPlayStart(p0: ATAdInfo?)
    fun onRewardedVideoAdPlayEnd(p0: ATAdInfo?)
    fun onRewardedVideoAdPlayFailed(p0: AdError?, p1: ATAdInfo?)
    fun onRewardedVideoAdClosed(p0: ATAdInfo?)
    fun onRewardedVideoAdPlayClicked(p0: ATAdInfo?)
    fun onReward(p0: ATAdInfo?)
}

class ATRewardVideoAd(context: Context, private val placementId: String) {
    private var listener: ATRewardVideoListener? = null
    private var ready = false

    fun setAdListener(listener: ATRewardVideoListener) {
        this.listener = listener
    }

    fun load() = AdStandIn.post {
        if (ATSDK.started) {
            ready = true
            listener?.onRewardedVideoAdLoaded()
        } else {
            listener?.onRewardedVideoAdFailed(AdError.notStarted())
        }
    }

    fun isAdReady() = ready

    fun show(activity: Activity) {
        if (!ready) return
        ready = false
        val info = ATAdInfo(placementId)
        AdStandIn.playFullScreen(activity, "Taku reward video ad", onShown = { listener?.onRewardedVideoAdPlayStart(info) }) { watched ->
            if (watched) {
                listener?.onRewardedVideoAdPlayEnd(info)
                listener?.onReward(info)
            }
            listener?.onRewardedVideoAdClosed(info)
        }
    }
}
