/*
 * Phone-number login screen with SMS code, split into a stateful entry point and a stateless
 * layout. PhoneLoginScreen collects PhoneLoginVM state through Orbit, handles its one-shot effects
 * (toast, or navigation plus an optional reward dialog after login), and hands every state field
 * and event lambda to PhoneLoginContent. PhoneLoginContent only draws what it is given and reports
 * user input back through the lambdas. Typed text reaches the VM first, and the VM's new state
 * flows back down as the field values, so the VM state is the only source of what the fields show.
 */
package com.github.velvevel.login.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.ScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel

import com.github.velvevel.common.composables.ThemeButton
import com.github.velvevel.common.composables.TitleBar
import com.github.velvevel.common.di.LocalDIContainer
import com.github.velvevel.common.di.ViewModelFactory
import com.github.velvevel.common.di.localActivity
import com.github.velvevel.common.viewmodel.vm.MainTabVM
import com.github.velvevel.core.composables.HintTextField
import com.github.velvevel.core.composables.PageScaffold
import com.github.velvevel.core.toaster.ToasterUtil
import com.github.velvevel.core.ui.theme.color_666666
import com.github.velvevel.core.ui.theme.color_ffffff
import com.github.velvevel.core.ui.theme.themeColor
import com.github.velvevel.core.ui.theme.color.textColor333333
import com.github.velvevel.core.ui.theme.color.textColor666666
import com.github.velvevel.core.ui.theme.color.textColor999999
import com.github.velvevel.core.viewmodel.UiAction
import com.github.velvevel.login.R
import com.github.velvevel.login.composables.UserAgreementCheckBox
import com.github.velvevel.login.router.graph.LoginGraph
import com.github.velvevel.login.screen.contract.PhoneLoginEffect
import com.github.velvevel.login.screen.vm.PhoneLoginVM
import com.lt.compose_views.text_field.BackgroundComposeWithTextField
import com.lt.compose_views.text_field.GoodTextField
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.spec.Direction

import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * 手机号快捷登录界面
 */
@Destination<LoginGraph>
@Composable
internal fun PhoneLoginScreen(
    navigator: DestinationsNavigator,
    vm: PhoneLoginVM = viewModel(),
    mainTabVM: MainTabVM = localActivity.let { activity ->
        ViewModelProvider(activity, ViewModelFactory(LocalDIContainer.current, activity))
            .get(MainTabVM::class.java)
    }
) {
    // Remembered here and passed down, so the form keeps its scroll position across recompositions
    // driven by state changes.
    val scrollState = rememberScrollState()
    // Each new state emitted by the VM triggers recomposition of PhoneLoginContent below.
    val state by vm.collectAsState()

    // Side effects are delivered once and are not part of the state, so a toast or navigation is
    // not repeated when the screen recomposes.
    vm.collectSideEffect {
        when (it) {
            is PhoneLoginEffect.Toast -> {
                // The toast text comes from the VM effect.
                ToasterUtil.show(it.text)
            }

            is PhoneLoginEffect.LoginSuccess -> {
                // The login screen is left first, then the back stack is popped back to the
                // "MainScreen" route with inclusive false, so MainScreen itself stays and ends up
                // on top.
                navigator.navigateUp()
                navigator.popBackStack(Direction("MainScreen"), false)
                // Shown only for a positive reward, so 0 or a negative value shows nothing.
                // mainTabVM is built from the activity's ViewModelProvider, so it outlives this
                // destination and can still show the dialog after the pops above.
                if (it.reward > 0) mainTabVM.showRegisterRewardDialog(it.reward)
            }
        }
    }

    // Arguments are positional and must follow PhoneLoginContent's parameter order exactly.
    // Several neighbours share a type (phone, smsCode and inviteCode are all String, and the two
    // agreement lambdas are both () -> Unit), so swapping them still compiles but wires the wrong
    // field or screen.
    PhoneLoginContent(
        scrollState,
        state.uiAction,
        state.showLoadingDialog,
        state.phone,
        state.smsCode,
        state.inviteCode,
        state.canSendSms,
        state.sendSmsButtonText,
        state.showInviteCode,
        state.userAgreementChecked,
        {
            // Input is not kept locally. The field shows state.phone, so a change appears only
            // once the VM updates its state.
            vm.setPhone(it)
        },
        {
            // Same round trip through the VM as the phone field.
            vm.setSmsCode(it)
        },
        {
            // Same round trip through the VM as the phone field.
            vm.setInviteCode(it)
        },
        {
            // The title bar's start icon goes back without any VM call.
            navigator.navigateUp()
        },
        {
            // Only reachable while canSendSms is true, because the send button's click is disabled
            // otherwise.
            vm.sendSms()
        },
        {
            // The login button is always clickable, so any check before logging in happens inside
            // phoneLoginWithCheckAgreement.
            vm.phoneLoginWithCheckAgreement()
        },
        {
            // The checkbox state is owned by the VM and flows back as userAgreementChecked.
            vm.userAgreementCheckedChange(it)
        },
        {
            // The path argument 1 is used from the onClickUserAgreement slot.
            navigator.navigate(Direction("UserAgreementScreen/1"))
        },
        {
            // The path argument 2 is used from the onClickPrivacyPolicy slot.
            navigator.navigate(Direction("UserAgreementScreen/2"))
        }
    )
}

/**
 * Stateless layout: it holds no state of its own besides what Compose remembers for painters and
 * strings, and every value arrives as a parameter, so it renders the same for the same inputs.
 */
@Composable
fun PhoneLoginContent(
    scrollState: ScrollState,
    uiAction: UiAction,
    showLoadingDialog: Boolean,
    phone: String,
    smsCode: String,
    inviteCode: String,
    canSendCode: Boolean,
    sendButtonText: String,
    showInviteCode: Boolean,
    userAgreementChecked: Boolean,
    onPhoneChange: (String) -> Unit,
    onSmsCodeChange: (String) -> Unit,
    onInviteCodeChange: (String) -> Unit,
    onClickStartIcon: () -> Unit,
    onClickSendSms: () -> Unit,
    onClickLogin: () -> Unit,
    onUserAgreementCheckedChange: (Boolean) -> Unit,
    onClickUserAgreement: () -> Unit,
    onClickPrivacyPolicy: () -> Unit
) {
    // A Box layers the full-screen background image underneath and the scaffold on top.
    Box(modifier = Modifier.fillMaxSize()) {

        // Crop fills the whole screen without distortion, trimming the image edges when the aspect
        // ratio differs.
        Image(
            painter = painterResource(id = R.drawable.login_bg_phone_login),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        // The container color is transparent so the background image shows through. In the column,
        // padding(paddingValues) is applied before verticalScroll, so the bar insets stay fixed;
        // the later paddings sit inside the scrolled content and scroll with it.
        PageScaffold(
            topBar = {
                TitleBar(
                    "",
                    titleColor = color_666666,
                    onClickStartIcon = onClickStartIcon
                )
            },
            uiAction = uiAction,
            showLoadingDialog = showLoadingDialog,
            containerColor = Color.Transparent
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .verticalScroll(scrollState)
                    .padding(top = 24.dp)
                    .padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Header row of welcome text image and icon, centred vertically against each
                // other.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Image(
                        painter = painterResource(id = R.drawable.login_ic_welcome_login_text),
                        contentDescription = null,
                        modifier = Modifier
                            .width(220.dp)
                            .height(34.dp),
                        contentScale = ContentScale.Fit
                    )

                    // The 14.dp start padding separates the icon from the 220.dp-wide text image.
                    Image(
                        painter = painterResource(id = R.drawable.login_ic_welcome_login_icon),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 14.dp)
                            .width(36.92.dp)
                            .height(33.5.dp),
                        contentScale = ContentScale.Fit
                    )
                }

                // Phone input is capped at 16 characters with a numeric keyboard. The 118.dp top
                // padding pushes it well below the header.
                GoodTextField(
                    value = phone,
                    onValueChange = onPhoneChange,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 118.dp)
                        .height(50.dp),
                    hintCompose = HintTextField.createTextHintCompose(
                        stringResource(id = R.string.login_please_phone_number),
                        textColor999999
                    ),
                    maxLines = 1,
                    textColor = textColor333333,
                    textSize = 14.sp,
                    limitCount = 16,
                    innerInputCompose = {
                        //输入号码后显示清除按钮
                        if (phone.isNotEmpty()) {
                            // Clearing calls onPhoneChange("") instead of editing local text, so
                            // it takes the same VM path as typing. Once the phone is empty the
                            // icon disappears on the next state.
                            Image(
                                imageVector = Icons.Filled.Clear,
                                contentDescription = null,
                                modifier = Modifier.clickable { onPhoneChange("") },
                                colorFilter = ColorFilter.tint(textColor999999)
                            )
                        }
                    },
                    background = BackgroundComposeWithTextField.createBackgroundCompose(
                        shape = RoundedCornerShape(100),
                        backgroundColor = color_ffffff
                    ),
                    horizontalPadding = 24.dp,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number
                    ),
                    cursorBrush = SolidColor(textColor333333)
                )

                // SMS code input is capped at 6 characters with a numeric keyboard. The send
                // button sits inside the field's trailing area.
                GoodTextField(
                    value = smsCode,
                    onValueChange = onSmsCodeChange,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 20.dp)
                        .height(50.dp),
                    hintCompose = HintTextField.createTextHintCompose(
                        stringResource(id = R.string.login_captcha),
                        textColor999999
                    ),
                    maxLines = 1,
                    textColor = textColor333333,
                    textSize = 14.sp,
                    limitCount = 6,
                    innerInputCompose = {
                        //发送验证码按钮，不可发送时不响应点击
                        BasicText(
                            text = sendButtonText,
                            modifier = Modifier.clickable(enabled = canSendCode, onClick = onClickSendSms),
                            style = TextStyle(
                                color = if (canSendCode) themeColor else textColor999999,
                                fontSize = 14.sp
                            )
                        )
                    },
                    background = BackgroundComposeWithTextField.createBackgroundCompose(
                        shape = RoundedCornerShape(100),
                        backgroundColor = color_ffffff
                    ),
                    horizontalPadding = 24.dp,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number
                    ),
                    cursorBrush = SolidColor(textColor333333)
                )

                // The invite field exists only when showInviteCode is true, so it takes no space
                // otherwise.
                if (showInviteCode) {
                    // Unlike the other two fields it uses an Email keyboard, which allows letters,
                    // still limited to 6 characters and with no trailing control.
                    GoodTextField(
                        value = inviteCode,
                        onValueChange = onInviteCodeChange,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 20.dp)
                            .height(50.dp),
                        hintCompose = HintTextField.createTextHintCompose(
                            stringResource(id = R.string.login_invite_code),
                            textColor999999
                        ),
                        maxLines = 1,
                        textColor = textColor333333,
                        textSize = 14.sp,
                        limitCount = 6,
                        background = BackgroundComposeWithTextField.createBackgroundCompose(
                            shape = RoundedCornerShape(100),
                            backgroundColor = color_ffffff
                        ),
                        horizontalPadding = 24.dp,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Email
                        ),
                        cursorBrush = SolidColor(textColor333333)
                    )
                }


                // The 180.dp top padding spaces the login button from the inputs. Below it, the
                // agreement checkbox's 140.dp bottom padding leaves room at the end of the scroll,
                // and its two link callbacks open the agreement and privacy screens.
                ThemeButton(
                    modifier = Modifier
                        .padding(top = 180.dp)
                        .fillMaxWidth(),
                    text = stringResource(id = R.string.login_confirm_login),
                    onClick = onClickLogin
                )

                //用户协议和隐私政策
                UserAgreementCheckBox(
                    modifier = Modifier.padding(start = 20.dp, top = 35.dp, end = 20.dp, bottom = 140.dp),
                    isChecked = userAgreementChecked,
                    defaultTextColor = textColor666666.copy(alpha = 0.8f),
                    highLightColor = themeColor,
                    uncheckedIconRes = R.drawable.login_ic_check_d_gray,
                    checkedIconRes = R.drawable.login_ic_cb_s,
                    onCheckChanged = onUserAgreementCheckedChange,
                    onClickUserAgreement = onClickUserAgreement,
                    onClickPrivacyPolicy = onClickPrivacyPolicy
                )
            }
        }
    }
}
