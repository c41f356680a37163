/*
 * Configures the app's HTTP stack: one lazily built OkHttpClient is given to RxHttpPlugins, which
 * then runs two hooks on every call. Before sending, the parameter hook adds common headers taken
 * from device data, stored config and user state. After a response arrives, the decoder either
 * returns the body as is or, when HttpUrl.isNeedEncrypt is set, decrypts its data field and
 * rebuilds a BaseResponse JSON.
 */
package com.github.velvevel.core.rxhttp

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.JsonUtils
import com.github.velvevel.core.ext.removeQuotes
import com.github.velvevel.core.mmkv.ConfigRepository
import com.github.velvevel.core.mmkv.UserRepository
import com.github.velvevel.core.rxhttp.bean.BaseResponse
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import rxhttp.RxHttpPlugins
import java.util.concurrent.TimeUnit

class RxHttpUtil private constructor() {

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RxHttpUtil() }
    }

    private var okHttpClientInstance: OkHttpClient? = null //OKHttp对象

    /**
     * Builds the client on the first call and returns that same object on later calls, so init and
     * any other caller share one client.
     */
    fun getOkHttpClient(): OkHttpClient {
        if (okHttpClientInstance == null) {
            initOkHttpClient()
        }
        return okHttpClientInstance!!
    }

    fun init() {
        RxHttpPlugins.init(getOkHttpClient())
            .setDebug(false, true, 4)
            .setOnParamAssembly { p ->
                //统一为所有请求添加公共请求头
                var deviceId = ConfigRepository.deviceId
                // An empty stored id is generated once and saved, so later requests send the same
                // sysUid.
                if (deviceId.isEmpty()) {
                    deviceId = DeviceUtils.getUniqueDeviceId()
                    ConfigRepository.deviceId = deviceId
                }
                val token = UserRepository.userInfo.value?.token
                val channel = ConfigRepository.channel
                // A channel of "000000" is sent as an empty channel header, but appType is still
                // "1"; only an empty channel gives "0".
                val cannel = channel.takeIf { it != "000000" } ?: ""
                val appType = if (channel == "") "0" else "1"

                p.addHeader("os", "2")//操作系统
                p.addHeader("mver", DeviceUtils.getSDKVersionName())//移动终端设备系统软件版本
                p.addHeader(
                    "mobile",
                    DeviceUtils.getManufacturer() + "-" + DeviceUtils.getModel()
                )//移动终端设备型号
                p.addHeader("version", AppUtils.getAppVersionCode().toString())//当前APP的版本号
                // The Authorization header is left out when there is no user or the token is
                // empty.
                if (!token.isNullOrEmpty()) {
                    p.addHeader("Authorization", "Bearer $token")
                }
                p.addHeader("channel", cannel)
                p.addHeader("sysUid", deviceId)
                p.addHeader("lang", "zh-CN")
                p.addHeader("appType", appType)
            }.setResultDecoder {
                // With encryption off, the body is returned unchanged.
                if (!HttpUrl.isNeedEncrypt) {
                    return@setResultDecoder it
                }

                val code = JsonUtils.getInt(it, "code")
                val message = JsonUtils.getString(it, "message")
                val success = JsonUtils.getBoolean(it, "success")
                // Only code 200 has its data decrypted; any other code keeps code, message and
                // success and sets data to null.
                if (code == 200) {
                    val data = JsonUtils.getString(it, "data")
                    val decryptData = EncryptionUtil.decryptData(data)
                    // Turns escape sequences such as \" and \n in the decrypted text back into the
                    // characters they stand for, then applies removeQuotes before parsing.
                    val replace = decryptData.replace("\\\"", "\"")
                        .replace("\\\\", "\\")
                        .replace("\\/", "/")
                        .replace("\\b", "\b")
                        .replace("\\f", "\u000C")
                        .replace("\\n", "\n")
                        .replace("\\r", "\r")
                        .replace("\\t", "\t")
                        .removeQuotes()
                    val jsonElement = JsonParser.parseString(replace)
                    // Keeps the element's own kind, so data serializes as an array, object,
                    // primitive or null.
                    val json = when {
                        jsonElement.isJsonArray -> jsonElement.asJsonArray
                        jsonElement.isJsonObject -> jsonElement.asJsonObject
                        jsonElement.isJsonPrimitive -> jsonElement.asJsonPrimitive
                        else -> jsonElement.asJsonNull
                    }
                    GsonUtils.toJson(BaseResponse(code, message, success, json))
                } else {
                    // 创建一个新的BaseResponse对象
                    GsonUtils.toJson(BaseResponse(code, message, success, null))
                }
            }
    }

    private fun initOkHttpClient() {
        okHttpClientInstance = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }
}
