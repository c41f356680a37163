/*
 * Holds one immutable snapshot of the recharge screen: the user, page and dialog flags, the coin,
 * member and payment-type lists, two selection indexes, and order and payment fields. It is a data
 * class, so each change is a new instance made by copying it.
 */
package com.github.velvevel.common.viewmodel.contract

import com.github.velvevel.core.entity.UserInfo
import com.github.velvevel.core.entity.mine.CoinInfo
import com.github.velvevel.core.entity.mine.PayTypeInfo
import com.github.velvevel.core.mmkv.UserRepository
import com.github.velvevel.core.viewmodel.UiAction
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

/**
 * The userInfo default reads UserRepository.userInfo.value whenever the constructor runs without
 * that argument, so a new state picks up the user stored at that moment. Both indexes start at 0
 * while every list starts empty.
 */
data class RechargeState(
    val userInfo: UserInfo? = UserRepository.userInfo.value,
    val uiAction: UiAction = UiAction.showLoadingPage(),
    val showLoadingDialog: Boolean = false,
    val coin: PersistentList<CoinInfo> = persistentListOf(),
    val member: PersistentList<CoinInfo> = persistentListOf(),
    val payType: PersistentList<PayTypeInfo> = persistentListOf(),
    val chosenTypeIndex: Int = 0,
    val chosenCoinIndex: Int = 0,
    val needCheckOrder: Boolean = false,
    val orderSn: String = "",
    val payUrl: String = "",
    val showPayFailDialog: Boolean = false,
    val showPayResultDialog: Boolean = false,
    val payTips: String = ""
)
