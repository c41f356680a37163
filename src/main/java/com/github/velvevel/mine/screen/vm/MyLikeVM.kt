/*
 * Loads the current user's paged list of liked videos and keeps it in sync with the logged-in
 * user. initLoad registers an observer on UserRepository.userInfo; whenever the observed user
 * differs from the one in state, a first load runs. firstLoad, refresh and loadMore all route to
 * getList, which requests one page. getList sets the loading flags when the request starts,
 * reports errors as a toast, and on success either replaces or appends to the list.
 */
package com.github.velvevel.mine.screen.vm

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.github.velvevel.core.entity.UserInfo
import com.github.velvevel.core.entity.isDiffUser
import com.github.velvevel.core.entity.video.VideoCollectResultInfo
import com.github.velvevel.core.mmkv.UserRepository
import com.github.velvevel.core.rxhttp.bean.PageInfo
import com.github.velvevel.core.rxhttp.error.errorMsg
import com.github.velvevel.core.viewmodel.BaseVM
import com.github.velvevel.core.viewmodel.UiAction
import com.github.velvevel.mine.screen.contract.MyLikeEffect
import com.github.velvevel.mine.screen.contract.MyLikeState
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import rxhttp.BaseRxHttp
import rxhttp.RxHttp
import rxhttp.toFlow
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class MyLikeVM : BaseVM<MyLikeState, MyLikeEffect>(state = MyLikeState()) {

    override fun initLoad() = intent {
        // LiveData.observeForever must be called on the main thread, so registration is dispatched
        // to Dispatchers.Main.
        viewModelScope.launch(Dispatchers.Main) {
            UserRepository.userInfo.observeForever(userInfoObserver)
        }
    }

    override fun onCleared() {
        // observeForever is not tied to a lifecycle, so the observer has to be removed here, or
        // the repository keeps a reference to this view model after it is cleared.
        UserRepository.userInfo.removeObserver(userInfoObserver)
        super.onCleared()
    }

    /**
     * lazy keeps one observer instance, so the object registered in initLoad is the same one
     * removed in onCleared.
     */
    private val userInfoObserver by lazy {
        Observer<UserInfo?> { userInfo ->
            intent {
                // A user change (isDiffUser against the stored user) triggers a full-page reload
                // before the new user is stored in state.
                if (userInfo.isDiffUser(state.userInfo)) {
                    firstLoad()
                }
                reduce {
                    state.copy(userInfo = userInfo)
                }
            }
        }
    }

    /**
     * 首次加载
     */
    fun firstLoad() = intent {
        getList(isFirst = true, PageInfo.START_PAGE)
    }

    /**
     * 刷新
     */
    fun refresh() = intent {
        getList(isFirst = false, PageInfo.START_PAGE)
    }

    /**
     * 加载更多
     */
    fun loadMore() = intent {
        // Requests the page after the last loaded one. For example, with currentPage 2 it asks for
        // page 3. currentPage only advances on success, so a failed load more retries the same
        // page.
        getList(isFirst = false, state.currentPage + 1)
    }


    @OptIn(ExperimentalStdlibApi::class)
    private fun getList(isFirst: Boolean, page: Int): Job = intent {
        // Each call requests 30 items of type 1 for the given page, and the response is parsed
        // into VideoCollectResultInfo.
        RxHttp.postEncryptForm("v1/home/record")
            .add("type",1)
            .addQuery("page",page)
            .addQuery("per-page",30)
            .toFlow(BaseRxHttp.wrapResponseParser<VideoCollectResultInfo>(typeOf<VideoCollectResultInfo>().javaType))
                .onStart {
                    reduce {
                        // isFirst takes precedence; otherwise the page number tells whether this
                        // is a refresh (the start page) or a load more.
                        when{
                            isFirst -> {
                                state.copy(uiAction = UiAction.showLoadingPage())
                            }
                            page==PageInfo.START_PAGE->{
                                state.copy(isRefreshFinished = true)
                            }
                            else ->{
                                state.copy(isLoadMoreFinished = true )
                            }
                        }
                    }
                }
                .catch { throwable ->
                    reduce {
                        // Mirrors onStart: a first load shows the error page, while refresh and
                        // load more only reset their flag. Every branch also posts a toast.
                        when{
                            isFirst -> {
                                state.copy(uiAction = UiAction.showErrorPage(throwable.errorMsg))
                            }
                            page==PageInfo.START_PAGE->{
                                state.copy(isRefreshFinished = false)
                            }
                            else ->{
                                state.copy(isLoadMoreFinished = false )
                            }
                        }
                    }
                    postSideEffect(MyLikeEffect.Toast(throwable.errorMsg))
                }
                .onEach { result ->
                    val resultList = if (page == PageInfo.START_PAGE) {
                        // The start page replaces the list, so a refresh discards previously
                        // appended pages.
                        result.data.toPersistentList()
                    } else {
                        // Later pages are appended to the existing persistent list, producing a
                        // new list.
                        state.list.addAll(result.data)
                    }
                    reduce {
                        state.copy(
                            uiAction = if (resultList.isEmpty()) {
                                UiAction.showEmptyPage()
                            } else {
                                UiAction.showSuccessPage()
                            },
                            list = resultList,
                            currentPage = page,
                            hasMore = result.page.hasMore,
                            totalCount = result.page.totalCount,
                            isRefreshFinished = false,
                            isLoadMoreFinished = false
                        )
                    }
                }
                .launchIn(viewModelScope)
    }

}
