/*
 * Drives the login screen: it keeps the user-agreement checkbox in state and offers a guest login
 * and a WeChat login, both refused with a toast while the box is unchecked. The WeChat path runs
 * wechatAuthWithCheckAgreement, then wechatAuthWithPermission, then wechatAuth, whose SDK callback
 * hands an auth code to wechatLogin. Both network logins show the loading dialog for the whole
 * request, store the returned UserInfo in UserRepository and emit LoginSuccess, or emit a Toast
 * carrying the error message.
 */
package com.github.velvevel.login.screen.vm

import android.Manifest
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ActivityUtils
import com.github.velvevel.core.entity.UserInfo
import com.github.velvevel.core.ext.toXmlString
import com.github.velvevel.core.mmkv.ConfigRepository
import com.github.velvevel.core.mmkv.UserRepository
import com.github.velvevel.core.permission.XXPermissionUtil
import com.github.velvevel.core.rxhttp.error.errorMsg
import com.github.velvevel.core.viewmodel.BaseVM
import com.github.velvevel.core.wechat.WechatLoginCallback
import com.github.velvevel.core.wechat.WechatUtils
import com.github.velvevel.login.R
import com.github.velvevel.login.screen.contract.LoginEffect
import com.github.velvevel.login.screen.contract.LoginState
import com.hjq.permissions.XXPermissions
import org.orbitmvi.orbit.blockingIntent
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import rxhttp.RxHttp
import rxhttp.toFlowResponse

class LoginVM : BaseVM<LoginState, LoginEffect>(LoginState()) {

    fun changeUserAgreementCheck(isChecked: Boolean) {
        // blockingIntent finishes the reduce before returning, so the stored flag matches the
        // checkbox right after the tap.
        blockingIntent {
            reduce {
                state.copy(isCheckedUserAgreement = isChecked)
            }
        }
    }

    fun touristLogin() = intent {
        if (state.isCheckedUserAgreement) {
            // The device id from ConfigRepository is sent as sys_uid. The flow runs in
            // viewModelScope via launchIn, so this intent returns at once and the request is
            // cancelled with the ViewModel.
            RxHttp.postEncryptForm("v1/user/free-login")
                .add("sys_uid", ConfigRepository.deviceId)
                .toFlowResponse<UserInfo>()
                .onStart {
                    reduce {
                        state.copy(showLoadingDialog = true)
                    }
                }
                .catch { e ->
                    postSideEffect(LoginEffect.Toast(e.errorMsg))
                }
                .onEach {
                    // postValue is used because this runs inside a coroutine and LiveData's
                    // postValue may be called from any thread.
                    UserRepository.userInfo.postValue(it)
                    postSideEffect(LoginEffect.LoginSuccess)
                }
                .onCompletion {
                    // onCompletion runs after success, a caught error or cancellation, so the
                    // dialog is hidden in each case.
                    reduce {
                        state.copy(showLoadingDialog = false)
                    }
                }
                .launchIn(viewModelScope)
        } else {
            // The refusal toast fills the two placeholders of the format string with the
            // user-agreement and privacy-policy titles.
            val userContent = R.string.login_user_agreement.toXmlString()
            val privacyContent = R.string.login_privacy_policy.toXmlString()
            postSideEffect(
                LoginEffect.Toast(
                    R.string.login_please_read_and_agree_to_the_x_and_x.toXmlString(
                        userContent,
                        privacyContent
                    )
                )
            )
        }
    }


    fun wechatAuthWithCheckAgreement() = intent {
        // Same agreement check and refusal toast as touristLogin, but success continues to the
        // permission request.
        if (state.isCheckedUserAgreement) {
            wechatAuthWithPermission()
        } else {
            val userContent = R.string.login_user_agreement.toXmlString()
            val privacyContent = R.string.login_privacy_policy.toXmlString()
            postSideEffect(
                LoginEffect.Toast(
                    R.string.login_please_read_and_agree_to_the_x_and_x.toXmlString(
                        userContent,
                        privacyContent,
                    )
                )
            )
        }
    }


    private fun wechatAuthWithPermission() = intent {
        // Rationale text that XXPermissionUtil is given for the READ_PHONE_STATE request.
        val message = R.string.login_read_phone_status_permission_tips.toXmlString()
        // Authorization proceeds whether the permission is granted or not
        XXPermissionUtil.requestPermission(
            "LoginVM",
            message,
            XXPermissions.with(ActivityUtils.getTopActivity()),
            {
                wechatAuth()
            },
            {
                wechatAuth()
            },
            {
                wechatAuth()
            },
            {
                wechatAuth()
            },
            Manifest.permission.READ_PHONE_STATE
        )
    }

    internal fun wechatAuth() = intent {
        // Without WeChat installed, no auth is attempted and only a toast is shown.
        if (WechatUtils.instance.isInstall) {
            WechatUtils.instance.auth(object : WechatLoginCallback {

                override fun onStart() {
                }

                // The auth code from the WeChat SDK is passed to wechatLogin, which starts its own
                // intent.
                override fun loginSuccess(code: String) {
                    wechatLogin(code)
                }

                override fun loginFail() {
                }

            })
        } else {
            postSideEffect(LoginEffect.Toast(R.string.login_please_install_wechat.toXmlString()))
        }
    }

    internal fun wechatLogin(code: String) = intent {
        // Same request pipeline as touristLogin, but the WeChat auth code is sent to the server
        // instead of the device id.
        RxHttp.postEncryptForm("v1/user/wechat-login")
            .add("code", code)
            .toFlowResponse<UserInfo>()
            .onStart {
                reduce {
                    state.copy(showLoadingDialog = true)
                }
            }
            .catch { e ->
                postSideEffect(LoginEffect.Toast(e.errorMsg))
            }
            .onEach {
                UserRepository.userInfo.postValue(it)
                postSideEffect(LoginEffect.LoginSuccess)
            }
            .onCompletion {
                reduce {
                    state.copy(showLoadingDialog = false)
                }
            }
            .launchIn(viewModelScope)
    }
}
