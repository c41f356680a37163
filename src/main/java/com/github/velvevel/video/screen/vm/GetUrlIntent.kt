/*
 * Fetches a chapter's play url by id when the state has none, and otherwise just stops loading.
 * The request runs as a flow launched in the view model's scope, so this intent returns at once.
 * Start, failure, each parsed VideoUrlInfo and completion go to the onUrl handlers on this same
 * Syntax.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.core.entity.video.VideoUrlInfo
import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState
import kotlin.reflect.typeOf
import kotlin.reflect.javaType
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import androidx.lifecycle.viewModelScope
import org.orbitmvi.orbit.syntax.Syntax
import rxhttp.BaseRxHttp
import rxhttp.RxHttp
import rxhttp.toFlow

@OptIn(ExperimentalStdlibApi::class)
internal suspend fun Syntax<VideoDetailState, VideoDetailEffect>.getUrlIntent(
    chapterId: String,
    vm: VideoDetailVM
) {
    // An id absent from totalList ends the intent with no request and no state change.
    val chapterDetailInfo =
        state.totalList.find { it.id == chapterId } ?: return

    // A missing url counts as not cached
    val urlNotCached = chapterDetailInfo.url?.hasUrl() != true

    if (urlNotCached) {
        RxHttp
            .postEncryptForm("v1/home/content")
            .add("id", chapterId)
            .toFlow(BaseRxHttp.wrapResponseParser<VideoUrlInfo>(typeOf<VideoUrlInfo>().javaType))
            .onStart { this@getUrlIntent.onUrlFlowStart(this) }
            .catch { this@getUrlIntent.onUrlFlowError(it) }
            .onEach { this@getUrlIntent.onUrlReceived(it, chapterId) }
            .onCompletion { this@getUrlIntent.onUrlFlowCompletion() }
            .launchIn(vm.viewModelScope)
    } else {
        // The url is already present, so there is no request, only the stop-loading reduce.
        reduce(StopLoadingReducer)
    }
}
