/*
 * Keeps the main tab screen's UI state and updates it through intent and reduce blocks: tab
 * colours, whether detail can open, the register reward dialog, the current home video and
 * chapter, and the user info. initLoad attaches an observer to UserRepository.userInfo that copies
 * each emitted user into state, and onCleared detaches that same observer.
 */
package com.github.velvevel.common.viewmodel.vm

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.github.velvevel.common.viewmodel.contract.MainTabEffect
import com.github.velvevel.common.viewmodel.contract.MainTabState
import com.github.velvevel.core.entity.UserInfo
import com.github.velvevel.core.mmkv.UserRepository
import com.github.velvevel.core.ui.theme.color_17181a
import com.github.velvevel.core.ui.theme.color_333333
import com.github.velvevel.core.ui.theme.color_a2a2a3
import com.github.velvevel.core.ui.theme.color_ffffff
import com.github.velvevel.core.viewmodel.BaseVM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MainTabVM : BaseVM<MainTabState, MainTabEffect>(MainTabState()) {

    /**
     * Lazy, so registering and removing use one shared instance.
     */
    private val userInfoObserver by lazy {
        Observer<UserInfo?> {
            intent {
                reduce {
                    state.copy(userInfo = it)
                }
            }
        }

    }

    override fun initLoad() = intent {
        // LiveData's observeForever must be called on the main thread.
        viewModelScope.launch(Dispatchers.Main) {
            // This observer is not tied to a lifecycle, so it stays attached until onCleared
            // removes it.
            UserRepository.userInfo.observeForever(userInfoObserver)
        }
    }

    fun setTabStyle(isBlack: Boolean) = intent {

        reduce {
            // Both styles keep the unselected text at color_a2a2a3; only the container and
            // selected text colours change.
            if (isBlack) {
                state.copy(
                    tabContainerColor = color_17181a,
                    tabTextSelectColor = color_ffffff,
                    tabTextUnSelectColor = color_a2a2a3,
                )
            } else {
                state.copy(
                    tabContainerColor = color_ffffff,
                    tabTextSelectColor = color_333333,
                    tabTextUnSelectColor = color_a2a2a3,
                )
            }
        }
    }

    fun setCanOpenDetail(canOpenDetail: Boolean) = intent {

        reduce {
            state.copy(canOpenDetail = canOpenDetail)
        }
    }

    fun showRegisterRewardDialog(reward: Double) = intent {
        reduce {
            state.copy(showRegisterRewardDialog = true, registerReward = reward)
        }
    }

    fun hideRegisterRewardDialog() = intent {
        reduce {
            // registerReward keeps its last value after the dialog is hidden.
            state.copy(showRegisterRewardDialog = false)
        }
    }

    override fun onCleared() {
        super.onCleared()

        // Without this, the repository's LiveData would keep calling this view model after it is
        // cleared.
        UserRepository.userInfo.removeObserver(userInfoObserver)
    }

    fun setCurrentHomeVideoId(videoId: String, chapterId: String?) = intent {
        reduce {
            state.copy(currentHomeVideoId = videoId, currentHomeChapterId = chapterId)
        }
    }

    fun setVideoTabIndex(index: Int) = intent {
        // The index goes out as a one-off side effect rather than being stored in state.
        postSideEffect(MainTabEffect.ChangeVideoTabIndex(index))
    }
}
