/*
 * Bundles the recharge dialog's two string navigation arguments.
 */
package com.ramcosta.composedestinations.generated.mine.destinations

data class RechargeDialogDestinationNavArgs(
    val needDiamond: String,
    val videoId: String
)
