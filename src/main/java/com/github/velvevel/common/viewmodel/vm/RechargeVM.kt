package com.github.velvevel.common.viewmodel.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.github.velvevel.common.R
import com.github.velvevel.common.viewmodel.contract.RechargeEffect
import com.github.velvevel.common.viewmodel.contract.RechargeState
import com.github.velvevel.core.entity.mine.CreateOrderInfo
import com.github.velvevel.core.ext.toXmlString
import com.github.velvevel.core.rxhttp.error.errorMsg
import com.github.velvevel.core.viewmodel.UiAction

import kotlin.reflect.javaType
import kotlin.reflect.typeOf

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.syntax.Syntax
import org.orbitmvi.orbit.viewmodel.container

import rxhttp.BaseRxHttp
import rxhttp.RxHttp
import rxhttp.toFlow

class RechargeVM :
    ViewModel(), ContainerHost<RechargeState, RechargeEffect> {

    override val container = container<RechargeState, RechargeEffect>(RechargeState())

    /**
     * KType.javaType is experimental, so this opt-in is needed.
     */
    @OptIn(ExperimentalStdlibApi::class)
    fun createOrder(videoId: String) = intent {
        // getOrNull turns an out-of-range index into null, so a missing choice shows the toast
        // instead of throwing; an empty id is treated the same.
        val productId = state.coin.getOrNull(state.chosenCoinIndex)?.id
        if (productId.isNullOrEmpty()) {
            postSideEffect(RechargeEffect.Toast(R.string.common_please_select_the_amount_to_recharge.toXmlString()))
            return@intent
        }
        val paymentId = state.payType.getOrNull(state.chosenTypeIndex)?.paymentId
        if ( paymentId.isNullOrEmpty() ) {
            postSideEffect(RechargeEffect.Toast(R.string.common_please_select_payment_type.toXmlString()))
            return@intent
        }
        // The flow runs in viewModelScope, so the intent returns at once and the request is
        // cancelled with the ViewModel. catch sits before onEach, so only request and parse
        // failures become a toast. onCompletion clears isLoading after success, failure or
        // cancellation.
        RxHttp.postEncryptForm("v1/user/order")
            .add("type", "0")
            .add("product_id", productId)
            .add("payment_id", paymentId)
            .add("video_id", videoId)
            .toFlow(BaseRxHttp.wrapResponseParser<CreateOrderInfo>(typeOf<CreateOrderInfo>().javaType))
            .onStart {
                reduce {
                    return@reduce state.copy(isLoading = true)
                }
            }.catch { t: Throwable ->
                postSideEffect(RechargeEffect.Toast(t.errorMsg))
            }.onEach { info ->
                reduce {
                    state.copy(redirectUrl = info.redirectUrl)
                }
                // 开启需要检测订单状态
                setNeedCheckOrder(true, info.orderSn)
                // Order checking is switched on before the pay page is opened.
                postSideEffect(RechargeEffect.OpenUrlPay(info.redirectUrl))
            }.onCompletion { reduce { return@reduce state.copy(isLoading = false) } }
            .launchIn(viewModelScope)
    }

    private suspend fun Syntax<RechargeState, RechargeEffect>.showShopInfoLoading(showLoading: Boolean) {
        if (showLoading){
            reduce { return@reduce state.copy(uiAction = UiAction.showLoadingPage()) }
        }
    }
}
