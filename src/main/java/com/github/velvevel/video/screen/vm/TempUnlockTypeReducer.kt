package com.github.velvevel.video.screen.vm

import com.github.velvevel.video.screen.contract.VideoDetailState
import org.orbitmvi.orbit.syntax.IntentContext

/**
 * 切换（临时）解锁类型 reducer。
 */
internal fun TempUnlockTypeReducer(
    unlockType: Int
): IntentContext<VideoDetailState>.() -> VideoDetailState = {
    state.copy(tempChosenUnlockType = unlockType)
}
