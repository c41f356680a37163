/*
 * Turns any Throwable into a user-facing message. Known offline, timeout, socket, HTTP status and
 * JSON failures map to string resources through toXmlString, while ParseException and anything
 * else fall back to their own text. The when checks branches top to bottom, so a subtype placed
 * below its supertype would never match.
 */
package com.github.velvevel.core.rxhttp.error

import com.blankj.utilcode.util.NetworkUtils
import com.github.velvevel.core.R
import com.github.velvevel.core.ext.toXmlString
import com.google.gson.JsonSyntaxException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.TimeoutCancellationException
import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.exception.ParseException

/**
 * 获取错误信息
 */
val Throwable.errorMsg: String
    get() = when (this) {
        is NotLoginException -> R.string.core_not_logged_in.toXmlString()
        is UnknownHostException -> {
            // A failed host lookup is split by current connectivity: with no network at all it
            // shows the no-network text, otherwise the network-unavailable text.
            if (!NetworkUtils.isConnected())
                R.string.core_no_network_currently.toXmlString()
            else
                R.string.core_network_connection_not_available.toXmlString()
        }
        is SocketTimeoutException, is TimeoutException, is TimeoutCancellationException ->
            R.string.core_connection_timed_out.toXmlString()
        is ConnectException, is SocketException ->
            R.string.core_the_network_is_not_awesome.toXmlString()
        is HttpStatusCodeException ->
            R.string.core_http_status_code_exception.toXmlString(message ?: "")
        is JsonSyntaxException -> R.string.core_data_parsing_failed.toXmlString()
        is ParseException -> message ?: errorCode
        else -> message ?: toString()
    }

/**
 * JvmName gives Java callers errorMsgOf, which avoids a signature clash with getErrorMsg, the
 * getter that Kotlin generates for the errorMsg property.
 */
@JvmName("errorMsgOf")
fun Throwable.getErrorMsg(): String = errorMsg
