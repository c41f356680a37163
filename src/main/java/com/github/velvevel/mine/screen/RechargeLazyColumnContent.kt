/*
 * Builds the recharge screen as four lazy-list rows: a balance header, a fixed 60 dp gap, the coin
 * and payment picker, and payment tips. Rows read vmState.value inside their item lambdas, so a
 * state change recomposes only the rows that read it.
 */
package com.github.velvevel.mine.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.github.velvevel.common.viewmodel.contract.RechargeState
import com.github.velvevel.common.viewmodel.vm.RechargeVM

internal class RechargeLazyColumnContent(
    private val vmState: State<RechargeState>,
    private val vm: RechargeVM,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item(key = "balanceItem") {
            val state = vmState.value
            // Shows a balance of 0.0 until user info is loaded.
            RechargeScreenHeader(state.userInfo?.diamond ?: 0.0)
        }
        lazyColumn.item {
            Spacer(
                modifier = Modifier
                    .height(60.dp),
            )
        }
        lazyColumn.item {
            // Choices go to the view model, which updates the state this row reads.
            RechargeCenter(
                rechargeState = vmState.value,
                onClickChooseCoin = vm::chooseCoin,
                onClickChooseType = vm::choosePayType,
                onClickPay = { vm.createOrder("") },
            )
        }
        lazyColumn.item { RechargeBottomTips(vmState.value.payTips) }
    }
}
