/*
 * Publishes the unlock type temporarily chosen in state to ConfigRepository, so it becomes the
 * stored unlock type.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.core.mmkv.ConfigRepository
import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState
import org.orbitmvi.orbit.syntax.Syntax

/**
 * 把临时选中的解锁类型同步到 ConfigRepository。
 */
internal class UnlockTypeSyncHandler {
    suspend operator fun invoke(syntax: Syntax<VideoDetailState, VideoDetailEffect>) {
        // Only the current state value is read here; the state itself is not changed.
        ConfigRepository.unlockType.postValue(syntax.state.tempChosenUnlockType)
    }
}
