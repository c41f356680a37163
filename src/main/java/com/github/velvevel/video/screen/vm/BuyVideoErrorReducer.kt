package com.github.velvevel.video.screen.vm

import com.github.velvevel.video.screen.contract.VideoDetailState
import org.orbitmvi.orbit.syntax.IntentContext

/**
 * 购买失败时的状态 reducer：关闭购买加载对话框。
 */
internal val BuyVideoErrorReducer: IntentContext<VideoDetailState>.() -> VideoDetailState = {
    state.copy(showLoadingDialog = false)
}
