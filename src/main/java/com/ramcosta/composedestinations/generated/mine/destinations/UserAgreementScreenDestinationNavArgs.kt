package com.ramcosta.composedestinations.generated.mine.destinations

/**
 * type: "1" user agreement, "2" privacy policy, "3" recharge agreement.
 */
data class UserAgreementScreenDestinationNavArgs(
    val type: String,
)
