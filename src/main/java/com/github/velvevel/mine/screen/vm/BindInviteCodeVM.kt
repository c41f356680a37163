/*
 * Holds the invite-code binding screen's state and sends the bind request. Typing updates
 * state.inviteCode; save() posts that code, shows a loading dialog while the request runs, and
 * then either marks the cached user as bound and emits BindSuccess, or emits a Toast with the
 * error message.
 */
package com.github.velvevel.mine.screen.vm

import androidx.lifecycle.viewModelScope
import com.github.velvevel.core.mmkv.UserRepository
import com.github.velvevel.core.rxhttp.error.getErrorMsg
import com.github.velvevel.core.viewmodel.BaseVM
import com.github.velvevel.mine.screen.contract.BindInviteCodeEffect
import com.github.velvevel.mine.screen.contract.BindInviteCodeState
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import org.orbitmvi.orbit.blockingIntent
import rxhttp.BaseRxHttp
import rxhttp.RxHttp
import rxhttp.toFlow

class BindInviteCodeVM :
    BaseVM<BindInviteCodeState, BindInviteCodeEffect>(BindInviteCodeState()) {

    /**
     * blockingIntent applies the reduce before returning, so state follows each keystroke in
     * order.
     */
    fun inviteCodeChange(inviteCode: String) = blockingIntent {
        reduce { state.copy(inviteCode = inviteCode) }
    }

    /**
     * The opt-in is needed for typeOf(...).javaType.
     */
    @OptIn(ExperimentalStdlibApi::class)
    fun save(): Job = intent {
        RxHttp.postEncryptForm("v1/user/agent-bind")
            .add("acode", state.inviteCode)
            .toFlow(BaseRxHttp.wrapResponseParser<Any>(typeOf<Any>().javaType))
            .onStart {
                reduce { state.copy(showLoadingDialog = true) }
            }
            .catch { e ->
                postSideEffect(BindInviteCodeEffect.Toast(e.getErrorMsg()))
            }
            .onEach {
                // Mark the cached user as bound so observers refresh
                UserRepository.userInfo.postValue(UserRepository.userInfo.value?.copy(agentId = 1))
                postSideEffect(BindInviteCodeEffect.BindSuccess)
            }
            .onCompletion {
                // onCompletion runs after both success and a caught error, so the dialog closes
                // either way.
                reduce { state.copy(showLoadingDialog = false) }
            }
            .launchIn(viewModelScope)
    }
}
