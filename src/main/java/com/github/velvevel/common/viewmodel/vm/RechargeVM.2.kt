package com.github.velvevel.common.viewmodel.vm

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.github.velvevel.common.viewmodel.contract.RechargeEffect
import com.github.velvevel.common.viewmodel.contract.RechargeState
import com.github.velvevel.core.entity.UserInfo
import com.github.velvevel.core.entity.mine.CheckPayResultInfo
import com.github.velvevel.core.entity.mine.ShopInfo
import com.github.velvevel.core.mmkv.UserRepository
import com.github.velvevel.core.viewmodel.BaseVM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retry
import rxhttp.RxHttp
import rxhttp.toFlowResponse

class RechargeVM : BaseVM<RechargeState, RechargeEffect>(RechargeState()) {

    private var checkResultJob: Job? = null

    private val userInfoObserver by lazy {
        Observer<UserInfo> { userInfo ->
            intent {
                userInfoChanged(userInfo)
            }
        }
    }

    override fun initLoad() = intent {
        getShopInfo(true)
        // observeForever must be called on the main thread, so this blocks until the observer is
        // registered; onCleared removes the same lazy instance.
        runBlocking(Dispatchers.Main) {
            //用户信息发生变化
            UserRepository.userInfo.observeForever(userInfoObserver)
        }
    }

    fun getShopInfo(showLoading: Boolean): Job {
        return intent {
            RxHttp.postEncryptForm("v1/game/shop")
                .toFlowResponse<ShopInfo>()
                .onStart {
                    if (showLoading) showLoading()
                }
                .catch {
                    // Loading is hidden only if this call showed it.
                    if (showLoading) hideLoading()
                    post(RechargeEffect.RequestShopInfoFailed(it))
                }
                .onEach {
                    if (showLoading) hideLoading()
                    post(RechargeEffect.RequestShopInfoSuccess(it))
                }.launchIn(viewModelScope)
        }
    }

    fun choosePayType(index: Int) = blockingIntent {
        selectPayType(index)
    }

    fun chooseCoin(index: Int) = blockingIntent {
        selectCoin(index)
    }

    fun createOrder(videoId: String) = intent {
        createOrderBlock(videoId)
    }

    fun openPayWayFail(tips: String) = intent {
        openPayWayFailBlock(tips)
    }

    private fun setNeedCheckOrder(needCheckOrder: Boolean, orderSn: String) = intent {
        setNeedCheckOrderBlock(needCheckOrder, orderSn)
    }

    fun showLoadingDialog() = intent {
        showLoadingDialogBlock()
    }

    fun hideLoadingDialog() = intent {
        hideLoadingDialogBlock()
    }

    fun hidePayFailDialog() = intent {
        hidePayFailDialogBlock()
    }

    fun checkPayResult() = intent {
        // Without a pending order there is nothing to check, so only the loading dialog is closed.
        if (!state.needCheckOrder) {
            hideLoadingDialog()
            return@intent
        }
        if (state.orderSn.isEmpty()) {
            hideLoadingDialog()
            return@intent
        }
        // Only one payment check runs at a time; a new call cancels the previous one.
        checkResultJob?.cancel()
        checkResultJob = RxHttp.postEncryptForm("v1/user/check-pay")
            .add("order_sn", state.orderSn)
            .toFlowResponse<CheckPayResultInfo>()
            .map { verifyPayResult(it) }
            .retry(3) {
                delay(1000)
                true
            }
            .onStart {
                reduce {
                    copy(isLoading = true)
                }
                // Runs once before the first request, since onStart sits after retry.
                delay(2000)
            }.catch {
                // Reached only after all retries fail; the error is absorbed here.
                reduce {
                    copy(showPayFailDialog = true)
                }
            }
            .onEach { response ->
                handleCheckPayResult(response)
            }.onCompletion {
                // Request errors were already absorbed by catch, so a non-null cause comes from
                // cancellation or from handleCheckPayResult.
                if (it != null) {
                    post(RechargeEffect.ShowPayFail)
                } else {
                    reduce {
                        copy(showPayResultDialog = true)
                    }
                    // The result dialog stays up for 2 seconds before the screen is closed.
                    delay(2000)
                    reduce {
                        copy(showPayResultDialog = false)
                    }
                    post(RechargeEffect.FinishThis)
                }
            }.launchIn(viewModelScope)
    }

    fun clearData() = intent {
        clearDataBlock()
    }

    override fun onCleared() {
        super.onCleared()
        UserRepository.userInfo.removeObserver(userInfoObserver)
    }
}
