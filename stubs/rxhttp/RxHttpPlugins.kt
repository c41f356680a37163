// Stands in for RxHttp's RxHttpPlugins (rxhttp, not served): the OkHttpClient every request goes through, the
// hook that completes each request's Param (the app's common headers) and the decoder every response body passes.
package rxhttp

import android.util.Log
import okhttp3.OkHttpClient
import rxhttp.wrapper.param.Param

object RxHttpPlugins {
    private var okHttpClient: OkHttpClient? = null
    private var debug = false
    private var onParamAssembly: ((Param) -> Unit)? = null
    private var resultDecoder: ((String) -> String)? = null

    fun init(okHttpClient: OkHttpClient) = apply { this.okHttpClient = okHttpClient }

    /** debug logs each response body as the parsers get it; the other two shape that log in the library. */
    fun setDebug(debug: Boolean, segmentPrint: Boolean, indentSpaces: Int) = apply { this.debug = debug }

    fun setOnParamAssembly(onParamAssembly: (Param) -> Unit) = apply { this.onParamAssembly = onParamAssembly }

    fun setResultDecoder(resultDecoder: (String) -> String) = apply { this.resultDecoder = resultDecoder }

    fun getOkHttpClient(): OkHttpClient = okHttpClient ?: OkHttpClient().also { okHttpClient = it }

    internal fun onParamAssembly(param: Param) {
        onParamAssembly?.invoke(param)
    }

    internal fun onResultDecoder(body: String): String =
        (resultDecoder?.invoke(body) ?: body).also { if (debug) Log.d("RxHttp", it) }
}
