/*
 * Loads a paged notice list from "v1/user/msg-list" and marks notices read through
 * "v1/user/msg-status", keeping the list in persistent state held by BaseVM. Every load goes
 * through getData, where isFirst picks full-page loading and error screens over the refresh or
 * load-more indicators. Read marking changes the local list only after the server call succeeds.
 * Toggling an item's open flag also triggers a single read when that item is unread.
 */
package com.github.velvevel.mine.screen.vm

import androidx.lifecycle.viewModelScope
import com.github.velvevel.core.entity.mine.NoticeResultInfo
import com.github.velvevel.core.rxhttp.bean.PageInfo
import com.github.velvevel.core.rxhttp.error.getErrorMsg
import com.github.velvevel.core.viewmodel.BaseVM
import com.github.velvevel.core.viewmodel.UiAction
import com.github.velvevel.mine.screen.contract.NoticeEffect
import com.github.velvevel.mine.screen.contract.NoticeState
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import rxhttp.RxHttp
import rxhttp.toFlow
import rxhttp.toFlowResponse

class NoticeVM : BaseVM<NoticeState, NoticeEffect>(NoticeState()) {
    override fun initLoad() = intent {
        firstLoad()
    }

    fun firstLoad() = intent {
        getData(isFirst = true,page = PageInfo.START_PAGE)
    }

    fun refresh() = intent {
        getData(isFirst = false,page = PageInfo.START_PAGE)
    }

    fun loadMore() = intent {
        // state.page is set only after a successful load, so a failed load-more asks for the same
        // page again: after page 2 loads, loadMore requests 3, and if that fails the next call
        // requests 3 again.
        getData(isFirst = false, page = state.page + 1)
    }

    private fun getData(isFirst: Boolean, page: Int) = intent {
        RxHttp.postEncryptForm("v1/user/msg-list")
            .addQuery("page", page)
            .toFlowResponse<NoticeResultInfo>()
            .onStart {
                // For later loads, the page number decides which indicator shows: the start page
                // means pull-to-refresh, and any other page means the load-more footer.
                if (isFirst) {
                    reduce {
                        state.copy(uiAction = UiAction.showLoadingPage())
                    }
                } else {
                    reduce {
                        state.copy(
                            isRefreshing = page == PageInfo.START_PAGE,
                            isLoading = page != PageInfo.START_PAGE
                        )
                    }
                }
            }
            .catch { e ->
                postSideEffect(NoticeEffect.Toast(e.getErrorMsg()))
                // A failed first load replaces the screen with an error page, while a failed
                // refresh or load-more only clears its indicator and keeps the current list.
                if (isFirst) {
                    reduce {
                        state.copy(uiAction = UiAction.showErrorPage(e.getErrorMsg()))
                    }
                } else {
                    reduce {
                        state.copy(
                            isRefreshing = false,
                            isLoading = false
                        )
                    }
                }
            }
            .onEach { info ->
                val list = if (page == PageInfo.START_PAGE) {
                    // The start page replaces the whole list, so a refresh drops the items that
                    // were already loaded.
                    info.data.toPersistentList()
                } else {
                    // Later pages are appended to the current list, and addAll returns a new
                    // persistent list.
                    state.list.addAll(info.data)
                }
                // An empty merged list shows the empty page, and hasMore is taken from the
                // server's page info.
                reduce {
                    state.copy(
                        uiAction = if (list.isEmpty()) UiAction.showEmptyPage() else UiAction.showSuccessPage(),
                        list = list,
                        isRefreshing = false,
                        isLoading = false,
                        hasMore = info.page.hasMore,
                        page = page
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    fun readAll() = intent {
        if (!state.list.isNullOrEmpty()) {
            // An index of -1 matches no item, so the id falls back to its default while is_all
            // asks for every notice.
            read(isAll = true, -1)
        }
    }

    internal fun read(index: Int) = intent {
        val info = state.list.getOrNull(index) ?: return@intent
        // A successful read writes status 1, so items that already have it send no request.
        if (info.status != 1) {
            read(isAll = false, index)
        }
    }

    internal fun read(isAll: Boolean, index: Int) = intent {
        RxHttp.postEncryptForm("v1/user/msg-status")
            .add("is_all", if (isAll) 1 else 0)
            .add("id", state.list.getOrNull(index)?.id ?: "")
            .toFlow<Any>()
            .onStart {
                if (isAll) {
                    reduce {
                        state.copy(showLoadingDialog = true)
                    }
                }
            }
            .catch { e ->
                if (isAll) {
                    // A failed single-item read shows no toast, and the item stays unread.
                    postSideEffect(NoticeEffect.Toast(e.getErrorMsg()))
                }
            }
            .onEach {
                val list = if (isAll) {
                    state.list.map { it.copy(status = 1) }.toPersistentList()
                } else {
                    // Only the item at index is replaced, and the other items keep their status.
                    state.list.set(index, state.list[index].copy(status = 1))
                }
                reduce {
                    state.copy(list = list)
                }
            }
            .onCompletion {
                // onCompletion runs after success or error, so the loading dialog is always closed.
                if (isAll) {
                    reduce {
                        state.copy(showLoadingDialog = false)
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    fun switchOpen(index: Int) = intent {
        // Unlike read(index), this lookup throws if index is out of range, so callers must pass a
        // valid position.
        val info = state.list[index]
        if (info.status != 1) {
            read(index)
        }
        // The open flag toggles at once, without waiting for the read call, whose own reduce later
        // sets status to 1.
        reduce {
            state.copy(list = state.list.set(index, info.copy(isOpen = !info.isOpen)))
        }
    }
}
