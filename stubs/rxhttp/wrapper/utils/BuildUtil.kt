// Stands in for RxHttp's BuildUtil (rxhttp.wrapper.utils, not served): form and multipart bodies from fields.
package rxhttp.wrapper.utils

import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import rxhttp.wrapper.entity.KeyValuePair

object BuildUtil {
    fun buildFormBody(bodyParam: List<KeyValuePair>?): RequestBody =
        FormBody.Builder().apply { bodyParam?.forEach { add(it.key, it.value.toString()) } }.build()

    fun buildMultipartBody(multiType: MediaType, bodyParam: List<KeyValuePair>?, partList: List<MultipartBody.Part>?): RequestBody =
        MultipartBody.Builder().setType(multiType).apply {
            bodyParam?.forEach { addFormDataPart(it.key, it.value.toString()) }
            partList?.forEach { addPart(it) }
        }.build()
}
