/*
 * Toggles the collect state of the item at index in totalList. Without a logged-in user it only
 * asks for the login screen. Otherwise it flips the item locally through vm.switchCollect, posts
 * the collect request on the IO dispatcher inside viewModelScope, and, if the request fails,
 * restores the item and shows a toast. The flow is launched and not awaited, so invoke returns
 * before the request finishes.
 */
package com.github.velvevel.video.screen.vm

import androidx.lifecycle.viewModelScope
import com.github.velvevel.core.rxhttp.error.getErrorMsg
import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import org.orbitmvi.orbit.syntax.Syntax
import rxhttp.RxHttp
import rxhttp.toFlow

internal class SwitchCollectAction(
    private val index: Int,
    private val vm: VideoDetailVM
) {

    suspend operator fun invoke(syntax: Syntax<VideoDetailState, VideoDetailEffect>) {
        if (syntax.state.userInfo != null) {
            // An index outside totalList ends the action silently: no request is sent and no
            // effect is posted.
            val chapterInfo = syntax.state.totalList.getOrNull(index) ?: return
            RxHttp.postEncryptForm("v1/home/collect")
                .add("id", chapterInfo.id)
                .add("type", 4)
                .toFlow<Any>()
                // Toggle locally before the request; the error handler toggles it back
                .onStart { vm.switchCollect(chapterInfo) }
                .catch {
                    it.printStackTrace()
                    // switchCollect stores the reverse of what it is given, so handing it the
                    // toggled item undoes the onStart toggle.
                    vm.switchCollect(chapterInfo.copy(isCollect = chapterInfo.isCollectReverseValue, collectNum = chapterInfo.collectReverseNum))
                    syntax.postSideEffect(
                        VideoDetailEffect.Toast(
                            it.getErrorMsg()
                        )
                    )
                }
                .onEach {
                    // Reads the current state after the onStart toggle rather than the captured
                    // chapterInfo, so only a switch to collected posts VideoCollectSuccess and
                    // uncollecting stays silent.
                    if (syntax.state.totalList[index].isCollected()) {
                        syntax.postSideEffect(VideoDetailEffect.VideoCollectSuccess)
                    }
                }
                .flowOn(Dispatchers.IO)
                .launchIn(vm.viewModelScope)
        } else {
            // Nothing is toggled or sent here.
            syntax.postSideEffect(VideoDetailEffect.OpenLogin)
        }
    }

}
