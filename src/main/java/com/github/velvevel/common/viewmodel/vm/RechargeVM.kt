/*
 * Drives a recharge screen: it loads the shop's coin products and payment types, records the
 * user's choices, creates an order, then polls the order's payment status. All screen data lives
 * in RechargeState and changes only through orbit intents and reduce, while one-off events such as
 * toasts, opening the pay URL, the pay-fail prompt and closing the screen go out as RechargeEffect
 * side effects. createOrder must run before checkPayResult, because it stores the needCheckOrder
 * flag and orderSn that the check reads. Each network flow is launched in viewModelScope, so its
 * intent returns at once and the request is cancelled when the ViewModel is cleared.
 */
package com.github.velvevel.common.viewmodel.vm

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope

import com.github.velvevel.common.R
import com.github.velvevel.common.viewmodel.contract.RechargeEffect
import com.github.velvevel.common.viewmodel.contract.RechargeState
import com.github.velvevel.core.entity.UserInfo
import com.github.velvevel.core.entity.mine.CheckPayResultInfo
import com.github.velvevel.core.entity.mine.CreateOrderInfo
import com.github.velvevel.core.entity.mine.ShopInfo
import com.github.velvevel.core.mmkv.UserRepository
import com.github.velvevel.core.ext.toXmlString
import com.github.velvevel.core.rxhttp.error.errorMsg
import com.github.velvevel.core.viewmodel.BaseVM
import com.github.velvevel.core.viewmodel.UiAction

import kotlin.reflect.javaType
import kotlin.reflect.typeOf

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retry

import org.orbitmvi.orbit.blockingIntent
import org.orbitmvi.orbit.syntax.Syntax

import rxhttp.BaseRxHttp
import rxhttp.RxHttp
import rxhttp.toFlow
import rxhttp.toFlowResponse

class RechargeVM : BaseVM<RechargeState, RechargeEffect>(RechargeState()) {

    /**
     * Holds the running payment-status check so that a new checkPayResult call can cancel it
     * first; only one check started here runs at a time.
     */
    private var checkResultJob: Job? = null

    /**
     * Lazy gives one Observer instance, and removeObserver in onCleared needs that same instance
     * to unregister it.
     */
    internal val userInfoObserver by lazy {
        Observer<UserInfo?> { userInfo ->
            intent {
                setUserInfo(userInfo)
            }
        }
    }

    override fun initLoad() = intent {
        getShopInfo(true)
        // The intent waits here until observeUserInfo has run on the main thread.
        runBlocking(Dispatchers.Main) {
            //用户信息发生变化
            observeUserInfo(this@RechargeVM)
        }
    }

    /**
     * The returned Job belongs to the intent, which ends once the flow is launched, not when the
     * response arrives.
     */
    fun getShopInfo(showLoading: Boolean): Job {
        return intent {
            RxHttp.postEncryptForm("v1/game/shop")
                .toFlowResponse<ShopInfo>()
                .onStart {
                    showShopInfoLoading(showLoading)
                }
                .catch {
                    // The loading page is replaced only if this call showed it.
                    handleShopInfoError(this@intent, showLoading, this, it)
                }
                .onEach {
                    applyShopInfo(this@intent, showLoading, it)
                }.launchIn(viewModelScope)
        }
    }

    /**
     * blockingIntent waits for the selection to be applied before returning, so the new index is
     * in state at once.
     */
    fun choosePayType(index: Int) = blockingIntent {
        selectPayType(index)
    }

    fun chooseCoin(index: Int) = blockingIntent {
        selectCoin(index)
    }

    @OptIn(ExperimentalStdlibApi::class)
    fun createOrder(videoId: String) = intent {
        // getOrNull turns an unset or out-of-range index into null; for example, index 3 with
        // three coins gives null, and the user sees the select-amount toast.
        val productId = state.coin.getOrNull(state.chosenCoinIndex)?.id
        if (productId.isNullOrEmpty()) {
            postSideEffect(RechargeEffect.Toast(R.string.common_please_select_the_amount_to_recharge.toXmlString()))
            return@intent
        }
        // Uses the same guard for the payment type, so no request is sent until both a coin and a
        // payment type are chosen.
        val paymentId = state.payType.getOrNull(state.chosenTypeIndex)?.paymentId
        if ( paymentId.isNullOrEmpty() ) {
            postSideEffect(RechargeEffect.Toast(R.string.common_please_select_payment_type.toXmlString()))
            return@intent
        }
        // The flow runs in viewModelScope, so the intent returns at once and the request is
        // cancelled with the ViewModel. catch sits before onEach, so only request and parse
        // failures become a toast. onCompletion clears the loading dialog after success, failure
        // or cancellation.
        RxHttp.postEncryptForm("v1/user/order")
            .add("type", "0")
            .add("product_id", productId)
            .add("payment_id", paymentId)
            .add("video_id", videoId)
            .toFlow(BaseRxHttp.wrapResponseParser<CreateOrderInfo>(typeOf<CreateOrderInfo>().javaType))
            .onStart {
                reduce {
                    return@reduce state.copy(showLoadingDialog = true)
                }
            }.catch { t: Throwable ->
                postSideEffect(RechargeEffect.Toast(t.errorMsg))
            }.onEach { info ->
                reduce {
                    state.copy(payUrl = info.redirectUrl)
                }
                // 开启需要检测订单状态
                setNeedCheckOrder(true, info.orderSn)
                // The order number is queued for checking before the pay URL opens, so a later
                // checkPayResult has an order to poll.
                postSideEffect(RechargeEffect.OpenUrlPay(info.redirectUrl))
            }.onCompletion { reduce { return@reduce state.copy(showLoadingDialog = false) } }
            .launchIn(viewModelScope)
    }

    fun openPayWayFail(tips: String) = intent {
        openPayWayFail(this, tips, this@RechargeVM)
    }

    internal fun setNeedCheckOrder(needCheckOrder: Boolean, orderSn: String) = intent {
        setNeedCheckOrderBlock(needCheckOrder, orderSn)
    }

    fun showLoadingDialog() = intent {
        showLoadingDialogBlock()
    }

    fun hideLoadingDialog() = intent {
        hideLoadingDialogIntent(this)
    }

    fun hidePayFailDialog() = intent {
        hidePayFailDialogIntent(this)
    }

    /**
     * Nothing is polled unless createOrder has flagged an order with a non-empty order number;
     * otherwise the loading dialog is just cleared.
     */
    fun checkPayResult() = intent {
        if (!state.needCheckOrder) {
            hideLoadingDialog()
            return@intent
        }
        if (state.orderSn.isEmpty()) {
            hideLoadingDialog()
            return@intent
        }
        // Cancelling the old check ends its flow with a CancellationException, which the
        // onCompletion below ignores.
        checkResultJob?.cancel()
        checkResultJob = RxHttp.postEncryptForm("v1/user/check-pay")
            .add("order_sn", state.orderSn)
            .toFlowResponse<CheckPayResultInfo>()
            // Each result puts the new balance into the stored user.
            .let { CheckPayResultFlow(it, this@intent) }
            .retry(3) {
                delay(1000)
                true
            }
            .onStart {
                reduce {
                    state.copy(showLoadingDialog = true)
                }
                // onStart sits below retry, so it runs once: it shows the dialog and waits 2
                // seconds before the first request.
                delay(2000)
            }
            .onEach { response ->
                CheckPayResultToast(this@intent)(response)
            }.onCompletion {
                // onCompletion sits above catch, so a failed check (after its retries) arrives
                // here with its cause. A cancelled check ends here without a result.
                if (it is CancellationException) return@onCompletion
                if (it != null) {
                    // A failure that has outlasted its retries shows the pay-fail side effect, and
                    // the catch below then sets the pay-fail dialog.
                    postSideEffect(RechargeEffect.ShowPayFail)
                } else {
                    // On success, the result dialog shows for 2 seconds and then the screen is
                    // asked to close.
                    reduce {
                        state.copy(showPayResultDialog = true)
                    }
                    delay(2000)
                    reduce {
                        state.copy(showPayResultDialog = false)
                    }
                    postSideEffect(RechargeEffect.FinishThis)
                }
            }.catch {
                reduce {
                    state.copy(showPayFailDialog = true)
                }
                CheckPayResultError(this@intent, this@RechargeVM)(this, it)
            }.launchIn(viewModelScope)
    }

    fun clearData() = intent {
        clearDataBlock()
    }

    /**
     * The full loading page appears only for loads that ask for it, such as the first load from
     * initLoad.
     */
    private suspend fun Syntax<RechargeState, RechargeEffect>.showShopInfoLoading(showLoading: Boolean) {
        if (showLoading){
            reduce { return@reduce state.copy(uiAction = UiAction.showLoadingPage()) }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Unregisters the observer so the user-info source stops calling into this ViewModel after
        // it is cleared.
        UserRepository.userInfo.removeObserver(userInfoObserver)
    }
}
