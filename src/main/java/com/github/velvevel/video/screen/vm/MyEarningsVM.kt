/*
 * Loads a paged payout log through an encrypted form POST and folds the results into
 * MyEarningsState. It also toggles a flag for an earnings info dialog. Every load goes through
 * getData, which sets a loading indicator when the request starts, handles failures, and replaces
 * or extends the list on success. state.page changes only after a successful response, so the next
 * page number always comes from the last page that loaded.
 */
package com.github.velvevel.video.screen.vm

import androidx.lifecycle.viewModelScope
import com.github.velvevel.core.entity.video.MyEarningsResultInfo
import com.github.velvevel.core.rxhttp.bean.PageInfo
import com.github.velvevel.core.rxhttp.error.errorMsg
import com.github.velvevel.core.viewmodel.BaseVM
import com.github.velvevel.core.viewmodel.UiAction
import com.github.velvevel.video.screen.contract.MyEarningsEffect
import com.github.velvevel.video.screen.contract.MyEarningsState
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

@OptIn(ExperimentalStdlibApi::class)
class MyEarningsVM : BaseVM<MyEarningsState, MyEarningsEffect>(MyEarningsState()) {

    override fun initLoad() = intent {
        firstLoad()
    }

    fun firstLoad() = intent {
        getData(true, PageInfo.START_PAGE)
    }

    fun refresh() = intent {
        getData(false, PageInfo.START_PAGE)
    }

    fun loadMore() = intent {
        // With state.page at 2 this requests page 3; after a failed load-more, state.page is still
        // 2, so calling again requests page 3 again.
        getData(false, state.page + 1)
    }

    /**
     * Each call starts its own flow collection in viewModelScope and does not return or keep the
     * resulting job.
     */
    private fun getData(isFirst: Boolean, page: Int) = intent {
        RxHttp.postEncryptForm("v1/home/pay-outs-log")
            .addQuery("page", page)
            .toFlow(BaseRxHttp.wrapResponseParser<MyEarningsResultInfo>(typeOf<MyEarningsResultInfo>().javaType))
            .onStart {
                // isFirst is checked before the page, so firstLoad shows the full loading page,
                // refresh sets the refresh indicator and loadMore sets the load-more indicator.
                if (isFirst) {
                    reduce {
                        state.copy(
                            uiAction = UiAction.showLoadingPage()
                        )
                    }
                } else if (page == PageInfo.START_PAGE) {
                    reduce {
                        state.copy(
                            isRefreshing = true
                        )
                    }
                } else {
                    reduce {
                        state.copy(
                            isLoadMore = true
                        )
                    }
                }
            }
            .catch {
                // Every failure posts a toast with the error message before state is changed.
                postSideEffect(MyEarningsEffect.Toast(it.errorMsg))
                // Only a first load switches to the error page; a failed refresh or load-more
                // keeps the current list and clears both indicators.
                if (isFirst) {
                    reduce {
                        state.copy(
                            uiAction = UiAction.showErrorPage(it.errorMsg)
                        )
                    }
                } else {
                    reduce {
                        state.copy(
                            isRefreshing = false,
                            isLoadMore = false
                        )
                    }
                }
            }
            .onEach { info ->
                val list = if (page == PageInfo.START_PAGE) {
                    // The start page replaces the list; later pages are appended to the list
                    // already in state.
                    info.list.toPersistentList()
                } else {
                    state.list.addAll(info.list)
                }

                reduce {
                    state.copy(
                        uiAction = if (list.isEmpty()) {
                            UiAction.showEmptyPage()
                        } else {
                            UiAction.showSuccessPage()
                        },
                        list = list,
                        isRefreshing = false,
                        isLoadMore = false,
                        hasMore = info.page.hasMore,
                        page = page,
                        incomeDesc = info.incomeDesc
                    )
                }
            }.launchIn(viewModelScope)
    }

    fun showEarningsIntroduceInfoDialogState(
    ) = intent {
        // This flag is separate from the loading state and is not touched by getData.
        reduce {
            state.copy(
                showEarningsIntroduceInfoDialog = true
            )
        }
    }

    fun hideEarningsIntroduceInfoDialogState(
    ) = intent {
        reduce {
            state.copy(
                showEarningsIntroduceInfoDialog = false
            )
        }
    }
}
