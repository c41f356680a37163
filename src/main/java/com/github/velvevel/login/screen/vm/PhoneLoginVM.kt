/*
 * Holds the phone and SMS-code login screen's state in an Orbit container. The setters copy typed
 * input into state. sendSms checks the number, posts it to the send-code endpoint and, on success,
 * starts a countdown that rewrites the resend button text. phoneLoginWithCheckAgreement requires a
 * non-empty phone and code and a checked agreement, then requests READ_PHONE_STATE. Every
 * permission callback runs smsLogin. Both network flows are launched in viewModelScope, raise
 * showLoadingDialog on start, clear it on completion and report errors as Toast side effects.
 */
package com.github.velvevel.login.screen.vm

import androidx.lifecycle.viewModelScope

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.RegexUtils
import com.github.velvevel.core.entity.UserInfo
import com.github.velvevel.core.ext.countDownByFlow
import com.github.velvevel.core.ext.toXmlString
import com.github.velvevel.core.mmkv.UserRepository
import com.github.velvevel.core.permission.XXPermissionUtil
import com.github.velvevel.core.rxhttp.error.errorMsg
import com.github.velvevel.core.viewmodel.BaseVM
import com.github.velvevel.login.R
import com.github.velvevel.login.screen.contract.PhoneLoginEffect
import com.github.velvevel.login.screen.contract.PhoneLoginState
import com.hjq.permissions.XXPermissions
import org.orbitmvi.orbit.blockingIntent

import kotlin.reflect.javaType
import kotlin.reflect.typeOf

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

import rxhttp.BaseRxHttp
import rxhttp.RxHttp
import rxhttp.toFlow

@OptIn(ExperimentalStdlibApi::class)
class PhoneLoginVM : BaseVM<PhoneLoginState, PhoneLoginEffect>(PhoneLoginState()) {
    companion object {
        /**
         * Countdown length passed to countDownByFlow; the tick lambda receives each value as i.
         */
        private const val COUNT_MAX_TIMER = 120
    }

    /**
     * blockingIntent applies the reduce before returning, so state follows each edit in call
     * order.
     */
    fun setPhone(phone: String) = blockingIntent {
        reduce { state.copy(phone = phone) }
    }

    fun setSmsCode(smsCode: String) = blockingIntent {
        reduce { state.copy(smsCode = smsCode) }
    }

    fun setInviteCode(inviteCode: String) = blockingIntent {
        reduce { state.copy(inviteCode = inviteCode) }
    }

    fun userAgreementCheckedChange(checked: Boolean) = blockingIntent {
        reduce { state.copy(userAgreementChecked = checked) }
    }

    /**
     * 显示计时器
     */
    private fun showTimerCount() {
        // Countdown callbacks run outside any intent, so each state change is wrapped in its own
        // intent; ticks show the count in the button text, and the finish callback restores the
        // plain resend text and sets sendSmsState to 2.
        COUNT_MAX_TIMER.countDownByFlow(
            viewModelScope,
            { i ->
                intent {
                    reduce { state.copy(sendSmsButtonText = toXmlString(R.string.login_resend_x, i)) }
                }
            },
            {
                intent {
                    reduce {
                        state.copy(
                            sendSmsButtonText = toXmlString(R.string.login_resend),
                            sendSmsState = 2
                        )
                    }
                }
            }
        )
    }

    fun sendSms(): Job = intent {
        // The emptiness test runs first, so an empty number is rejected before the simple mobile
        // regex is applied.
        if (state.phone.isEmpty() || !RegexUtils.isMobileSimple(state.phone)) {
            postSideEffect(
                PhoneLoginEffect.Toast(
                    toXmlString(R.string.login_please_input_the_correct_phone_number)
                )
            )
            return@intent
        }

        RxHttp.postEncryptForm("v1/user/send-code")
            .add("username", state.phone)
            .add("event", "login")
            .toFlow(BaseRxHttp.wrapResponseParser<Any>(typeOf<Any>().javaType))
            .onStart {
                // sendSmsState goes to 1 while the request is in flight; catch resets it to 0, and
                // the countdown's end sets it to 2.
                reduce { state.copy(showLoadingDialog = true, sendSmsState = 1) }
            }
            .catch { e ->
                reduce { state.copy(sendSmsState = 0) }
                postSideEffect(PhoneLoginEffect.Toast(e.errorMsg))
            }
            .onEach {
                // The countdown starts only when a response is emitted, so a failed request leaves
                // the button without a timer.
                showTimerCount()
            }.onCompletion {
                // onCompletion runs after both an emitted response and a caught error, so the
                // loading dialog is cleared either way.
                reduce { state.copy(showLoadingDialog = false) }
            }
            .launchIn(viewModelScope)
    }

    /**
     * The checks run in order and the first failure posts its Toast and stops; unlike sendSms, the
     * phone is only tested for emptiness here.
     */
    fun phoneLoginWithCheckAgreement(): Job = intent {
        if (state.phone.isEmpty()) {
            postSideEffect(
                PhoneLoginEffect.Toast(
                    toXmlString(R.string.login_please_input_the_correct_phone_number)
                )
            )
            return@intent
        }

        if (state.smsCode.isEmpty()) {
            postSideEffect(
                PhoneLoginEffect.Toast(
                    toXmlString(R.string.login_please_enter_the_verification_code)
                )
            )
            return@intent
        }

        if (state.userAgreementChecked) {
            phoneLoginWithPermission()
            return@intent
        }

        postSideEffect(
            PhoneLoginEffect.Toast(
                toXmlString(
                    R.string.login_please_read_and_agree_to_the_x_and_x,
                    toXmlString(R.string.login_user_agreement),
                    toXmlString(R.string.login_privacy_policy)
                )
            )
        )
    }

    private fun phoneLoginWithPermission(): Job = intent {
        val message: String = toXmlString(R.string.login_read_phone_status_permission_tips)
        // The same smsLogin call is passed for all four outcome callbacks, so login proceeds
        // whichever way the permission request ends.
        XXPermissionUtil.requestPermission(
            "LoginVM",
            message,
            XXPermissions.with(ActivityUtils.getTopActivity()),
            { smsLogin() },
            { smsLogin() },
            { smsLogin() },
            { smsLogin() },
            "android.permission.READ_PHONE_STATE"
        )
    }

    private fun smsLogin(): Job = intent {
        RxHttp.postEncryptForm("v1/user/code-login")
            .add("username", state.phone)
            .add("code", state.smsCode)
            .add("acode", state.channel.ifEmpty { state.inviteCode })
            .toFlow(BaseRxHttp.wrapResponseParser<UserInfo>(typeOf<UserInfo>().javaType))
            .onStart {
                reduce { state.copy(showLoadingDialog = true) }
            }
            .catch { e ->
                postSideEffect(PhoneLoginEffect.Toast(e.errorMsg))
            }
            .onEach {
                // The user info is published through UserRepository before LoginSuccess is posted,
                // and the effect carries the response's reward.
                UserRepository.userInfo.postValue(it)
                postSideEffect(PhoneLoginEffect.LoginSuccess(it.reward))
            }
            .onCompletion {
                // Clears the loading dialog whether the login succeeded or a caught error posted a
                // Toast.
                reduce { state.copy(showLoadingDialog = false) }
            }
            .launchIn(viewModelScope)
    }
}
