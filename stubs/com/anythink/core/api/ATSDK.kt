// Stand-in for the Taku (AnyThink) ad SDK's core, com.anythink.core.api, which is not served here: init and start
// record that the SDK is up; the ad stand-ins of com.anythink load only after both. No network.
package com.anythink.core.api

import android.content.Context

object ATSDK {
    private var appId: String? = null

    /** True once init and then start have run. */
    var started = false
        private set

    /** (Re)initialises the SDK: it is not started until start runs. */
    fun init(context: Context, appId: String, appKey: String) {
        this.appId = appId
        started = false
    }

    fun start() {
        started = appId != null
    }
}

/** The placement an ad callback is about. */
class ATAdInfo(val placementId: String)

class AdError(val code: String, val desc: String) {
    companion object {
        /** The error a load reports while the SDK has not started. */
        fun notStarted() = AdError("-1", "Taku SDK not initialised")
    }
}

class ATAdStatusInfo(val isReady: Boolean)
