/*
 * Posts a payment-success Toast side effect, with text read from the mine_recharge_success string
 * resource; the info argument is not read, so every call shows the same message.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.R
import com.github.velvevel.common.viewmodel.contract.RechargeEffect
import com.github.velvevel.common.viewmodel.contract.RechargeState
import com.github.velvevel.core.entity.mine.CheckPayResultInfo
import com.github.velvevel.core.ext.toXmlString

import org.orbitmvi.orbit.syntax.Syntax

/**
 * 支付成功toast
 */
internal class CheckPayResultToast(
    private val syntax: Syntax<RechargeState, RechargeEffect>
) {
    suspend operator fun invoke(info: CheckPayResultInfo) {
        syntax.postSideEffect(RechargeEffect.Toast(R.string.mine_recharge_success.toXmlString()))
    }
}
