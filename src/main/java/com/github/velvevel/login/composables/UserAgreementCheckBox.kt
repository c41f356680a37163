/*
 * Renders a centred consent line: a circular checkbox, followed by a sentence in which the
 * user-agreement and privacy-policy terms are highlighted and clickable. The sentence is formatted
 * with both terms, cut into plain and term pieces by splitString, and rebuilt as an
 * AnnotatedString with a tagged, coloured span for each term. Taps on the text look up the tag at
 * the tapped offset to pick a link callback; taps outside both terms toggle the check state. The
 * checked state is not stored here, so the caller must hold isChecked and update it from
 * onCheckChanged.
 */
package com.github.velvevel.login.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.github.velvevel.core.composables.CircularCheckbox
import com.github.velvevel.login.R

@Composable
fun UserAgreementCheckBox(
    modifier: Modifier = Modifier,
    isChecked: Boolean,
    defaultTextColor: Color,
    highLightColor: Color,
    textSize: TextUnit = 12.sp,
    uncheckedIconRes: Int,
    checkedIconRes: Int,
    onCheckChanged: (Boolean) -> Unit,
    onClickUserAgreement: () -> Unit = {},
    onClickPrivacyPolicy: () -> Unit = {},
) {
    val userAgreement = stringResource(id = R.string.login_user_agreement)
    val privacyPolicy = stringResource(id = R.string.login_privacy_policy)
    // With terms A and B, a formatted text "read A and B" splits into "read ", "A", " and ", "B",
    // so each term arrives as its own piece and can be matched by equality below.
    val annotatedLinkString: AnnotatedString = buildAnnotatedString {
        splitString(
            stringResource(
                R.string.login_please_read_and_agree_to_the_x_and_x,
                userAgreement,
                privacyPolicy
            ),
            userAgreement,
            privacyPolicy
        ).forEach {
            if (it == userAgreement) {
                // The tag, not the stored value, is what the click handler searches for, so each
                // term's tag must match the one used in onClick.
                pushStringAnnotation("userAgreementStr", userAgreement)
                withStyle(
                    style = SpanStyle(
                        color = highLightColor,
                        fontSize = textSize,
                        fontWeight = FontWeight.Light
                    )
                ) {
                    append(it)
                }
                // Popping closes the annotation range, so the pieces appended afterwards are not
                // reported as part of the term on click.
                pop()
            } else if (it == privacyPolicy) {
                pushStringAnnotation("privacyPolicyStr", userAgreement)
                withStyle(
                    style = SpanStyle(
                        color = highLightColor,
                        fontSize = textSize,
                        fontWeight = FontWeight.Light
                    )
                ) {
                    append(it)
                }
                pop()
            } else {
                append(it)
            }
        }
    }
    // Setting lineHeight equal to textSize keeps the line tight, so the first text line lines up
    // with the top-aligned 12dp checkbox.
    val defaultTextStyle = TextStyle(
        color = defaultTextColor,
        fontSize = textSize,
        fontWeight = FontWeight.Light,
        lineHeight = textSize
    )

    Row(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            CircularCheckbox(
                modifier = Modifier
                    .size(12.dp),
                checked = isChecked,
                onCheckedChange = onCheckChanged,
                uncheckedIconRes = uncheckedIconRes,
                checkedIconRes = checkedIconRes
            )
            // An invisible space in a 3dp-wide Text serves as the gap between checkbox and
            // sentence while sharing the text's line height.
            Text(
                text = stringResource(R.string.login_space),
                modifier = Modifier.width(3.dp),
                style = defaultTextStyle.copy(color = Color.Transparent)
            )
        }
        // Each tap offset is checked against the user-agreement tag first, then the privacy-policy
        // tag; the let blocks return Unit, which is non-null, so the chain only falls through to
        // toggling when neither tag covers the offset.
        ClickableText(
            text = annotatedLinkString,
            style = defaultTextStyle,
            onClick = { offset ->
                annotatedLinkString.getStringAnnotations(
                    "userAgreementStr",
                    offset,
                    offset
                ).firstOrNull()?.let {
                    // For a tap on the user-agreement term, this call ends the handler and the
                    // privacy-policy lookup and toggle are skipped.
                    onClickUserAgreement()
                } ?: annotatedLinkString.getStringAnnotations(
                    "privacyPolicyStr",
                    offset,
                    offset
                ).firstOrNull()
                    ?.let { onClickPrivacyPolicy() }
                ?: onCheckChanged(!isChecked)
            }
        )
    }
}

// Splits around both delimiters using lookarounds so the delimiters are kept as separate parts.
private fun splitString(
    s: String,
    delimiter1: String,
    delimiter2: String
) =
    s.split(Regex("((?=${delimiter1})|(?<=${delimiter1}))|((?=${delimiter2})|(?<=${delimiter2}))"))
