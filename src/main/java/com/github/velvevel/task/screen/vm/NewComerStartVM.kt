/*
 * Drives the new-comer start screen. Opening the red package sets its flag in state, then a flow
 * launched in viewModelScope steps its rotation and translation for about one second. Each step
 * adds to the values already held in state. A back tap posts an effect asking for the exit dialog.
 */
package com.github.velvevel.task.screen.vm

import androidx.lifecycle.viewModelScope
import com.github.velvevel.core.viewmodel.BaseVM
import com.github.velvevel.task.screen.contract.NewComerStartEffect
import com.github.velvevel.task.screen.contract.NewComerStartState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class NewComerStartVM : BaseVM<NewComerStartState, NewComerStartEffect>(NewComerStartState()) {

    fun showOpenRedPackageAnim() = intent {
        val startTime = System.currentTimeMillis()
        reduce {
            state.copy(
                redPackageState = true,
            )
        }
        // Emits rotation/translation steps about every 16 ms until the duration has passed, then the final position
        flow {
            // Each step adds 360/60 = 6 degrees and 45/60 = 0.75 dp. At 16 ms per delay, about 60
            // steps fit in 1000 ms, giving roughly one full turn and 45 dp.
            while ((System.currentTimeMillis() - startTime) <= ANIM_DURATION) {
                delay(16)
                emit(
                    Pair(
                        state.redPackageAnimRotate + 360f / ANIM_TIMES,
                        state.redPackageAnimTranDp + animTransDpByTimes,
                    )
                )
            }
            // The last emit sets rotation 0 and the full 45 dp, however many steps ran.
            emit(Pair(0f, MAX_ANIM_TRANS_DP))
        }.onEach { pair ->
            reduce {
                state.copy(
                    redPackageAnimRotate = pair.first,
                    redPackageAnimTranDp = pair.second,
                )
            }
        }.launchIn(viewModelScope)
    }

    fun clickBack() = intent {
        postSideEffect(NewComerStartEffect.ShowExitNewComerStartScreenDialog)
    }

    companion object {
        private const val ANIM_TIMES = 60f
        private const val ANIM_DURATION = 1000
        private const val MAX_ANIM_TRANS_DP = 45f
        private val animTransDpByTimes get() = (MAX_ANIM_TRANS_DP / ANIM_TIMES)
    }

}
