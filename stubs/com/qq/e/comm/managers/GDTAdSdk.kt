// Stand-in for the GDT (Tencent Ads) SDK's GDTAdSdk, which is not served here: init and start succeed and call back
// on the main looper; the ad stand-ins of com.qq.e.ads load only once it has started. No network.
package com.qq.e.comm.managers

import android.content.Context
import standin.AdStandIn

object GDTAdSdk {
    private var appId: String? = null

    /** True once start has called back with success. */
    var started = false
        private set

    interface OnStartListener {
        fun onStartFailed(e: Exception)
        fun onStartSuccess()
    }

    /** (Re)initialises the SDK: it is not started until start calls back. */
    fun initWithoutStart(context: Context, appId: String): Boolean {
        this.appId = appId
        started = false
        return true
    }

    fun start(listener: OnStartListener) = AdStandIn.post {
        if (appId == null) {
            listener.onStartFailed(IllegalStateException(AdStandIn.NOT_STARTED_MSG))
        } else {
            started = true
            listener.onStartSuccess()
        }
    }
}
