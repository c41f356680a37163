/*
 * Renders the send button's label text, and its colour depends on whether a code can currently be
 * sent.
 */
package com.github.velvevel.login.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.github.velvevel.core.ui.theme.color.textColor999999
import com.github.velvevel.core.ui.theme.color_fc8318

internal class SendButtonTextContent(
    private val sendButtonText: String,
    private val canSendCode: Boolean
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        Text(
            text = sendButtonText, color = if (canSendCode) {
                color_fc8318
            } else {
                textColor999999
            }
        )
    }
}
