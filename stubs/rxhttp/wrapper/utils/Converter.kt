// Stands in for RxHttp's convertTo (rxhttp.wrapper.utils, not served): a response body, passed through
// RxHttpPlugins' result decoder, read by Gson as the given type; an HTTP error status throws instead.
package rxhttp.wrapper.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlin.reflect.KClass
import okhttp3.Response
import rxhttp.RxHttpPlugins
import rxhttp.wrapper.exception.HttpStatusCodeException

private val gson = Gson()

/** rawType with the given type arguments, e.g. BaseResponse<T>. */
fun <R> Response.convertTo(rawType: KClass<*>, vararg types: Type): R =
    convertTo(TypeToken.getParameterized(rawType.java, *types).type)

fun <R> Response.convertTo(type: Type): R {
    if (!isSuccessful) throw HttpStatusCodeException(this)
    return gson.fromJson(RxHttpPlugins.onResultDecoder(body!!.string()), type)
}
