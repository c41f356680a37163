/*
 * Backs an avatar-picking screen by loading server avatars, mirroring the shared user info into
 * state, holding a local choice and saving it. initLoad starts watching the repository's user info
 * and fetches the list. chooseAvatar only edits state. saveAvatar uploads a local file if needed,
 * updates the profile and posts the result back to the repository, which the observer then feeds
 * into state again. onCleared removes the observer that initLoad registered.
 */
package com.github.velvevel.mine.screen.vm

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.github.velvevel.core.entity.UserInfo
import com.github.velvevel.core.entity.mine.NetAvatarInfo
import com.github.velvevel.core.entity.mine.UpdateInfoResultInfo
import com.github.velvevel.core.mmkv.UserRepository
import com.github.velvevel.core.rxhttp.error.errorMsg
import com.github.velvevel.core.rxhttp.ext.addFileList
import com.github.velvevel.core.viewmodel.BaseVM
import com.github.velvevel.core.viewmodel.UiAction
import com.github.velvevel.mine.screen.contract.ChooseAvatarEffect
import com.github.velvevel.mine.screen.contract.ChooseAvatarState
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import rxhttp.RxHttp
import rxhttp.toFlow
import rxhttp.toFlowResponse

class ChooseAvatarVM : BaseVM<ChooseAvatarState, ChooseAvatarEffect>(ChooseAvatarState()) {

    /**
     * Created once lazily, so the same instance is registered in initLoad and removed in
     * onCleared.
     */
    private val userInfoObserver: Observer<UserInfo?> by lazy {
        Observer { userInfo ->
            intent {
                reduce {
                    state.copy(userInfo = userInfo)
                }
            }
        }
    }

    override fun initLoad(): Job = intent {
        // LiveData's observeForever must be called on the main thread, hence the Main dispatcher
        // here.
        viewModelScope.launch(Dispatchers.Main) {
            UserRepository.userInfo.observeForever(userInfoObserver)
        }
        getAvatarList()
    }

    fun getAvatarList() : Job = intent {
        // The loading page is shown when collection starts. Any failure becomes the error page,
        // and a successful response becomes the success page with the list stored as a persistent
        // list.
        RxHttp.postEncryptForm("v1/home/avatar-list")
            .toFlowResponse<List<NetAvatarInfo>>()
            .onStart {
                reduce {
                    state.copy(uiAction = UiAction.showLoadingPage())
                }
            }
            .catch {
                reduce {
                    state.copy(uiAction = UiAction.showErrorPage(it.errorMsg))
                }
            }
            .onEach {
                reduce {
                    state.copy(uiAction = UiAction.showSuccessPage(), avatarList = it.toPersistentList())
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Nothing is sent here; the choice lives only in state until saveAvatar. If userInfo is null
     * it stays null, so the choice is dropped.
     */
    fun chooseAvatar(avatar: String): Job = intent {
        reduce {
            state.copy(userInfo = state.userInfo?.copy(avatar = avatar))
        }
    }

    fun saveAvatar() :Job = intent {
        // With no userInfo or no avatar, no request is made and no loading dialog appears.
        state.userInfo?.avatar?.let {
            // A local path is uploaded first; a remote URL is used as is
            if (!it.startsWith("http")) {
                RxHttp.postEncryptForm("v1/user/upload-img")
                    .addFileList("file", listOf(it))
                    .toFlowResponse<List<String>>()
            } else {
                flowOf(listOf(it))
            }.flatMapConcat {
                RxHttp
                    .postEncryptForm("v1/user/update-info")
                    .add("avatar", it.first())
                    .toFlow<UpdateInfoResultInfo>()
            }.onStart {
                reduce {
                    state.copy(showLoadingDialog = true)
                }
            }.catch { e->
                postSideEffect(ChooseAvatarEffect.Toast(e.errorMsg))
            }.onEach {
                // This runs upstream of flowOn, so on IO; postValue is the LiveData call meant for
                // off-main threads.
                it.message?.let {
                    postSideEffect(ChooseAvatarEffect.Toast(it))
                }
                UserRepository.userInfo.postValue(
                    state.userInfo?.copy(
                        avatar = it.data?.avatar
                    )
                )
            }.onCompletion {
                // This runs after success or failure, so the loading dialog is always closed.
                reduce {
                    state.copy(showLoadingDialog = false)
                }
            }
                .flowOn(Dispatchers.IO)
                .launchIn(viewModelScope)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Without this, the repository's LiveData would keep the forever-observer and this
        // ViewModel alive after clearing.
        UserRepository.userInfo.removeObserver(userInfoObserver)
    }
}
