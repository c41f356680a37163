// Stands in for RxHttp's CallFactory (rxhttp, not served): what toFlow sends, a new OkHttp Call on each collect.
package rxhttp.wrapper

import okhttp3.Call

interface CallFactory {
    fun newCall(): Call
}
