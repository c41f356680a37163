/*
 * Holds the mine tab's state by mirroring the shared user info and loading the customer service
 * list that backs a dialog. initLoad must run first: it registers the user info observer that
 * onCleared removes, and it prefetches the list silently. Later clicks reuse the cached list and
 * only open the dialog, so a request is made only while the list is still empty.
 */
package com.github.velvevel.mine.screen.vm

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.github.velvevel.core.entity.UserInfo
import com.github.velvevel.core.entity.mine.CustomerServiceInfo
import com.github.velvevel.core.mmkv.UserRepository
import com.github.velvevel.core.rxhttp.error.getErrorMsg
import com.github.velvevel.core.viewmodel.BaseVM
import com.github.velvevel.mine.screen.contract.MineTabEffect
import com.github.velvevel.mine.screen.contract.MineTabState
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import org.orbitmvi.orbit.blockingIntent
import rxhttp.BaseRxHttp
import rxhttp.RxHttp
import rxhttp.toFlow

class MineTabVM : BaseVM<MineTabState, MineTabEffect>(
    state = MineTabState()
) {
    /**
     * Created lazily so that the exact instance registered in initLoad is the one onCleared
     * removes.
     */
    private val userInfoObserver: Observer<UserInfo?> by lazy {
        Observer {
            intent {
                reduce {
                    state.copy(userInfo = it)
                }
            }
        }
    }

    override fun initLoad() = intent {
        // observeForever must be called on the main thread, and since it has no lifecycle owner it
        // keeps delivering until onCleared removes it.
        viewModelScope.launch(Dispatchers.Main) {
            UserRepository.userInfo.observeForever(userInfoObserver)
        }
        // Prefetches with no loading flag or dialog, so a later user click usually finds the list
        // already cached.
        clickCustomerService(false)
    }

    @OptIn(ExperimentalStdlibApi::class)
    fun clickCustomerService(needShowDialog: Boolean = true): Job = intent {
        // An empty response leaves the list empty, so the next click sends the request again.
        if (state.customerServiceList.isNotEmpty()) {
            if (needShowDialog) {
                showCustomerServiceDialog()
            }
            return@intent
        }
        // The flow is launched in viewModelScope, not inside the intent, so the returned Job
        // finishes before the response arrives.
        RxHttp.postEncryptForm("v1/home/customer")
            .toFlow(
                BaseRxHttp.wrapResponseParser<List<CustomerServiceInfo>>(
                    typeOf<List<CustomerServiceInfo>>().javaType
                )
            )
            .onStart {
                if (needShowDialog) {
                    reduce {
                        state.copy(showLoadingDialog = true)
                    }
                }
            }
            .catch { error ->
                postSideEffect(MineTabEffect.Toast(error.getErrorMsg()))
            }
            .onEach { response ->
                reduce {
                    state.copy(
                        customerServiceList = response.toPersistentList(),
                        showCustomerServiceDialog = needShowDialog
                    )
                }
            }
            .onCompletion {
                // onCompletion runs after success or a caught error, so the loading flag set in
                // onStart is cleared either way.
                if (needShowDialog) {
                    reduce {
                        state.copy(showLoadingDialog = false)
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    private fun showCustomerServiceDialog() = blockingIntent {
        reduce {
            state.copy(
                showCustomerServiceDialog = true
            )
        }
    }

    fun hideCustomerServiceDialog() = blockingIntent {
        reduce {
            state.copy(
                showCustomerServiceDialog = false
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        UserRepository.userInfo.removeObserver(userInfoObserver)
    }
}
