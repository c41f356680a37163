/*
 * Sends a play report for a chapter by posting its id to the play-report endpoint. The request
 * runs in the view model's scope, so it is cancelled along with that scope, and any error is
 * swallowed.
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

@OptIn(ExperimentalStdlibApi::class)
internal fun playStart(viewModel: GlobalViewModel, chapterId: String?) {
    // A null or empty id sends no request.
    if (chapterId.isNullOrEmpty()) return
    RxHttp
        .postEncryptForm("v1/home/play-report")
        .add("id", chapterId)
        .toFlow(BaseRxHttp.wrapResponseParser<Any>(typeOf<Any>().javaType))
        // Failures of the play report are ignored
        .catch {
        }
        .launchIn(viewModel.viewModelScope)
}
