/*
 * Phone login form state; derived properties decide whether an SMS can be sent and whether the
 * invite code is shown.
 */
package com.github.velvevel.login.screen.contract

import com.github.velvevel.core.ext.toXmlString
import com.github.velvevel.core.mmkv.ConfigRepository
import com.github.velvevel.core.viewmodel.UiAction
import com.github.velvevel.login.R

data class PhoneLoginState(
    val uiAction: UiAction = UiAction.showSuccessPage(),
    val showLoadingDialog: Boolean = false,
    val phone: String = "",
    val inviteCode: String = "",
    val smsCode: String = "",
    val sendSmsButtonText : String = toXmlString( R.string.login_get_verification_code),
    val userAgreementChecked: Boolean = false,
    val sendSmsState: Int = 0,
    // the channel "000000" is treated as no channel
    val channel: String = ConfigRepository.channel.takeIf { it != "000000" } ?: ""

) {
    // False while sendSmsState is 1 or the phone is empty, e.g. phone "" gives false.
    val canSendSms: Boolean
        get() = sendSmsState != 1 && phone.isNotEmpty()
    
    // The default turns channel "000000" into empty, so that channel also shows the invite code.
    val showInviteCode: Boolean
        get() = channel.isEmpty()
}
