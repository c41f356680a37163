/*
 * Loads a paged rank list for one typeId from a POST endpoint and folds each phase of the request
 * into RankListState. A first load drives the full-page loading, error and success UiAction. A
 * refresh reloads the start page behind the pull-refresh indicator. loadMore asks for the page
 * after state.currentPage behind the load-more indicator. All three go through getData, which
 * collects the request flow on Dispatchers.IO in viewModelScope; every call launches a new
 * collection and never cancels an earlier one.
 */
package com.github.velvevel.video.screen.vm

import androidx.lifecycle.viewModelScope
import com.github.velvevel.core.entity.video.RankListResultInfo
import com.github.velvevel.core.rxhttp.bean.PageInfo
import com.github.velvevel.core.rxhttp.error.getErrorMsg
import com.github.velvevel.core.viewmodel.BaseVM
import com.github.velvevel.core.viewmodel.UiAction
import com.github.velvevel.video.screen.contract.RankListEffect
import com.github.velvevel.video.screen.contract.RankListState
import com.lt.compose_views.refresh_layout.RefreshContentStateEnum
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import rxhttp.BaseRxHttp
import rxhttp.RxHttp
import rxhttp.toFlow
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * typeId is sent as the "id" form field on every request.
 */
class RankListVM(
    private val typeId: String
) : BaseVM<RankListState, RankListEffect>(RankListState()) {
    override fun initLoad() = intent {
        firstLoad()
    }

    fun firstLoad() {
        getData(true, PageInfo.START_PAGE)
    }

    fun refresh() {
        getData(false, PageInfo.START_PAGE)
    }

    /**
     * Reads currentPage inside intent, so currentPage 2 requests page 3; since currentPage changes
     * only on success, a failed load-more retries the same page.
     */
    fun loadMore() = intent {
        getData(false, state.currentPage.plus(1))
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun getData(isFirst: Boolean, page: Int) = intent {
        RxHttp.postEncryptForm("v1/home/rank-list")
            .add("id", typeId)
            .addQuery("page", page)
            .addQuery("per-page", 20)
            .toFlow(BaseRxHttp.wrapResponseParser<RankListResultInfo>(typeOf<RankListResultInfo>().javaType))
            .onStart {
                if (isFirst) {
                    reduce {
                        state.copy(
                            uiAction = UiAction.showLoadingPage()
                        )
                    }
                } else {
                    // A non-first call on the start page comes from refresh, and any other page
                    // comes from loadMore.
                    if (page == PageInfo.START_PAGE) {
                        reduce {
                            state.copy(
                                refreshContentStateEnum = RefreshContentStateEnum.Refreshing
                            )
                        }
                    } else {
                        reduce {
                            state.copy(
                                loadMoreContentStateEnum = RefreshContentStateEnum.Refreshing
                            )
                        }
                    }
                }
            }.catch {
                if (isFirst) {
                    reduce {
                        state.copy(
                            uiAction = UiAction.showErrorPage(it.getErrorMsg())
                        )
                    }
                } else {
                    // Both indicators stop whichever one started, and list and currentPage stay as
                    // they were.
                    reduce {
                        state.copy(
                            refreshContentStateEnum = RefreshContentStateEnum.Stop,
                            loadMoreContentStateEnum = RefreshContentStateEnum.Stop
                        )
                    }
                }
                // The toast is posted for every failure, first load included.
                postSideEffect(RankListEffect.Toast(it.getErrorMsg()))
            }.onEach {
                // The start page replaces the list, and later pages append to it, so 20 items plus
                // a 20-item page 2 gives 40; null data counts as empty.
                val list = if (page == PageInfo.START_PAGE) {
                    it.data?.toPersistentList() ?: persistentListOf()
                } else {
                    state.list.addAll(it.data?.toPersistentList() ?: persistentListOf())
                }
                // hasMore comes from the response page info, and currentPage advances only here.
                reduce {
                    state.copy(
                        uiAction = UiAction.showSuccessPage(),
                        list = list,
                        currentPage = page,
                        hasMore = it.page.hasMore,
                        refreshContentStateEnum = RefreshContentStateEnum.Stop,
                        loadMoreContentStateEnum = RefreshContentStateEnum.Stop
                    )
                }
            }.flowOn(Dispatchers.IO).launchIn(viewModelScope)
    }
}
