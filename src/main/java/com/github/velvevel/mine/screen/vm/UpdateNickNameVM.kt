/*
 * Holds the state for a nickname-edit screen and sends the new nickname to the server. Once
 * initLoad runs, the shared UserRepository.userInfo LiveData feeds its user into state. Text input
 * is written to state through setNickname, and updateNickname reads it back. After a successful
 * request, the updated user is posted back to the repository, so the observer sees it too.
 * onCleared detaches the observer that initLoad attached.
 */
package com.github.velvevel.mine.screen.vm

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.github.velvevel.core.entity.UserInfo
import com.github.velvevel.core.entity.mine.UpdateInfoResultInfo
import com.github.velvevel.core.ext.toXmlString
import com.github.velvevel.core.mmkv.UserRepository
import com.github.velvevel.core.rxhttp.error.errorMsg
import com.github.velvevel.core.viewmodel.BaseVM
import com.github.velvevel.mine.R
import com.github.velvevel.mine.screen.contract.UpdateNickNameEffect
import com.github.velvevel.mine.screen.contract.UpdateNickNameState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import org.orbitmvi.orbit.blockingIntent
import rxhttp.RxHttp
import rxhttp.toFlow

class UpdateNickNameVM :
    BaseVM<UpdateNickNameState, UpdateNickNameEffect>(UpdateNickNameState()) {

    /**
     * Created lazily and then reused, so removeObserver in onCleared gets the same instance that
     * initLoad registered.
     */
    private val userInfoObserver: Observer<UserInfo?> by lazy {
        Observer<UserInfo?> {
            intent {
                reduce {
                    // A null user clears the nickname field to an empty string.
                    val nickname = it?.nickname ?: ""
                    state.copy(userInfo = it, nickname = nickname)
                }
            }
        }
    }

    override fun initLoad(): Job = intent {
        // LiveData requires observeForever to be called on the main thread.
        viewModelScope.launch(Dispatchers.Main) {
            UserRepository.userInfo.observeForever(userInfoObserver)
        }
    }
    fun setNickname(text: String) {
        // blockingIntent applies the reduce before returning, so the text field's state keeps pace
        // with typing.
        blockingIntent {
            reduce {
                state.copy(nickname =  text)
            }
        }
    }

    fun updateNickname() = intent {
        // An empty nickname shows a toast and sends no request.
        if (state.nickname.isEmpty()){
            postSideEffect(UpdateNickNameEffect.Toast(R.string.mine_please_enter_nickname.toXmlString()))
            return@intent
        }

        RxHttp.postEncryptForm("v1/user/update-info")
            .add("nick_name",state.nickname)
            .toFlow<UpdateInfoResultInfo>()
            .onStart {
                reduce {
                    state.copy(showLoadingDialog = true)
                }
            }
            .catch {
                postSideEffect(UpdateNickNameEffect.Toast(it.errorMsg))
                reduce {
                    state.copy(showLoadingDialog = false)
                }
            }
            .onEach {
                // A toast appears only when the server response includes a message.
                it.message?.let { it1 -> postSideEffect(UpdateNickNameEffect.Toast(it1)) }
                val userInfo = state.userInfo?.copy(nickname = state.nickname)
                // Posting to the shared LiveData also triggers userInfoObserver, which writes the
                // same nickname into state again.
                UserRepository.userInfo.postValue(userInfo)
                reduce {
                    state.copy(showLoadingDialog =  false, userInfo = userInfo)
                }
            }
            .launchIn(viewModelScope)
    }

    override fun onCleared() {
        super.onCleared()
        UserRepository.userInfo.removeObserver(userInfoObserver)
    }
}
