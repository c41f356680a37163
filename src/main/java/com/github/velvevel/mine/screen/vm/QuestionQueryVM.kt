/*
 * Fetches a list of help questions by encrypted form POST and keeps it in the view model state,
 * and lets the UI flip one question's open flag. The initial load and refresh both run getList,
 * which differs only in how loading and failure are shown. The request flow is collected in
 * viewModelScope. Each stage reduces a new state copy, and errors also post a toast effect.
 */
package com.github.velvevel.mine.screen.vm

import androidx.lifecycle.viewModelScope
import com.github.velvevel.core.entity.mine.QuestionQueryInfo
import com.github.velvevel.core.rxhttp.error.errorMsg
import com.github.velvevel.core.viewmodel.BaseVM
import com.github.velvevel.core.viewmodel.UiAction
import com.github.velvevel.mine.screen.contract.QuestionQueryEffect
import com.github.velvevel.mine.screen.contract.QuestionQueryState
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.BaseRxHttp
import rxhttp.RxHttp
import rxhttp.toFlow

class QuestionQueryVM : BaseVM<QuestionQueryState, QuestionQueryEffect>(QuestionQueryState()) {

    override fun initLoad(): Job = intent {
        firstLoad()
    }

    fun firstLoad(): Job = intent {
        getList(isFirst = true)
    }

    fun refresh(): Job = intent {
        getList(isFirst = false)
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun getList(isFirst: Boolean): Job = intent {
        RxHttp.postEncryptForm("v1/home/help-list")
            .add("type", 4)
            // Response body is unwrapped into the list of questions
            .toFlow(BaseRxHttp.wrapResponseParser<List<QuestionQueryInfo>>(typeOf<List<QuestionQueryInfo>>().javaType))
            .onStart {
                reduce {
                    // A first load swaps the whole page for a loading view, while a refresh keeps
                    // the current content and only sets isRefreshing.
                    if (isFirst) state.copy(uiAction = UiAction.showLoadingPage())
                    else state.copy(isRefreshing = true)
                }
            }.catch { error ->
                reduce {
                    // When a refresh fails, the list already shown stays in place and only the
                    // refreshing flag is cleared.
                    if (isFirst) state.copy(uiAction = UiAction.showErrorPage(error.errorMsg))
                    else state.copy(isRefreshing = false)
                }
                postSideEffect(QuestionQueryEffect.Toast(error.errorMsg))
            }.onEach { list ->
                reduce {
                    // An empty response shows the empty page but leaves the previous list in
                    // state.
                    if (list.isEmpty()) state.copy(uiAction = UiAction.showEmptyPage(), isRefreshing = false)
                    else state.copy(uiAction = UiAction.showSuccessPage(), list = list.toPersistentList(), isRefreshing = false)
                }
            }.launchIn(viewModelScope)
    }

    /**
     * The index must be inside the list bounds, or the get and set calls throw.
     */
    fun switchOpen(index: Int): Job = intent {
        reduce {
            state.copy(
                list = state.list.set(index, state.list[index].copy(isOpen = !state.list[index].isOpen))
            )
        }
    }
}
