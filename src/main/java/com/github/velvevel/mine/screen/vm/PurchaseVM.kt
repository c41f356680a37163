/*
 * Loads the user's purchase list page by page and maps each request's progress, result or failure
 * into the screen's state. The first load, pull-to-refresh and load-more all go through getList,
 * which uses its two arguments to decide which indicator or page state to change. A request posts
 * to the buy-list endpoint for 30 items per page and parses the response into
 * PurchaseVideoResultInfo. onStart turns the matching spinner on, catch shows a toast and clears
 * it, and onEach stores the page.
 */
package com.github.velvevel.mine.screen.vm

import androidx.lifecycle.viewModelScope
import com.github.velvevel.core.entity.mine.PurchaseVideoResultInfo
import com.github.velvevel.core.rxhttp.bean.PageInfo
import com.github.velvevel.core.rxhttp.error.getErrorMsg
import com.github.velvevel.core.viewmodel.BaseVM
import com.github.velvevel.core.viewmodel.UiAction
import com.github.velvevel.mine.screen.contract.PurchaseEffect
import com.github.velvevel.mine.screen.contract.PurchaseState
import com.lt.compose_views.refresh_layout.RefreshContentStateEnum
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.BaseRxHttp
import rxhttp.RxHttp
import rxhttp.toFlow

class PurchaseVM :
    BaseVM<PurchaseState, PurchaseEffect>(
        PurchaseState()
    ) {
    override fun initLoad() = intent {
        firstLoad()
    }

    fun firstLoad() {
        getList(true,PageInfo.START_PAGE)
    }

    fun refresh() = intent {
        getList(false,PageInfo.START_PAGE)
    }

    fun loadMore() = intent {
        // Requests one page past the page that onEach last saved in state.
        getList(false,state.page+1)
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun getList(isFirst:Boolean,page:Int) = intent {
        RxHttp.postEncryptForm("v1/user/buy-list")
            .addQuery("page",page)
            .addQuery("per-page",30)
            .toFlow(BaseRxHttp.wrapResponseParser<PurchaseVideoResultInfo>(typeOf<PurchaseVideoResultInfo>().javaType))
            .onStart {
                reduce {
                    state.copy(
                        uiAction = if(isFirst) UiAction.showLoadingPage() else state.uiAction,
                        refreshContentStateEnum = if(page==PageInfo.START_PAGE&&!isFirst) RefreshContentStateEnum.Refreshing else RefreshContentStateEnum.Stop,
                        loadMoreContentStateEnum = if(page!=PageInfo.START_PAGE) RefreshContentStateEnum.Refreshing else RefreshContentStateEnum.Stop,
                    )
                }

            }
            .catch {
                postSideEffect(PurchaseEffect.Toast(it.getErrorMsg()))
                // Only the first load replaces the screen with an error page; a failed refresh or
                // load-more just stops its indicator, so the items already shown stay visible.
                if(isFirst){
                    reduce {
                        state.copy(
                            uiAction = UiAction.showErrorPage(it.getErrorMsg())
                        )
                    }
                }else{
                    if(page==PageInfo.START_PAGE){
                        reduce {
                            state.copy(
                                refreshContentStateEnum = RefreshContentStateEnum.Stop,
                            )
                        }
                    }else{
                        reduce {
                            state.copy(
                                loadMoreContentStateEnum = RefreshContentStateEnum.Stop
                            )
                        }
                    }
                }

            }
            .onEach {
                // The start page replaces the list, while any later page is appended to the items
                // already held.
                val list = if(page==PageInfo.START_PAGE){
                    it.data.toPersistentList()
                }else{
                    state.list.addAll(it.data)
                }
                reduce {
                    state.copy(
                        uiAction = if(list.isEmpty()) UiAction.showEmptyPage() else UiAction.showSuccessPage(),
                        page = page,
                        hasMore = it.page.hasMore,
                        list = list,
                        refreshContentStateEnum = RefreshContentStateEnum.Stop,
                        loadMoreContentStateEnum = RefreshContentStateEnum.Stop
                    )
                }
            }
            .launchIn(this@PurchaseVM.viewModelScope)
    }

}
