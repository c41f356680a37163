/*
 * Fetches the latest app version from a POST endpoint and turns the reply into view-model state
 * and one-shot effects. getAppVersion builds a flow inside intent. onStart may raise the loading
 * flag, and onEach stores the result and decides whether to post an upgrade dialog. catch turns
 * errors into a toast, and onCompletion lowers the flag. The hasShown flag persists in state
 * across calls, so it limits only optional upgrades on silent checks.
 */
package com.github.velvevel.core.viewmodel

import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.AppUtils
import com.github.velvevel.core.R
import com.github.velvevel.core.entity.main.VersionInfo
import com.github.velvevel.core.ext.toXmlString
import com.github.velvevel.core.rxhttp.error.getErrorMsg
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import rxhttp.BaseRxHttp
import rxhttp.RxHttp
import rxhttp.toFlow
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class AppVersionVM: BaseVM<AppVersionState, AppVersionEffect>(AppVersionState()) {

    /**
     * With showLoadingDialog true, any newer version opens the dialog, ignoring hasShown, and an
     * up-to-date result yields a toast; with it false, failures produce no effect.
     */
    @OptIn(ExperimentalStdlibApi::class)
    fun getAppVersion(showLoadingDialog: Boolean): Job = intent {
        RxHttp.postEncryptForm("v1/home/version")
            .toFlow(BaseRxHttp.wrapResponseParser<VersionInfo>(typeOf<VersionInfo>().javaType))
            .onStart {
                if(showLoadingDialog) reduce {
                    state.copy(
                        showLoadingDialog = true
                    )
                }
            }.catch {
                if(showLoadingDialog) postSideEffect(AppVersionEffect.Toast(it.getErrorMsg()))
            }.onEach {
                reduce {
                    state.copy(
                        versionInfo = it
                    )
                }
                if(showLoadingDialog){
                    // For example, server version 12 against installed 11 posts the dialog; 11
                    // against 11 skips it and reaches the toast below.
                    if(it.version > AppUtils.getAppVersionCode()){
                        postSideEffect(AppVersionEffect.ShowUpgradeDialog(it))
                        reduce {
                            state.copy(
                                hasShown = true
                            )
                        }
                    }
                }else if(it.version > AppUtils.getAppVersionCode()){
                    // A positive isMust opens the dialog on every silent check, whatever hasShown
                    // holds.
                    if(it.isMust > 0){
                        postSideEffect(AppVersionEffect.ShowUpgradeDialog(it))
                        reduce {
                            state.copy(
                                hasShown = true
                            )
                        }
                    }else{
                        // Optional updates are only offered once
                        if(!state.hasShown) {
                            postSideEffect(AppVersionEffect.ShowUpgradeDialog(it))
                            reduce {
                                state.copy(
                                    hasShown = true
                                )
                            }
                        }
                    }
                }
                if (showLoadingDialog && it.version <= AppUtils.getAppVersionCode()) {
                    postSideEffect(
                        AppVersionEffect.Toast(
                        R.string.core_current_is_lastest_version.toXmlString()
                    )
                    )
                }
            }.onCompletion {
                // onCompletion also runs after an error handled by catch, so the loading flag is
                // cleared on both paths.
                if(showLoadingDialog) reduce {
                    state.copy(
                        showLoadingDialog = false
                    )
                }
            }.launchIn(viewModelScope)
    }

}

/**
 * Each read calls getAppVersionVM again.
 */
val appVersionVM: AppVersionVM get() = getAppVersionVM()
