/*
 * Toggles the like on the totalList item at index. Without userInfo it asks the UI to open login;
 * otherwise it posts the collect request as a flow. SwitchLikeRefresh runs at start,
 * SwitchLikeError handles failures, and LikeSuccessSideEffect handles each response.
 */
package com.github.velvevel.video.screen.vm

import androidx.lifecycle.viewModelScope
import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import org.orbitmvi.orbit.syntax.Syntax
import rxhttp.BaseRxHttp
import rxhttp.RxHttp
import rxhttp.toFlow

/**
 * 切换喜欢
 * 登录状态才能发起添加/取消喜欢请求
 */
internal class SwitchLikeIntent(
    private val index: Int,
    private val vm: VideoDetailVM
) : suspend (Syntax<VideoDetailState, VideoDetailEffect>) -> Unit {
    @OptIn(ExperimentalStdlibApi::class)
    override suspend operator fun invoke(syntax: Syntax<VideoDetailState, VideoDetailEffect>) {
        if (syntax.state.userInfo != null) {
            // 要切换喜欢的 item 对象
            val likeItem = syntax.state.totalList.getOrNull(index) ?: return
            // launchIn returns at once, so the intent ends before the response arrives; catch sits
            // between onStart and onEach, so it covers the request and onStart but not the success
            // callback.
            RxHttp.postEncryptForm("v1/home/collect")
                .add("id", likeItem.id)
                .add("type", 1)
                .toFlow(BaseRxHttp.wrapResponseParser<Any>(typeOf<Any>().javaType))
                .onStart { SwitchLikeRefresh(vm, likeItem)(this) }
                .catch { SwitchLikeError(vm, likeItem, syntax)(this, it) }
                .onEach(LikeSuccessSideEffect(syntax, index))
                .launchIn(vm.viewModelScope)
        } else {
            syntax.postSideEffect(VideoDetailEffect.OpenLogin)
        }
    }
}
