/*
 * Immutable mine tab state, starting with no page action, no user, and an empty customer service
 * list whose dialog is hidden.
 */
package com.github.velvevel.mine.screen.contract

import com.github.velvevel.core.entity.UserInfo
import com.github.velvevel.core.entity.mine.CustomerServiceInfo
import com.github.velvevel.core.viewmodel.UiAction
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

data class MineTabState(
    val uiAction: UiAction = UiAction.none(),
    val showLoadingDialog: Boolean = false,
    val userInfo: UserInfo? = null,
    val customerServiceList: PersistentList<CustomerServiceInfo> = persistentListOf(),
    val showCustomerServiceDialog: Boolean = false
)
