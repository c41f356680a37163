/*
 * Immutable search screen state: typed key, a string list, results, and dialog and result flags,
 * starting on the success page.
 */
package com.github.velvevel.video.screen.contract

import com.github.velvevel.core.entity.video.SearchResultInfo
import com.github.velvevel.core.viewmodel.UiAction
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

data class SearchState(
    val uiAction: UiAction = UiAction.showSuccessPage(),
    val showLoadingDialog: Boolean = false,
    val searchKey: String = "",
    val list: PersistentList<String> = persistentListOf(),
    val resultList: PersistentList<SearchResultInfo> = persistentListOf(),
    val isResult: Boolean = false,
    val showMessageDialog: Boolean = false,
) {
    /**
     * Recomputed on each read, so it always matches list after any copy.
     */
    val showDeleteIcon: Boolean get() = list.isNotEmpty()
}
