// Stand-in for the LiteAV player SDK's licence entry point (com.tencent.rtmp.TXLiveBase and
// TXLiveBaseListener), which is native and not served here. Only what App calls: setting the
// licence and hearing back how its load ended. There is no licence server here, so every load
// fails: the listener hears a non-zero result and the reason on the main thread, as the SDK reports it.
package com.tencent.rtmp

import android.content.Context
import android.os.Handler
import android.os.Looper

open class TXLiveBaseListener {
    /** result 0 means the licence was loaded. */
    open fun onLicenceLoaded(result: Int, reason: String?) {}
}

class TXLiveBase private constructor() {

    /** The licence URL and key last set, empty until setLicence is called. */
    var licenceUrl: String = ""
        private set
    var licenceKey: String = ""
        private set

    fun setLicence(context: Context, url: String, key: String) {
        licenceUrl = url
        licenceKey = key
        Handler(Looper.getMainLooper()).post { listener?.onLicenceLoaded(-1, "no licence server here: the licence was not loaded") }
    }

    companion object {
        private val instance = TXLiveBase()
        private var listener: TXLiveBaseListener? = null

        @JvmStatic
        fun getInstance(): TXLiveBase = instance

        @JvmStatic
        fun setListener(listener: TXLiveBaseListener?) {
            this.listener = listener
        }
    }
}
