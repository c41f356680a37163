package com.github.velvevel.video.screen.vm

import com.github.velvevel.video.screen.contract.VideoDetailState
import org.orbitmvi.orbit.syntax.IntentContext

/**
 * 隐藏加载对话框
 */
internal val HideLoadingReducer: IntentContext<VideoDetailState>.() -> VideoDetailState = {
    state.copy(showLoadingDialog = false)
}
