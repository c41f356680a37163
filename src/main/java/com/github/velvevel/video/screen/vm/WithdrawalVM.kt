/*
 * Drives the withdrawal screen: it loads the balance and the selectable gears from the
 * pay-outs-info endpoint into WithdrawalState, keeps track of which single gear is chosen, and
 * submits a withdrawal for that gear. Each public method runs inside intent, changes state through
 * reduce and sends one-off toasts or success events through postSideEffect. Network flows are
 * collected in viewModelScope via launchIn, so each request lives only as long as the ViewModel.
 * After a successful withdrawal the data is fetched again with isFirst false, which refreshes the
 * state without the full-page loading or error views.
 */
package com.github.velvevel.video.screen.vm

import androidx.lifecycle.viewModelScope

import com.github.velvevel.core.entity.video.WithdrawSuccessInfo
import com.github.velvevel.core.entity.video.WithdrawalInfo
import com.github.velvevel.core.ext.toXmlString
import com.github.velvevel.core.rxhttp.error.getErrorMsg
import com.github.velvevel.core.viewmodel.BaseVM
import com.github.velvevel.core.viewmodel.UiAction
import com.github.velvevel.video.R
import com.github.velvevel.video.screen.contract.WithdrawalEffect
import com.github.velvevel.video.screen.contract.WithdrawalState

import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

import rxhttp.RxHttp
import rxhttp.toFlow
import rxhttp.toFlowResponse

class WithdrawalVM : BaseVM<WithdrawalState, WithdrawalEffect>(WithdrawalState()) {

    override fun initLoad(): Job = intent {
        getData(true)
    }

    /**
     * isFirst picks the page handling: true shows the loading page on start and the error page on
     * failure, while false only toasts the failure and leaves the current page as it is.
     */
    fun getData(isFirst: Boolean) = intent {
        RxHttp.postEncryptForm("v1/home/pay-outs-info").toFlowResponse<WithdrawalInfo>()
            .onStart {
                if (isFirst)
                    reduce {
                        state.copy(uiAction = UiAction.showLoadingPage())
                    }
            }
            .catch {
                postSideEffect(WithdrawalEffect.Toast(it.getErrorMsg()))
                if (isFirst)
                    reduce {
                        state.copy(uiAction = UiAction.showErrorPage(it.getErrorMsg()))
                    }
            }
            .onEach {
                // The gear list is replaced with the one from the response, so a gear chosen
                // locally before the refresh is not carried over from the old list.
                reduce {
                    state.copy(
                        uiAction = UiAction.showSuccessPage(),
                        balance = it.balance,
                        freezeBalance = it.freezeBalance,
                        rule = it.rule,
                        rate = it.rate,
                        contact = it.contact,
                        gearList = it.gearList.toPersistentList()
                    )
                }
            }.launchIn(viewModelScope)
    }


    /**
     * index must be a valid position in gearList. For example, with gear 0 chosen, chooseGear(2)
     * unchecks 0 and checks 2. Calling it on the gear that is already chosen clears it and sets it
     * again, so it stays chosen.
     */
    fun chooseGear(index: Int) = intent {
        var list = state.gearList
        // Clear the previously chosen gear before selecting the new one
        val chooseIndex = list.indexOfFirst { it.choose }
        if (chooseIndex > -1) {
            list = list.set(
                chooseIndex,
                list[chooseIndex].copy(choose = false)
            )
        }
        list = list.set(
            index,
            list[index].copy(choose = true)
        )
        reduce {
            state.copy(
                gearList = list
            )
        }
    }

    fun withdraw() = intent {
        val info = state.gearList.firstOrNull { it.choose }
        if (info == null) {
            postSideEffect(WithdrawalEffect.Toast(R.string.video_choose_withdraw_amount.toXmlString()))
            return@intent
        }
        // An equal amount passes. With a balance of 50, a gear worth 50 is sent, and a gear worth
        // 100 is rejected here without any request.
        if (info.value > state.balance) {
            postSideEffect(WithdrawalEffect.Toast(R.string.video_insufficient_withdrawal_balance.toXmlString()))
            return@intent
        }

        RxHttp.postEncryptForm("v1/home/pay-outs")
            .add("gears_id", info.id)
            .toFlow<WithdrawSuccessInfo>()
            .onStart {
                reduce {
                    state.copy(
                        showLoadingDialog = true
                    )
                }
            }
            .catch {
                postSideEffect(WithdrawalEffect.Toast(it.getErrorMsg()))
            }
            .onEach {
                // The order is: the state gets the new balances first, then the toast and the
                // success event carrying the new balance, then a refresh with isFirst false.
                reduce {
                    state.copy(
                        balance = it.balance,
                        freezeBalance = it.freezeBalance
                    )
                }
                postSideEffect(WithdrawalEffect.Toast(it.message))
                postSideEffect(WithdrawalEffect.WithdrawSuccess(it.balance))
                getData(false)
            }
            .onCompletion {
                // onCompletion runs after success, a caught error or cancellation, so showLoadingDialog is
                // always cleared.
                reduce {
                    state.copy(
                        showLoadingDialog = false
                    )
                }
            }.launchIn(viewModelScope)
    }

    fun showWithdrawRuleDialogState() = intent {
        reduce {
            state.copy(
                showWithdrawRuleDialog = true
            )
        }
    }

    /**
     * This is the counterpart to showWithdrawRuleDialogState and only clears the flag that the
     * dialog visibility reads.
     */
    fun hideWithdrawRuleDialogState() = intent {
        reduce {
            state.copy(
                showWithdrawRuleDialog = false
            )
        }
    }
}
