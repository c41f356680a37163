/*
 * Drives a search screen whose state holds the key, history, results, page status and a dialog
 * flag. History is stored as a JSON string in ConfigRepository.searchHistoryList. The view model
 * writes it with postValue and reads it back only through a forever observer, so state.list
 * changes when that write is delivered. A search saves the key, posts it to the server and maps
 * request start, failure and data into the page status.
 */
package com.github.velvevel.video.screen.vm

import org.orbitmvi.orbit.blockingIntent
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.github.velvevel.core.entity.video.SearchResultInfo
import com.github.velvevel.core.mmkv.ConfigRepository
import com.github.velvevel.core.rxhttp.error.getErrorMsg
import com.github.velvevel.core.viewmodel.BaseVM
import com.github.velvevel.core.viewmodel.UiAction
import com.github.velvevel.video.screen.contract.SearchEffect
import com.github.velvevel.video.screen.contract.SearchState
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import rxhttp.RxHttp
import rxhttp.toFlow
import rxhttp.toFlowResponse

class SearchVM : BaseVM<SearchState, SearchEffect>(SearchState()) {
    override fun initLoad() = intent {
        // observeForever must be called on the main thread, hence the Main dispatcher.
        viewModelScope.launch(Dispatchers.Main) {
            ConfigRepository.searchHistoryList.observeForever(historyListObserver)
        }
    }

    /**
     * Lazy, so initLoad and onCleared register and remove the same instance.
     */
    val historyListObserver by lazy {
        Observer<String> { historyJson ->
            intent {
                reduce {
                    val list = GsonUtils.fromJson<List<String>>(historyJson, GsonUtils.getListType(String::class.java))
                    state.copy(list = list!!.toPersistentList())
                }
            }
        }
    }

    /**
     * 设置搜索内容
     *
     * @param searchKey 搜索内容
     */
    fun setSearchKey(searchKey: String) = blockingIntent {
        // Clearing the key leaves result mode and shows the success page, bringing back the
        // history view. A non-empty key keeps the current result view until search runs.
        reduce {
            state.copy(
                isResult = if (searchKey.isEmpty()) false else state.isResult,
                searchKey = searchKey,
                uiAction = if (searchKey.isEmpty()) UiAction.showSuccessPage() else state.uiAction
            )
        }
    }

    /**
     * 搜索
     */
    fun search() = intent {
        if (state.searchKey.isEmpty()) return@intent
        //保存搜索关键字到本地
        saveSearchKey2Local(state.searchKey)
        // The flow runs in viewModelScope, so the request is cancelled when the view model is
        // cleared.
        RxHttp.postEncryptForm("v1/home/search")
            .add("keyword", state.searchKey).toFlowResponse<List<SearchResultInfo>>()
            .onStart {
                reduce {
                    state.copy(
                        isResult = true,
                        uiAction = UiAction.showLoadingPage()
                    )
                }
            }
            .catch {
                reduce {
                    state.copy(
                        isResult = true,
                        uiAction = UiAction.showErrorPage(it.getErrorMsg())
                    )
                }
                // A failure is shown both as the error page and as a toast.
                postSideEffect(SearchEffect.Toast(it.getErrorMsg()))
            }
            .onEach {
                reduce {
                    state.copy(
                        isResult = true,
                        resultList = it.toPersistentList(),
                        uiAction = if (it.isEmpty()) UiAction.showEmptyPage() else UiAction.showSuccessPage()
                    )
                }
            }.launchIn(viewModelScope)
    }

    /**
     * 保存搜索记录到本地
     *
     * @param key 搜索关键字
     */
    private fun saveSearchKey2Local(key: String) = intent {
        //搜索历史，关键字移到最前
        var newList = state.list.removeAll { it == key }
        newList = newList.add(0, key)
        // Example: history [a, b, c] with key b gives [b, a, c]. A new key on 15 entries makes 16,
        // and the oldest is dropped.
        ConfigRepository.searchHistoryList.postValue(
            GsonUtils.toJson(
                newList.subList(
                    0, if (newList.size > 15) 15 else newList.size
                )
            )
        )
    }

    /**
     * 点击结果项
     *
     * @param index 索引
     */
    fun clickResultItem(index: Int) = intent {
        // index must be a valid position in resultList.
        postSideEffect(SearchEffect.OpenVideoChapterScreen(state.resultList[index].id))
    }

    /**
     * 清理历史记录
     */
    fun cleanHistory() = intent {
        // The observer empties state.list later. The dialog is hidden at once.
        ConfigRepository.searchHistoryList.postValue(GsonUtils.toJson(emptyList<String>()))
        hideMessageDialog()
    }

    /**
     * 显示消息弹窗
     */
    fun showMessageDialog() = blockingIntent {
        reduce {
            state.copy(
                showMessageDialog = true
            )
        }
    }

    /**
     * 隐藏消息弹窗
     */
    fun hideMessageDialog() = blockingIntent {
        reduce {
            state.copy(
                showMessageDialog = false
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        // observeForever is not tied to a lifecycle, so without this the observer would keep
        // reducing after the view model is cleared.
        ConfigRepository.searchHistoryList.removeObserver(historyListObserver)
    }
}
