/*
 * Loads a paged list of viewing history from the server, and clears that history on request.
 * initLoad registers an observer on the user repository, and a change of user triggers firstLoad.
 * firstLoad, refresh and loadMore all go through getData and differ only in the isFirst flag and
 * the page they pass. getData moves the state through a loading phase, then to either a result or
 * an error, and merges each page into state.list. clickItem and the dialog methods read or toggle
 * state and emit effects for the screen to act on.
 */
package com.github.velvevel.mine.screen.vm

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.github.velvevel.core.entity.UserInfo
import com.github.velvevel.core.entity.isDiffUser
import com.github.velvevel.core.entity.video.VideoCollectResultInfo
import com.github.velvevel.core.mmkv.UserRepository
import com.github.velvevel.core.rxhttp.bean.PageInfo
import com.github.velvevel.core.rxhttp.error.getErrorMsg
import com.github.velvevel.core.viewmodel.BaseVM
import com.github.velvevel.core.viewmodel.UiAction
import com.github.velvevel.mine.screen.contract.ViewHistoryEffect
import com.github.velvevel.mine.screen.contract.ViewHistoryState
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import rxhttp.RxHttp
import rxhttp.toFlow
import rxhttp.toFlowResponse

class ViewHistoryVM:BaseVM<ViewHistoryState,ViewHistoryEffect>(ViewHistoryState()) {

    /**
     * 用户信息变化 如果切换了用户 重新加载
     */
    private val userInfoObserver:Observer<UserInfo?> by lazy {
        Observer { userInfo ->
            intent {
                // The check runs before reduce stores the new user, so state.userInfo still holds
                // the previous user when it is compared.
                if (userInfo.isDiffUser(state.userInfo)){
                    firstLoad()
                }
                reduce {
                    state.copy(userInfo = userInfo)
                }
            }
        }
    }

    override fun initLoad()= intent {
        // LiveData's observeForever must be called on the main thread, which is why the Main
        // dispatcher is used here.
        viewModelScope.launch(Dispatchers.Main){
            UserRepository.userInfo.observeForever(userInfoObserver)
        }
    }

    fun firstLoad()= intent {
        getData(true,PageInfo.START_PAGE)
    }

    fun refresh()= intent {
        getData(false,PageInfo.START_PAGE)
    }

    fun loadMore()= intent {
        // The next page is one past the page stored by the last successful load. A failed load
        // does not advance state.page, so calling this again retries the same page.
        getData(false,state.page + 1)
    }

    /**
     * isFirst selects the full-page loading and error screens. Otherwise page chooses between the
     * refresh indicator for the start page and the load-more indicator for later pages.
     */
    private fun getData(isFirst: Boolean,page:Int)= intent {
        RxHttp.postEncryptForm("v1/home/record")
            .add("type",2)
            .addQuery("page",page)
            .addQuery("per-page",30)
            .toFlowResponse<VideoCollectResultInfo>()
            .onStart {
                reduce {
                    if(isFirst){
                        state.copy(uiAction = UiAction.showLoadingPage())
                    }else{
                        if(page == PageInfo.START_PAGE){
                            state.copy(isRefreshing = true)
                        }else{
                            state.copy(isLoading = true)
                        }
                    }
                }
            }
            .catch {
                reduce {
                    if(isFirst){
                        state.copy(uiAction = UiAction.showErrorPage(it.getErrorMsg()))
                    }else{
                        if(page == PageInfo.START_PAGE){
                            state.copy(isRefreshing = false)
                        }else{
                            state.copy(isLoading = false)
                        }
                    }
                }
                // The toast is posted on every failure, including a failed first load that already
                // shows the error page.
                postSideEffect(ViewHistoryEffect.Toast(it.getErrorMsg()))
            }
            .onEach {
                // A start-page response replaces the list, and any later page is appended to the
                // current list. For example, a start page and the page after it, each returning 30
                // items, leave 60 items.
                val list = if(page == PageInfo.START_PAGE){
                    it.data.toPersistentList()
                }else{
                    state.list.addAll(it.data)
                }
                reduce {
                    // The empty page is shown only when the merged list is empty, so an empty
                    // later page still shows success if earlier items exist. Both indicators are
                    // cleared whichever one was set.
                    state.copy(
                        uiAction = if(list.isEmpty()) UiAction.showEmptyPage() else UiAction.showSuccessPage(),
                        isRefreshing = false,
                        isLoading = false,
                        list = list,
                        page = page,
                        hasMore = it.page.hasMore
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    fun clickItem(index: Int) = intent {
        // An index outside the list is ignored, and no effect is posted.
        state.list.getOrNull(index)?.let {
            postSideEffect(ViewHistoryEffect.OpenVideoDetail(it.videoId,it.chapterId))
        }
    }

    fun clearViewHistory() = intent {
        // A single request removes the whole history. On success the local list is reset to the
        // start page with no further pages, and the confirmation dialog is closed.
        RxHttp.postEncryptForm("v1/home/record-del")
            .add("type",1)
            .toFlow<Any>()
            .onStart {
                reduce {
                    state.copy(showLoadingDialog = true)
                }
            }
            .catch {
                // On failure the list and the confirmation dialog stay as they were, and only a
                // toast is shown.
                postSideEffect(ViewHistoryEffect.Toast(it.getErrorMsg()))
            }
            .onEach {
                reduce {
                    state.copy(uiAction = UiAction.showEmptyPage(),
                        list = persistentListOf(),
                        page = PageInfo.START_PAGE,
                        hasMore = false,
                        showMessageDialog = false)
                }
            }
            .onCompletion {
                // This runs after success and after a caught error, so the loading dialog is always closed.
                reduce {
                    state.copy(showLoadingDialog = false)
                }
            }
            .launchIn(viewModelScope)
    }

    fun showMessageDialog() = intent {
        reduce {
            state.copy(showMessageDialog = true)
        }
    }

    fun hideMessageDialog() = intent {
        reduce {
            state.copy(showMessageDialog = false)
        }
    }


}
