/*
 * Toggles the first bottom sheet's visibility by reducing a copied MainState inside the base view
 * model's intent blocks.
 */
package com.soldelor.hmjc.main.viewmodel

import com.soldelor.hmjc.main.contract.MainEffect
import com.soldelor.hmjc.main.contract.MainState
import com.github.velvevel.core.viewmodel.BaseVM

import javax.inject.Inject

/**
 * The default MainState() is the starting state, so the sheet stays hidden until showBottomSheet1
 * runs.
 */
class MainVM @Inject constructor(

) : BaseVM<MainState, MainEffect>(
    MainState()
) {

    fun showBottomSheet1() = intent {
        reduce {
            state.copy(showBottomSheet1 = true)
        }
    }

    /**
     * Only the flag changes; any other state fields carry over through copy.
     */
    fun hideBottomSheet1() = intent {
        reduce {
            state.copy(showBottomSheet1 = false)
        }
    }
}
