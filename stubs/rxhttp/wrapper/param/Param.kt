// Stands in for RxHttp's params (rxhttp.wrapper.param, not served): a request's URL, query, headers and body,
// built into one OkHttp Request.
package rxhttp.wrapper.param

import java.io.File
import java.net.URLConnection
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import rxhttp.RxHttpPlugins
import rxhttp.wrapper.entity.KeyValuePair
import rxhttp.wrapper.utils.BuildUtil

enum class Method { POST }

abstract class Param(val url: String, val method: Method) {
    /** Query parameters: they stay in the URL. */
    var queryParam: MutableList<KeyValuePair>? = null
        private set
    private val headers = Headers.Builder()
    private var request: Request? = null

    fun addHeader(key: String, value: String) = apply { headers.add(key, value) }

    /** A null value adds nothing. */
    fun addQuery(key: String, value: Any?) = apply {
        if (value != null) (queryParam ?: mutableListOf<KeyValuePair>().also { queryParam = it }) += KeyValuePair(key, value)
    }

    abstract fun getRequestBody(): RequestBody

    /**
     * The request, built on the first call after RxHttpPlugins' assembly hook has completed this param; later calls
     * (a retry) send the same request.
     */
    fun buildRequest(): Request = request ?: run {
        RxHttpPlugins.onParamAssembly(this)
        val httpUrl = url.toHttpUrl().newBuilder()
        queryParam?.forEach { httpUrl.addQueryParameter(it.key, it.value.toString()) }
        Request.Builder().url(httpUrl.build()).headers(headers.build()).method(method.name, getRequestBody()).build()
    }.also { request = it }
}

/** A form; with a file added, a multipart form. */
open class FormParam(url: String, method: Method) : Param(url, method) {
    var bodyParam: MutableList<KeyValuePair>? = null
        private set
    var partList: MutableList<MultipartBody.Part>? = null
        private set
    val multiType: MediaType = MultipartBody.FORM
    val isMultipart: Boolean get() = partList != null

    /** A null value adds nothing. */
    fun add(key: String, value: Any?) = apply {
        if (value != null) (bodyParam ?: mutableListOf<KeyValuePair>().also { bodyParam = it }) += KeyValuePair(key, value)
    }

    fun addFile(key: String, file: File) = apply {
        val type = URLConnection.guessContentTypeFromName(file.name)?.toMediaTypeOrNull()
        val part = MultipartBody.Part.createFormData(key, file.name, file.asRequestBody(type))
        (partList ?: mutableListOf<MultipartBody.Part>().also { partList = it }) += part
    }

    override fun getRequestBody(): RequestBody =
        if (isMultipart) BuildUtil.buildMultipartBody(multiType, bodyParam, partList) else BuildUtil.buildFormBody(bodyParam)
}

/** A JSON body; subclasses write it from bodyParam. */
abstract class JsonParam(url: String, method: Method) : Param(url, method) {
    var bodyParam: MutableMap<String, Any>? = null
}
