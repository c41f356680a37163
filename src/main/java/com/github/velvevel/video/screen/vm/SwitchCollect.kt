/*
 * Toggles the collect state of one list entry, only for a logged-in user. It posts the chapter id
 * with type 4, then runs the response flow through three handlers. SwitchCollectOnStart changes
 * the flag before the request is sent, SwitchCollectCatch applies the same change again and shows
 * a toast on error, and SwitchCollectOnEach reports success.
 */
package com.github.velvevel.video.screen.vm

import androidx.lifecycle.viewModelScope
import com.github.velvevel.core.entity.isLogin
import com.github.velvevel.video.screen.contract.VideoSideEffect
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import rxhttp.BaseRxHttp
import rxhttp.RxHttp
import rxhttp.toFlow
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * 切换收藏状态
 */
@OptIn(ExperimentalStdlibApi::class)
fun VideoVM.switchCollectAction(index: Int) {
    intent {
        val userInfo = state.userInfo
        if (userInfo.isLogin()) {
            val id = state.list.getOrNull(index)?.chapter?.id
            // An index past the list end, or a missing or empty chapter id, ends the intent
            // without sending any request.
            if (id.isNullOrEmpty()) return@intent
            // launchIn returns at once, so the intent ends while the request is still running; the
            // handlers keep this syntax so they can reduce and post effects later.
            RxHttp.postEncryptForm("v1/home/collect")
                .add("id", id)
                .add("type", 4)
                .toFlow(BaseRxHttp.wrapResponseParser<Any>(typeOf<Any>().javaType))
                .onStart(SwitchCollectOnStart(this, index))
                .catch(SwitchCollectCatch(this, index))
                .onEach(SwitchCollectOnEach(this, index))
                .flowOn(Dispatchers.IO)
                .launchIn(this@switchCollectAction.viewModelScope)
        } else {
            // When the user is not logged in, the list is left unchanged and the screen is asked
            // to open login.
            postSideEffect(VideoSideEffect.OpenLogin)
        }
    }
}
