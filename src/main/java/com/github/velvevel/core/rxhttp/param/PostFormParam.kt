/*
 * A POST form param that, when HttpUrl.isNeedEncrypt is set, serializes every body field to JSON,
 * encrypts that JSON with EncryptionUtil and sends it as the single field "s". When the flag is
 * off, it builds the normal form body.
 */
package com.github.velvevel.core.rxhttp.param

import com.blankj.utilcode.util.GsonUtils
import com.github.velvevel.core.rxhttp.EncryptionUtil
import com.github.velvevel.core.rxhttp.HttpUrl
import okhttp3.RequestBody
import rxhttp.wrapper.entity.KeyValuePair
import rxhttp.wrapper.param.FormParam
import rxhttp.wrapper.param.Method
import rxhttp.wrapper.utils.BuildUtil

class PostFormParam(url: String) : FormParam(url, Method.POST) {

    override fun getRequestBody(): RequestBody {
        if (!HttpUrl.isNeedEncrypt) {
            return super.getRequestBody()
        }
        // The HashMap keeps only the last value for a repeated key and drops field order before
        // the fields are serialized.
        val keyValuePairs = HashMap<String, Any>()
        bodyParam?.forEach {
            keyValuePairs[it.key] = it.value
        }
        val json = GsonUtils.toJson(keyValuePairs)
        val encryptedData = EncryptionUtil.encryptData(json)
        // 加密后的全部参数作为单个字段 "s" 提交
        val newKeyValuePairs = listOf(KeyValuePair("s", encryptedData))
        // Multipart requests pass the parts in partList through unchanged; only the text fields
        // are replaced by "s".
        return if (isMultipart) {
            BuildUtil.buildMultipartBody(multiType, newKeyValuePairs, partList)
        } else {
            BuildUtil.buildFormBody(newKeyValuePairs)
        }
    }
}
