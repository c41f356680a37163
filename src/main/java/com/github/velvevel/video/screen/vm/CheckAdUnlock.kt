package com.github.velvevel.video.screen.vm

import androidx.lifecycle.viewModelScope
import com.github.velvevel.core.rxhttp.error.getErrorMsg
import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import org.orbitmvi.orbit.syntax.Syntax
import rxhttp.BaseRxHttp
import rxhttp.RxHttp
import rxhttp.toFlow
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * 检查是否广告解锁
 */
@OptIn(ExperimentalStdlibApi::class)
internal suspend fun checkAdUnlock(
    syntax: Syntax<VideoDetailState, VideoDetailEffect>,
    vm: VideoDetailVM,
    chapterId: String,
) {
    // Runs in viewModelScope, so this returns before the request finishes. the loading dialog stays
    // shown while it is in flight, and onCompletion resets it after success, failure or cancellation. A
    // failed request shows a toast and never plays the reward ad.
    RxHttp.postEncryptForm("v1/home/check-ad-unlock")
        .add("id", chapterId)
        .add("type", "1")
        .toFlow(BaseRxHttp.wrapResponseParser<Any>(typeOf<Any>().javaType))
        .onStart { syntax.reduce { state.copy(showLoadingDialog = true) } }
        .catch { e -> syntax.postSideEffect(VideoDetailEffect.Toast(e.getErrorMsg())) }
        .onEach { vm.playRewardAd(chapterId) }
        .onCompletion { syntax.reduce { state.copy(showLoadingDialog = false) } }
        .launchIn(vm.viewModelScope)
}
