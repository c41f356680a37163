/*
 * A JSON POST param whose body is encrypted whatever HttpUrl.isNeedEncrypt says. It merges the
 * query fields into the body map, serializes the map with Gson, encrypts the result and sends the
 * encrypted string under a JSON media type.
 */
package com.github.velvevel.core.rxhttp.param

import com.blankj.utilcode.util.GsonUtils
import com.github.velvevel.core.rxhttp.EncryptionUtil
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import rxhttp.wrapper.param.JsonParam
import rxhttp.wrapper.param.Method

class PostParam(url: String) : JsonParam(url, Method.POST) {

    companion object {
        private val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()
    }

    override fun getRequestBody(): RequestBody {
        // If there are no body fields but there are query fields, a new map is made and stored in
        // bodyParam, so the merge below and toJson read the same map. A query key overwrites a
        // body key of the same name.
        val bodyParam = bodyParam ?: queryParam?.let { mutableMapOf<String, Any>().also { map -> this.bodyParam = map } }
        // 将查询参数合并到请求体中一并加密
        queryParam?.forEach {
            // Writes into the same map serialized below, made above when the body has no fields.
            bodyParam!![it.key] = it.value
        }
        val json = GsonUtils.toJson(this.bodyParam)
        val encryptedData = EncryptionUtil.encryptData(json)
        return encryptedData.toRequestBody(JSON_MEDIA_TYPE)
    }
}
