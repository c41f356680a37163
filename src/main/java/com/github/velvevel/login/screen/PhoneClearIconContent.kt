/*
 * Draws a 15 dp clear-text icon only while the phone text is non-empty. Tapping the icon goes
 * through NoRippleClickableModifier, which clears the phone through onPhoneChange.
 */
package com.github.velvevel.login.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.github.velvevel.login.R

internal class PhoneClearIconContent(
    private val phone: String,
    private val onPhoneChange: (String) -> Unit
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // An empty phone emits nothing, so the icon disappears once the parent recomposes with the
        // cleared value.
        if (phone.isNotEmpty()) {
            Image(
                painterResource(R.drawable.login_ic_clear_text),
                null,
                Modifier
                    .size(15.dp)
                    .composed {
                        NoRippleClickableModifier(
                            enabled = true,
                            onClickLabel = null,
                            role = null,
                            onPhoneChange = onPhoneChange
                        )(this)
                    }
            )
        }
    }
}
