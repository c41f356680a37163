/*
 * Loads the signed-in user's collected videos page by page and lets the user pick entries and
 * delete them. It watches the shared user info: on sign-out it shows the success page, and when a
 * different user logs in it reloads from the first page. Every load goes through getList, whose
 * start, error and result handlers set the loading flags, the page number and the list inside
 * reduce blocks. initLoad must run to start observing, and onCleared removes that same observer.
 */
package com.github.velvevel.video.screen.vm

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.github.velvevel.core.entity.UserInfo
import com.github.velvevel.core.entity.isDiffUser
import com.github.velvevel.core.entity.isLogin
import com.github.velvevel.core.entity.video.VideoCollectResultInfo
import com.github.velvevel.core.mmkv.UserRepository
import com.github.velvevel.core.rxhttp.bean.PageInfo
import com.github.velvevel.core.rxhttp.error.NotLoginException
import com.github.velvevel.core.rxhttp.error.errorMsg
import com.github.velvevel.core.rxhttp.ext.addStringList
import com.github.velvevel.core.viewmodel.BaseVM
import com.github.velvevel.core.viewmodel.UiAction
import com.github.velvevel.video.screen.contract.CollectSideEffect
import com.github.velvevel.video.screen.contract.CollectState
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import rxhttp.RxHttp
import rxhttp.toFlowResponse

class CollectVM : BaseVM<CollectState, CollectSideEffect>(
    state = CollectState()
) {

    /**
     * Held lazily so that initLoad registers, and onCleared removes, one and the same Observer
     * instance.
     */
    private val userInfoObserver by lazy {
        Observer<UserInfo?> {
            intent {
                // Computed before reduce because reduce overwrites state.userInfo with the new
                // value, after which the comparison would see no change.
                val isDifferent = it.isDiffUser(state.userInfo)
                reduce {
                    state.copy(
                        userInfo = it,
                        uiAction = if (it == null) UiAction.showSuccessPage() else state.uiAction
                    )
                }
                if (it.isLogin() && isDifferent) {
                    firstLoad()
                }
            }
        }
    }

    override fun initLoad() = intent {
        // LiveData only allows observeForever on the main thread, so the call is moved onto
        // Dispatchers.Main.
        viewModelScope.launch(Dispatchers.Main) {
            UserRepository.userInfo.observeForever(userInfoObserver)
        }
    }

    fun firstLoad() = intent {
        getList(true, PageInfo.START_PAGE)
    }


    fun refresh() = intent {
        getList(false, PageInfo.START_PAGE)
    }

    fun loadMore() = intent {
        // currentPage is set only when a load succeeds, so a failed loadMore asks for the same
        // page again next time.
        getList(false, state.currentPage + 1)
    }

    /**
     * isFirst chooses full-page loading and error screens; otherwise page picks the indicator,
     * e.g. refresh passes false and START_PAGE and so sets isRefreshing.
     */
    private fun getList(isFirst: Boolean, page: Int) = intent {
        RxHttp.postEncryptForm("v1/home/record-collect")
            .add("type", 4)
            .addQuery("page", page)
            .toFlowResponse<VideoCollectResultInfo>()
            .onStart {
                reduce {
                    if (isFirst) {
                        state.copy(uiAction = UiAction.showLoadingPage())
                    } else {
                        if (page == PageInfo.START_PAGE) {
                            state.copy(isRefreshing = true)
                        } else {
                            state.copy(isLoading = true)
                        }
                    }
                }
            }
            .catch {
                // A not-logged-in error clears the flags and shows the success page, with no toast
                // and no error screen.
                if (it is NotLoginException) {
                    reduce {
                        state.copy(
                            uiAction = UiAction.showSuccessPage(),
                            isRefreshing = false,
                            isLoading = false
                        )
                    }
                    return@catch
                }
                reduce {
                    state.copy(
                        uiAction = if (isFirst) {
                            UiAction.showErrorPage(it.errorMsg)
                        } else {
                            state.uiAction
                        },
                        isRefreshing = false,
                        isLoading = false
                    )
                }
                postSideEffect(CollectSideEffect.Toast(it.errorMsg))
            }.onEach {
                // The start page replaces the list, while later pages are appended; addAll on the
                // persistent list returns a new list.
                val list = if (page == PageInfo.START_PAGE) {
                    it.data.toPersistentList()
                } else {
                    state.list.addAll(it.data)
                }

                reduce {
                    state.copy(
                        uiAction = if (list.isEmpty()) {
                            UiAction.showEmptyPage()
                        } else {
                            UiAction.showSuccessPage()
                        },
                        totalCount = it.page.totalCount,
                        list = list,
                        currentPage = page,
                        hasMore = it.page.hasMore,
                        isRefreshing = false,
                        isLoading = false
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    fun deleteCollect() = intent {
        if (state.list.isEmpty()) {
            return@intent
        }

        // Only chosen items are sent, and nothing is requested when none are chosen.
        val idList = state.list.filter { it.isChosen }.map { it.id }
        if (idList.isEmpty()) {
            return@intent
        }
        RxHttp.postEncryptForm("v1/home/record-del")
            .addStringList("id", idList)
            .add("type", 0)
            .toFlowResponse<Any>()
            .onStart {
                reduce {
                    state.copy(showLoadingDialog = true)
                }
            }
            .catch {
                postSideEffect(CollectSideEffect.Toast(it.errorMsg))
            }
            .onEach {
                // Drops the items chosen at response time and lowers totalCount by the number of
                // ids sent, e.g. 10 with 3 chosen becomes 7.
                val remaining = state.list.removeAll { it.isChosen }
                reduce {
                    state.copy(
                        totalCount = state.totalCount - idList.size,
                        list = remaining
                    )
                }
            }
            .onCompletion {
                // Runs on both success and failure, so the loading dialog is always cleared.
                reduce {
                    state.copy(showLoadingDialog = false)
                }
            }
            .launchIn(viewModelScope)

    }

    fun toggleEditMode() = intent {
        reduce {
            state.copy(
                editMode = !state.editMode
            )
        }
    }

    fun toggleChecked(index: Int) = intent {
        // index must fall within the list; set returns a new persistent list, which then replaces
        // the old one in state.
        val info = state.list[index].copy(isChosen = !state.list[index].isChosen)
        val list = state.list.set(index, info)
        reduce {
            state.copy(list = list)
        }
    }

    override fun onCleared() {
        super.onCleared()
        UserRepository.userInfo.removeObserver(userInfoObserver)
    }

}
