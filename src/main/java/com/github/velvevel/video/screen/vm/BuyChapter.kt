/*
 * Buys the given chapters and, on success, stores the new diamond balance, marks those chapters as
 * bought in state and starts playback from the lowest chapter id. onStart shows the loading
 * dialog. The catch stage sits before the last onEach, so it handles failures from the request,
 * onStart and the balance update, but not from the final state and playback step.
 */
package com.github.velvevel.video.screen.vm

import androidx.lifecycle.viewModelScope
import com.github.velvevel.core.entity.mine.BuyResultInfo
import com.github.velvevel.core.mmkv.UserRepository
import com.github.velvevel.core.rxhttp.ext.addStringList
import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import org.orbitmvi.orbit.syntax.Syntax
import rxhttp.RxHttp
import rxhttp.toFlow
import rxhttp.toFlowResponse

/**
 * 购买整章副作用
 * @receiver Syntax<VideoDetailState, VideoDetailEffect>
 * @param chapterIdList List<String>
 * @param vm VideoDetailVM
 * @param fromBulkPurchase Boolean
 */
internal fun Syntax<VideoDetailState, VideoDetailEffect>.buyChapter(
    chapterIdList: List<String>,
    vm: VideoDetailVM,
    fromBulkPurchase: Boolean,
) {
    RxHttp.postEncryptForm("v1/user/buy")
        .addStringList("id", chapterIdList)
        .add("type", 2)
        .add("auto_buy", 0)
        .toFlowResponse<BuyResultInfo>()
        .onEach {
            // Copies the current user info with the diamond count from the response; when
            // state.userInfo is null, the posted value is null.
            UserRepository.userInfo
                .postValue(state.userInfo?.copy(diamond = it.diamond))
        }
        .onStart {
            showBuyVideoLoading()
        }
        .catch {
            // Uses a fixed message when the exception has none, then clears the loading dialog.
            postSideEffect(VideoDetailEffect.Toast(it.message ?: "购买失败"))
            reduce {
                HideLoadingReducer(this)
            }
        }
        .onEach {
            reduce {
                state.copy(
                    showLoadingDialog = if (fromBulkPurchase) {
                        // A bulk purchase leaves the dialog flag unchanged; a single purchase
                        // closes it here.
                        state.showLoadingDialog
                    } else {
                        false
                    },
                    chapterList = state.chapterList.map { chapter ->
                        if (chapterIdList.contains(chapter.id)) {
                            // Only chapters whose id is in the purchased list are marked bought;
                            // the others are kept as they are.
                            chapter.copy(isBuy = 1)
                        } else {
                            chapter
                        }
                    }.toPersistentList())
            }
            // 从最小的章节 id 开始播放
            val minChapterId = chapterIdList.minWith(compareBy<String>({ it.toLongOrNull() ?: Long.MAX_VALUE }, { it }))
            // Ids compare by numeric value, so "9" sorts before "10". indexOfFirst gives -1 when absent,
            // which skips playback.
            val buyIndex = state.totalList.indexOfFirst {
                it.id == minChapterId
            }
            // Playback starts only when the index found in totalList also falls inside
            // chapterList's index range.
            if (state.chapterList.indices.contains(buyIndex)) {
                if (fromBulkPurchase) {
                    vm.getUrl(minChapterId)
                } else {
                    // For a single purchase, the chapter picker closes and the list scrolls to the
                    // bought chapter before its URL is requested.
                    postSideEffect(VideoDetailEffect.HideChooseChapterDialog)
                    postSideEffect(VideoDetailEffect.ScrollToIndex(buyIndex))
                    vm.getUrl(minChapterId)
                }
            }
        }
        .launchIn(vm.viewModelScope)
}
