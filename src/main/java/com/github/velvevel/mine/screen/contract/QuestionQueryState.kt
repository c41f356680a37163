/*
 * Immutable state for the question query screen: it starts on the loading page action with an
 * empty persistent list, and with no dialog or refresh shown.
 */
package com.github.velvevel.mine.screen.contract

import com.github.velvevel.core.entity.mine.QuestionQueryInfo
import com.github.velvevel.core.viewmodel.UiAction
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

data class QuestionQueryState(
    val uiAction: UiAction = UiAction.showLoadingPage(),
    val showLoadingDialog: Boolean = false,
    val list: PersistentList<QuestionQueryInfo> = persistentListOf(),
    val isRefreshing: Boolean = false,
)
