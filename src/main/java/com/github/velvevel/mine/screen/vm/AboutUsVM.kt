/*
 * Counts quick repeated logo taps and shows a channel dialog once enough arrive in a row.
 */
package com.github.velvevel.mine.screen.vm

import com.github.velvevel.core.viewmodel.BaseVM
import com.github.velvevel.mine.screen.contract.AboutUsEffect
import com.github.velvevel.mine.screen.contract.AboutUsState

class AboutUsVM : BaseVM<AboutUsState, AboutUsEffect>(AboutUsState()) {
    fun clickLogo() = intent {
        val count = if (System.currentTimeMillis() - state.lastClickTime <= 500) {
            //0.5秒内多次点击
            if (state.clickCount + 1 <= 15) {
                state.clickCount + 1
            } else {
                // The 16th quick tap in a row (count already 15) shows the dialog and resets the
                // count to 0.
                reduce {
                   state.copy(
                       showChannelDialog = true
                   )
               }
                0
            }
        }else{
            1
        }
        // Every tap refreshes lastClickTime, so the 500 ms window runs from the latest tap.
        reduce {
            state.copy(
                clickCount = count,
                lastClickTime = System.currentTimeMillis()
            )
        }
    }

    fun hideChannelDialog() = intent {
        reduce {
            state.copy(
                showChannelDialog = false
            )
        }
    }


}
