/*
 * Renders a transparent Material3 button with zero padding. Its label comes from
 * SendButtonTextContent, and its click goes through SendSmsClickLambda, so onClickSendSms runs
 * only while canSendCode is true.
 */
package com.github.velvevel.login.screen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class SendCodeButtonContent(
    private val canSendCode: Boolean,
    private val onClickSendSms: () -> Unit,
    private val sendButtonText: String
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        Button(
            remember(canSendCode, onClickSendSms) { SendSmsClickLambda(canSendCode, onClickSendSms) },
            colors = ButtonDefaults.buttonColors(Color.Transparent),
            contentPadding = PaddingValues(0.dp),
            content = { SendButtonTextContent(sendButtonText, canSendCode)(this) }
        )
    }
}
