/*
 * Orbit view model for the video feed of one areaType, where each public operation is an intent
 * that delegates to helper functions given the intent scope or this view model. Paging goes
 * through getData, starting at page 0 and then using state.nextPage. Two lazily built LiveData
 * observers feed repository changes into intents, and onCleared removes both from UserRepository.
 */
package com.github.velvevel.video.screen.vm

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.github.velvevel.core.entity.UserInfo
import com.github.velvevel.core.mmkv.UserRepository
import com.github.velvevel.core.viewmodel.BaseVM
import com.github.velvevel.video.screen.contract.VideoSideEffect
import com.github.velvevel.video.screen.contract.VideoState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class VideoVM(
    internal val areaType: Int
) :
    BaseVM<VideoState, VideoSideEffect>(
        state = VideoState()
    ) {

    /**
     * The launch returns at once, so the intent Job can complete before initLoadData finishes.
     */
    override fun initLoad(): Job = intent {
        viewModelScope.launch(Dispatchers.Main) {
            initLoadData()
        }
    }

    // Mirrors the repository's clear-screen flag into the state
    internal val clearScreenObserver by lazy {
        Observer<Boolean> {
            intent {
                reduce { state.copy(clearScreen = it) }
            }
        }
    }
    internal val userInfoObserver by lazy {
        Observer<UserInfo?> { info ->
            intent {
                updateUserInfo(info, this@VideoVM)
            }
        }
    }

    /**
     * Page 0 with isFirst true; loadMore instead reads state.nextPage when its own intent runs.
     */
    fun firstLoad(): Job = intent {
        getData(true, 0)
    }

    fun loadMore(showAnim: Boolean = true): Job = intent {
        getData(false, state.nextPage, showAnim)
    }

    private fun getData(
        isFirst: Boolean,
        page: Int,
        showLoadMoreAnim: Boolean = true
    ): Job = intent {
        getDataIntent(this, isFirst, page, showLoadMoreAnim)
    }

    /**
     * The one-argument call taking the intent scope is a different overload, not this member, so
     * it does not recurse; switchLike and hidePlayVideoGetCoinTips work the same way.
     */
    fun switchClearScreen(): Job = intent {
        switchClearScreen(this)
    }

    fun switchCollect(index: Int): Job = intent {
        switchCollectAction(index)
    }


    fun switchLike(index: Int): Job = intent {
        switchLike(index, this@VideoVM)
    }


    fun hidePlayVideoGetCoinTips(): Job = intent {
        hidePlayVideoGetCoinTips(this)
    }


    override fun onCleared() {
        super.onCleared()
        UserRepository.clearScreen.removeObserver(clearScreenObserver)
        UserRepository.userInfo.removeObserver(userInfoObserver)
    }
}
