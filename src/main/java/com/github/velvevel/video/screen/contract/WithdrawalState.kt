/*
 * Immutable withdrawal screen state: page and dialog flags, balance and frozen balance, rule, rate
 * and contact text, and the gear options.
 */
package com.github.velvevel.video.screen.contract

import com.github.velvevel.core.entity.video.GearsInfo
import com.github.velvevel.core.viewmodel.UiAction
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

data class WithdrawalState(
    val uiAction: UiAction = UiAction.showLoadingPage(),
    val showLoadingDialog: Boolean = false,

    val balance: Double = 0.0,
    val freezeBalance: Double = 0.0,

    val rule: String = "",
    val rate: String = "",
    val contact: String = "",

    val gearList: PersistentList<GearsInfo> = persistentListOf(),
    val showWithdrawRuleDialog: Boolean = false,

    ) {

    /**
     * Recomputed on each read: two gears with one chosen give true, while none chosen or an empty
     * list gives false.
     */
    val withdrawBtnEnable
        get() = gearList.find { it.choose } != null

}
