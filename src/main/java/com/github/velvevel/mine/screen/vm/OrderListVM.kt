/*
 * Fetches a paged order list with an encrypted form POST and folds each response or failure into
 * the screen state. The three public entry points differ only in the first-load flag and the page
 * they pass to getData. Errors always raise a toast, but switch to the error page only on first
 * load, so a failed refresh or load more keeps the list already shown.
 */
package com.github.velvevel.mine.screen.vm

import androidx.lifecycle.viewModelScope
import com.github.velvevel.core.entity.mine.RechargeRecordResultInfo
import com.github.velvevel.core.rxhttp.bean.PageInfo
import com.github.velvevel.core.rxhttp.error.getErrorMsg
import com.github.velvevel.core.viewmodel.BaseVM
import com.github.velvevel.core.viewmodel.UiAction
import com.github.velvevel.mine.screen.contract.OrderListEffect
import com.github.velvevel.mine.screen.contract.OrderListState
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import rxhttp.RxHttp
import rxhttp.toFlow
import rxhttp.toFlowResponse

class OrderListVM : BaseVM<OrderListState, OrderListEffect>(OrderListState()){
    override fun initLoad()=intent{
        firstLoad()
    }
    fun firstLoad() = intent {
        getData(true,PageInfo.START_PAGE)
    }
    fun refresh()=intent{
        getData(false,PageInfo.START_PAGE)
    }
    fun loadMore()=intent{
        // The page comes from state, which only a successful response updates, so a failed load
        // more requests the same page again next time.
        getData(false,state.page+1)
    }
    private fun getData(isFirstLoad:Boolean,page:Int)= intent {
        RxHttp.postEncryptForm("v1/user/order-list")
            .addQuery("page",page)
            .toFlowResponse<RechargeRecordResultInfo>()
            .onStart {
                // Flags by case: first load shows the loading page and sets neither flag, refresh
                // (start page, not first load) sets only isRefreshing, and load more sets only
                // isLoadingMore.
                reduce {
                    state.copy(
                        uiAction = if (isFirstLoad) UiAction.showLoadingPage() else state.uiAction,
                        isRefreshing = !isFirstLoad && page==PageInfo.START_PAGE,
                        isLoadingMore = !isFirstLoad && page!=PageInfo.START_PAGE
                    )
                }
            }.catch { e->

                postSideEffect(OrderListEffect.Toast(e.getErrorMsg()))
                // Both flags are cleared so spinners stop even when the request fails.
                reduce {
                    state.copy(
                        uiAction = if (isFirstLoad) UiAction.showErrorPage(e.getErrorMsg()) else state.uiAction,
                        isRefreshing = false,
                        isLoadingMore = false
                    )
                }

            }.onEach {data->

                reduce {
                    // A null list counts as empty. Later pages are appended to the current list,
                    // and the empty page shows only when the resulting list is empty.
                    val list = if(page==PageInfo.START_PAGE) data.list.orEmpty().toPersistentList() else state.list.addAll(data.list.orEmpty())
                    // The stored page and hasMore come only from this response, so the screen can
                    // tell whether another loadMore is worth calling.
                    state.copy(
                        uiAction = if(list.isNotEmpty()){
                            UiAction.showSuccessPage()
                        }else{
                            UiAction.showEmptyPage()
                        },
                        list = list,
                        page = page,
                        hasMore = data.page.hasMore,
                        isRefreshing = false,
                        isLoadingMore = false
                    )
                }

            }
            .launchIn(viewModelScope)
    }
}
