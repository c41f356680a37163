/*
 * Reports a finished chapter by posting its id as the form field "id" to the report-over path,
 * without waiting for the request to finish.
 */
package com.github.velvevel.core.viewmodel

import androidx.lifecycle.viewModelScope
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import rxhttp.BaseRxHttp
import rxhttp.RxHttp
import rxhttp.toFlow

/**
 * 播放完毕，上报信息
 */
@OptIn(ExperimentalStdlibApi::class)
private fun GlobalViewModel.playComplete(chapterId: String) {
    // The response is parsed as Any and dropped, and catch ends the flow quietly on error;
    // viewModelScope cancels the request once the view model is cleared.
    RxHttp.postEncryptForm("v1/home/report-over")
        .add("id", chapterId)
        .toFlow(BaseRxHttp.wrapResponseParser<Any>(typeOf<Any>().javaType))
        .catch {}
        .launchIn(viewModelScope)
}
