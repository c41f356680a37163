/*
 * Keeps an unlock type given at construction and, when invoked, stores it in state as the
 * temporarily chosen unlock type via TempUnlockTypeReducer.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState
import org.orbitmvi.orbit.syntax.Syntax

/**
 * 把临时选中的解锁类型写入 state。
 */
internal class ChangeTempUnlockTypeHandler(
    private val unlockType: Int
) {
    suspend operator fun invoke(
        syntax: Syntax<VideoDetailState, VideoDetailEffect>,
    ) {
        syntax.reduce(TempUnlockTypeReducer(unlockType))
    }
}
