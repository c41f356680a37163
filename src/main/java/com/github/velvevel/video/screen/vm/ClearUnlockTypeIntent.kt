/*
 * Sets the stored unlock choice to 0, the value CheckLockStateIntent treats as not yet chosen. It
 * writes only to ConfigRepository and leaves state and effects untouched.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.core.mmkv.ConfigRepository
import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState
import org.orbitmvi.orbit.syntax.Syntax

internal class ClearUnlockTypeIntent{

    suspend operator fun invoke(syntax: Syntax<VideoDetailState, VideoDetailEffect>) = Unit.apply {
        ConfigRepository.unlockType.postValue(0)
    }
}
