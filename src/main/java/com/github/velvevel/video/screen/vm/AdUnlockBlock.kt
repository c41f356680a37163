/*
 * Unlocks a chapter by watching an ad. It posts an encrypted form request for one chapter id, then
 * marks every id the server returns as ad-unlocked in chapterList. It moves on to the first
 * unlocked chapter through vm.getUrl. The loading dialog is shown when the flow starts and hidden
 * on both failure and completion. The flow is launched in vm.viewModelScope, so invoke returns
 * without waiting for the response.
 */
package com.github.velvevel.video.screen.vm

import androidx.lifecycle.viewModelScope
import com.github.velvevel.core.entity.video.VideoChapterDetailInfo
import com.github.velvevel.core.rxhttp.error.errorMsg
import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState
import java.io.IOException
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.syntax.Syntax
import rxhttp.RxHttp
import rxhttp.toFlowResponse

/**
 * 广告解锁剧集
 */
internal class AdUnlockBlock(
    private val chapterId: String,
    private val vm: VideoDetailVM
) : suspend (Syntax<VideoDetailState, VideoDetailEffect>) -> Unit {
    override suspend fun invoke(syntax: Syntax<VideoDetailState, VideoDetailEffect>) {
        // The request is repeated up to three more times only when it fails with an IOException;
        // any other error goes straight to catch.
        RxHttp.postEncryptForm("v1/home/unlock")
            .apply {
                // 优先解锁第一个仍被锁定的剧集
                val id = syntax.state.chapterList.firstOrNull {
                    it.isLocked
                }?.id ?: chapterId
                // Falls back to the chapterId passed in when no chapter in state is locked, for
                // example when every chapter is already unlocked.
                add("id", id)
                add("type", "1")
            }
            .toFlowResponse<List<String>>()
            .retry(3) { it is IOException }
            .onStart {
                // Runs before the request is sent, so the dialog covers the retries too.
                syntax.reduce {
                    state.copy(showLoadingDialog = true)
                }
            }
            .catch {
                // Emits nothing, so onEach is skipped on failure and the user only sees the error
                // toast.
                syntax.reduce {
                    state.copy(showLoadingDialog = false)
                }
                syntax.postSideEffect(
                    VideoDetailEffect.Toast(it.errorMsg)
                )
            }
            .onEach {
                // 广告观看后，续集可继续观看
                it.forEach { id ->
                    syntax.reduce {
                        // Each returned id gets its own reduce, so state changes once per id. An
                        // id not found in chapterList leaves the list as it was but still sets
                        // isClearCache.
                        state.copy(
                            chapterList = state.chapterList.map { info ->
                                if (info.id == id) {
                                    info.copy(isBuy = VideoChapterDetailInfo.IS_BUY_SEE_AD_UNLOCK)
                                } else {
                                    info
                                }
                            }.toPersistentList(),
                            isClearCache = true
                        )
                    }
                }
                syntax.postSideEffect(
                    VideoDetailEffect.Toast("已解锁")
                )
                // 跳到第一个解锁的剧集并获取播放地址
                syntax.applyUnlockedChapters({ index -> vm.getUrl(index) }, it)
                // Launched separately so onEach does not wait; isClearCache stays true for about
                // 500 ms before this resets it.
                vm.viewModelScope.launch {
                    delay(500);
                    // 清除缓存
                    syntax.reduce {
                        state.copy(isClearCache = false)
                    }
                }
            }
            .onCompletion {
                // Runs on success and on failure, so showLoadingDialog is always cleared.
                syntax.reduce { state.copy(showLoadingDialog = false) }
            }
            .launchIn(vm.viewModelScope)
    }
}
