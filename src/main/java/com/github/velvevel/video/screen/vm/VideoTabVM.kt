/*
 * View model for a video tab that mirrors the shared user info into screen state and turns taps
 * into navigation side effects. The observer registered in initLoad feeds each user info change
 * into state, onCleared removes that same observer, and openNoticeScreen reads the user info held
 * at call time.
 */
package com.github.velvevel.video.screen.vm

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.github.velvevel.core.entity.UserInfo
import com.github.velvevel.core.entity.isLogin
import com.github.velvevel.core.mmkv.UserRepository
import com.github.velvevel.core.viewmodel.BaseVM
import com.github.velvevel.video.screen.contract.VideoTabEffect
import com.github.velvevel.video.screen.contract.VideoTabState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideoTabVM: BaseVM<VideoTabState, VideoTabEffect>(VideoTabState()) {
    // Mirrors the repository's user info into the screen state
    private val userInfoObserver by lazy {
        Observer<UserInfo?> { userInfo -> intent { reduce { state.copy(userInfo = userInfo) } } }

    }

    override fun initLoad() = intent {
        // LiveData's observeForever must run on the main thread, hence the Main dispatcher.
        viewModelScope.launch(Dispatchers.Main) {
            UserRepository.userInfo.observeForever(userInfoObserver)
        }
    }

    fun openNoticeScreen() = intent {
        // Users who are not logged in are sent to login instead of notices.
        if (state.userInfo.isLogin()) {
            postSideEffect(VideoTabEffect.OpenNoticeScreen)
        } else {
            postSideEffect(VideoTabEffect.OpenLoginScreen)
        }
    }

    fun openSearchScreen() = intent {
        postSideEffect(VideoTabEffect.OpenSearchScreen)
    }

    override fun onCleared() {
        super.onCleared()
        // observeForever has no lifecycle owner, so without this removal the repository would keep
        // holding this view model.
        UserRepository.userInfo.removeObserver(userInfoObserver)
    }
}
