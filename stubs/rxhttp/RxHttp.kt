// Stands in for what rxhttp-compiler generates from the app's own classes (rxhttp, not served):
// RxHttp.postEncryptForm builds the app's PostFormParam (core.rxhttp.param) on the API's base URL (HttpUrl), and
// BaseRxHttp.wrapResponseParser the app's ResponseParser (core.rxhttp.parser), so the app's own param and parser
// code is what runs. Excluded from the build (pom.xml) until HttpUrl, EncryptionUtil and ResponseParser compile.
package rxhttp

import com.github.velvevel.core.rxhttp.HttpUrl
import com.github.velvevel.core.rxhttp.param.PostFormParam
import com.github.velvevel.core.rxhttp.parser.ResponseParser
import java.io.File
import java.lang.reflect.Type
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.Flow
import okhttp3.Call
import rxhttp.wrapper.CallFactory
import rxhttp.wrapper.param.FormParam
import rxhttp.wrapper.param.Param
import rxhttp.wrapper.parse.Parser

abstract class BaseRxHttp(val param: Param) : CallFactory {
    override fun newCall(): Call = RxHttpPlugins.getOkHttpClient().newCall(param.buildRequest())

    companion object {
        fun <T> wrapResponseParser(type: Type): Parser<T> = ResponseParser(type)
    }
}

class RxHttp private constructor() {
    companion object {
        /** A path without a scheme is taken relative to the API's base URL. */
        fun postEncryptForm(url: String) =
            RxHttpFormParam(PostFormParam(if (url.startsWith("http")) url else HttpUrl.baseUrl + url))
    }
}

class RxHttpFormParam(private val formParam: FormParam) : BaseRxHttp(formParam) {
    fun add(key: String, value: Any?) = apply { formParam.add(key, value) }

    fun addQuery(key: String, value: Any?) = apply { formParam.addQuery(key, value) }

    fun addFile(key: String, path: String?) = apply { formParam.addFile(key, File(path)) }
}

/** The body read by the app's ResponseParser: the envelope's data as T. */
@OptIn(ExperimentalStdlibApi::class)
inline fun <reified T> BaseRxHttp.toFlowResponse(): Flow<T> = toFlow(BaseRxHttp.wrapResponseParser(typeOf<T>().javaType))
