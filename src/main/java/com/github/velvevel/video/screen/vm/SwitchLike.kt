/*
 * Toggles the like on the video at a list position: users who are not logged in are sent to login,
 * otherwise the collect request runs on the view model's scope, with the item's like flag and
 * count flipped in state before the response and flipped again on error.
 */
package com.github.velvevel.video.screen.vm

import androidx.lifecycle.viewModelScope
import com.github.velvevel.core.entity.isLogin
import com.github.velvevel.core.rxhttp.error.getErrorMsg
import com.github.velvevel.video.screen.contract.VideoSideEffect
import com.github.velvevel.video.screen.contract.VideoState
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import org.orbitmvi.orbit.syntax.Syntax
import rxhttp.RxHttp
import rxhttp.toFlowResponse

/**
 * 视频收藏
 * @param index Int 视频位置
 */
internal suspend fun Syntax<VideoState, VideoSideEffect>.switchLike(index: Int, vm: VideoVM) {
    //喜欢和取消喜欢是同一个接口不做区分
    //检查是否登录，已登录->收藏，未登录->跳转登录
    if (!state.userInfo.isLogin()) {
        postSideEffect(VideoSideEffect.OpenLogin)
        return
    }
    // A missing item or chapter id ends here, with no request and no state change.
    val itemData = state.list.getOrNull(index)
    if (itemData?.chapter?.id.isNullOrEmpty()) {
        return
    }
    RxHttp.postEncryptForm("v1/home/collect")
        .add("id", itemData?.chapter?.id)
        .add("type", 1)
        .toFlowResponse<Any>()
        .onStart {
            reduce {
                val item = state.list[index]
                val newData = item.copy(
                    isLike = item.isLikeReverseValue,
                    likeNum = if (item.isLiked) item.likeNum - 1 else item.likeNum + 1
                )
                val newList = state.list.toMutableList()
                newList[index] = newData
                state.copy(list = newList.toPersistentList())
            }
        }.catch {
            it.printStackTrace()
            // On failure, flip isLike and likeNum back to undo the change made in onStart.
            reduce {
                val item = state.list[index]
                val newData = item.copy(
                    isLike = item.isLikeReverseValue,
                    likeNum = if (item.isLiked) item.likeNum - 1 else item.likeNum + 1
                )
                val newList = state.list.toMutableList()
                newList[index] = newData
                state.copy(list = newList.toPersistentList())
            }
            postSideEffect(VideoSideEffect.Toast(it.getErrorMsg()))
        }.onEach {
            // State already holds the toggled value here, so only a new like shows the success
            // prompt, and an unlike stays silent.
            if (state.list[index].isLiked) {
                //显示点赞成功的提示
                postSideEffect(VideoSideEffect.VideoLikeSuccess)
            }
        }.flowOn(Dispatchers.IO).launchIn(vm.viewModelScope)
}
