/*
 * Loads a paged list of expense records from an encrypted form POST and keeps it in view model
 * state. The first load, refresh and load more all go through getData, differing only in the
 * isFirst flag and the requested page. Each request is a flow launched in viewModelScope: onStart
 * sets the loading flags, catch posts a toast and clears them, and onEach merges the items and
 * stores page and hasMore. Load more builds on state.page, which only a successful response
 * updates.
 */
package com.github.velvevel.mine.screen.vm

import androidx.lifecycle.viewModelScope
import com.github.velvevel.core.entity.mine.ExpensesRecordResultInfo
import com.github.velvevel.core.rxhttp.bean.PageInfo
import com.github.velvevel.core.rxhttp.error.getErrorMsg
import com.github.velvevel.core.viewmodel.BaseVM
import com.github.velvevel.core.viewmodel.UiAction
import com.github.velvevel.mine.screen.contract.ExpensesRecordListEffect
import com.github.velvevel.mine.screen.contract.ExpensesRecordListState
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import rxhttp.BaseRxHttp
import rxhttp.RxHttp
import rxhttp.toFlow
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class ExpensesRecordListVM :
    BaseVM<ExpensesRecordListState, ExpensesRecordListEffect>(ExpensesRecordListState()) {

    /**
     * The initial load uses the first-load path, so only this request can show the full-page
     * loading and error screens.
     */
    override fun initLoad(): Job = intent {
        firstLoad()
    }

    fun firstLoad() = intent {
        getData(true, PageInfo.START_PAGE)
    }

    fun refresh() = intent {
        getData(false, PageInfo.START_PAGE)
    }

    /**
     * A failed load-more leaves state.page unchanged, so the next call asks for the same page
     * again; for example, with state.page 2 it requests page 3.
     */
    fun loadMore() = intent {
        getData(false, state.page + 1)
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun getData(
        isFirst: Boolean,
        page: Int
    ) = intent {
        RxHttp
            .postEncryptForm("v1/user/consume-list")
            .addQuery("page", page)
            .toFlow(BaseRxHttp.wrapResponseParser<ExpensesRecordResultInfo>(typeOf<ExpensesRecordResultInfo>().javaType))
            .onStart {
                // Refresh (isFirst false, start page) sets isRefreshing, while a later page such
                // as 3 sets isLoadingMore; a first load sets neither.
                reduce {
                    state.copy(
                        uiAction = if (isFirst) {
                            UiAction.showLoadingPage()
                        } else {
                            // Refresh and load-more keep the current screen, so any list already
                            // shown stays visible.
                            state.uiAction
                        },
                        isRefreshing = !isFirst && page == PageInfo.START_PAGE,
                        isLoadingMore = !isFirst && page != PageInfo.START_PAGE
                    )
                }
            }.catch { e ->
                postSideEffect(ExpensesRecordListEffect.Toast(e.getErrorMsg()))
                // After a refresh or load-more failure, the existing content stays and the toast
                // alone reports the error.
                reduce {
                    state.copy(
                        uiAction = if (isFirst) {
                            UiAction.showErrorPage(e.getErrorMsg())
                        } else {
                            state.uiAction
                        },
                        isRefreshing = false,
                        isLoadingMore = false
                    )
                }
            }.onEach { data ->
                reduce {
                    // Page 1 replaces the list with this response's items, a later page appends
                    // them, and a null list counts as empty.
                    val items = data.list.orEmpty()
                    val merged = if (page == PageInfo.START_PAGE) items.toPersistentList() else state.list.addAll(items)
                    state.copy(
                        uiAction = if (merged.isEmpty()) {
                            // The check uses the merged list, so an empty later page still shows
                            // success when earlier items exist.
                            UiAction.showEmptyPage()
                        } else {
                            UiAction.showSuccessPage()
                        },
                        page = page,
                        hasMore = data.page.hasMore,
                        isRefreshing = false,
                        isLoadingMore = false,
                        list = merged
                    )
                }
            }.launchIn(viewModelScope)
    }
}
