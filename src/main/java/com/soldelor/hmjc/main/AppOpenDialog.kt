/*
 * Shows the first-launch consent dialog. The tips text is built from string resources, cut around
 * the two agreement names, and rebuilt as an annotated string in which each name is tagged and
 * coloured. A tap on the text looks up the tag at the tapped offset and navigates to the agreement
 * screen with a type argument. The dialog holds no state of its own: the exit button quits the
 * app, and the agree button only runs the caller's clickAgree.
 */
package com.soldelor.hmjc.main

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.blankj.utilcode.util.AppUtils
import com.soldelor.hmjc.R
import com.github.velvevel.core.composables.noRippleClickable
import com.github.velvevel.core.ui.theme.color_f8f8f8
import com.github.velvevel.core.ui.theme.color_ffffff
import com.github.velvevel.core.ui.theme.color_999999
import com.github.velvevel.core.ui.theme.color.getColorCCCCCC
import com.github.velvevel.core.ui.theme.color.getTextColor333333
import com.github.velvevel.core.ui.theme.color.getTextColor666666
import com.github.velvevel.core.ui.theme.color.getTextColorFFFFFF
import com.github.velvevel.core.ui.theme.color.getThemeColor
import com.ramcosta.composedestinations.generated.mine.destinations.UserAgreementScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * 描述: 欢迎页面弹窗
 */
@Composable
fun AppOpenDialog(navigator: DestinationsNavigator,clickAgree: ()->Unit) {


    // The resolved names are passed into the tips format and are also used as split delimiters and
    // for equality checks, so the text that is split and the text it is compared against come from
    // the same strings.
    val userAgreementStr = stringResource(R.string.app_user_agreement)
    val privacyPolicyStr = stringResource(R.string.app_privacy_agreement)
    val tips =
        stringResource(
            R.string.app_open_dialog_tips,
            AppUtils.getAppName(),
            userAgreementStr,
            privacyPolicyStr,
        )

    // For tips "Read A and B." with names A and B, this yields ["Read ", "A", " and ", "B", "."],
    // and only the pieces exactly equal to a name get highlighted.
    val splitString = tips.splitString(userAgreementStr,privacyPolicyStr)
    //协议名称带点击注解和高亮样式
    val string = buildAnnotatedString {
        // Pieces equal to neither name, including any empty pieces the split can produce, are
        // appended as plain text; empty pieces add nothing.
        splitString.forEach {
            if (it == userAgreementStr) {
                // The annotation covers exactly the appended name because pop() closes it straight
                // after, and the click handler relies on this tag to find the name by character
                // offset.
                pushStringAnnotation(
                    tag = "userAgreementStr",
                    annotation = userAgreementStr
                )
                withStyle(style = SpanStyle(color = getThemeColor(),fontSize = 13.sp,fontWeight = FontWeight.Light)) {
                    append(it)
                }
                pop()
            } else if(it == privacyPolicyStr){
                // This name gets its own tag so that a tap can tell it apart from the user
                // agreement.
                pushStringAnnotation(
                    tag = "privacyPolicyStr",
                    annotation = userAgreementStr
                )
                withStyle(style = SpanStyle(color = getThemeColor(),fontSize = 13.sp,fontWeight = FontWeight.Light)) {
                    append(it)
                }
                pop()
            }else{
                append(it)
            }
        }
    }

    // The outer white card takes 90% of the available width, and the inner grey panel holds the
    // title, the divider and the tips text.
    Column(
        modifier = Modifier
            .fillMaxWidth(0.9f)
            .background(color_ffffff, RoundedCornerShape(20.dp))
            .padding(horizontal = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp)
                .background(color_f8f8f8, RoundedCornerShape(15.dp))
                .padding(horizontal = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                modifier = Modifier.padding(top = 13.dp),
                text = stringResource(R.string.app_user_agreement_and_privacy_policy),
                color = getTextColor333333(),
                fontSize = 14.sp,
            )

            // This 0.5dp coloured Spacer serves as the divider line under the title.
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp)
                    .height(0.5.dp)
                    .background(getColorCCCCCC())
            )
            // The offset is the index of the tapped character, and a zero-length range at that
            // offset returns the annotations spanning it. The user agreement opens with type "1"
            // and the privacy policy with "2". Each return stops the later checks once one tag has
            // matched.
            ClickableText(
                text = string,
                modifier = Modifier.padding(top = 9.dp),
                style = TextStyle(color = getTextColor666666(), fontSize = 13.sp),
                onClick = {offset->
                    string.getStringAnnotations(tag = "userAgreementStr", start = offset, end = offset)
                        .firstOrNull()
                        ?.let {
                            navigator.navigate(UserAgreementScreenDestination(1.toString()))
                            return@ClickableText
                        }
                    string.getStringAnnotations(tag = "privacyPolicyStr", start = offset, end = offset)
                        .firstOrNull()
                        ?.let {
                            navigator.navigate(UserAgreementScreenDestination(2.toString()))
                            return@ClickableText
                        }

                    string.getStringAnnotations(tag = "rechargeAgreementStr", start = offset, end = offset)
                        .firstOrNull()
                        ?.let {
                            // Type "3" opens only when an annotation tagged rechargeAgreementStr
                            // covers the tapped offset.
                            navigator.navigate(UserAgreementScreenDestination(3.toString()))
                        }
                }
            )


            Spacer(Modifier.height(18.dp))
        }
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp, vertical = 24.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Both buttons take weight 1f, so they split the row width equally on either side of
            // the 8dp gap.
            Box(
                Modifier
                    .weight(1f)
                    .height(44.dp)
                    .border(
                        width = 1.dp,
                        color = color_999999,
                        shape = RoundedCornerShape(100)
                    )
                    .noRippleClickable {
                        // Quits the whole app rather than only closing the dialog.
                        AppUtils.exitApp()
                    }, contentAlignment = Alignment.Center
            ) {
                Text(
                    stringResource(R.string.app_exit),
                    color = getTextColor666666(),
                    fontSize = 14.sp,
                )
            }
            Spacer(Modifier.width(8.dp))

            Box(
                Modifier
                    .weight(1f)
                    .height(44.dp)
                    .background(
                        color = getThemeColor(),
                        shape = RoundedCornerShape(100)
                    )
                    .noRippleClickable {
                        // The dialog does not hide itself, so whatever agreeing should do is left
                        // to clickAgree.
                        clickAgree()
                    }, contentAlignment = Alignment.Center
            ) {
                Text(
                    stringResource(R.string.app_agree),
                    color = getTextColorFFFFFF(),
                    fontSize = 14.sp,
                )
            }
        }
    }
}

/**
 * Splits the text at the positions just before and just after every occurrence of either
 * delimiter, so each delimiter stays in the result as its own item instead of being removed.
 */
private fun String.splitString(
    delimiter1: String,
    delimiter2: String,
):List<String>{
    // The lookahead (?=x) matches just before x and the lookbehind (?<=x) matches just after it;
    // both are zero-width, so split cuts at those points without consuming any characters.
    val regex = Regex("((?=$delimiter1)|(?<=$delimiter1))|((?=$delimiter2)|(?<=$delimiter2))")
    return this.split(regex)
}
