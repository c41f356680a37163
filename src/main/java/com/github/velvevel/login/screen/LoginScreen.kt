/*
 * Builds the login entry screen as a Compose destination in LoginGraph that reads UI state from
 * LoginVM through Orbit, reacts to its one-shot side effects, and draws a full-screen background
 * with a logo, a phone-login button and a user agreement checkbox inside PageScaffold. State flows
 * down from the view model into the scaffold's loading dialog, its uiAction and the checkbox's
 * checked flag. Taps flow back up either as view-model calls or as navigation. Navigation goes
 * through the DestinationsNavigator for most targets and through the raw NavController for the
 * privacy policy link. A private composable renders the rounded login-type button, and a preview
 * shows it on its own.
 */
package com.github.velvevel.login.screen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.github.velvevel.common.composables.TitleBar
import com.github.velvevel.core.composables.PageScaffold
import com.github.velvevel.core.toaster.ToasterUtil
import com.github.velvevel.core.ui.theme.color_f96648
import com.github.velvevel.core.ui.theme.color_ffffff
import com.github.velvevel.core.ui.theme.themeColor
import com.github.velvevel.core.ui.theme.color.textColorFFFFFF
import com.github.velvevel.login.R
import com.github.velvevel.login.composables.UserAgreementCheckBox
import com.github.velvevel.login.router.graph.LoginGraph
import com.github.velvevel.login.screen.contract.LoginEffect
import com.github.velvevel.login.screen.vm.LoginVM
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.generated.login.destinations.PhoneLoginScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.spec.Direction
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * The view model defaults to viewModel(), so it is scoped to the current ViewModelStoreOwner and
 * survives recomposition and configuration changes.
 */
@Destination<LoginGraph>
@Composable
fun LoginScreen(navigator: DestinationsNavigator, navController: NavController, vm: LoginVM = viewModel()) {
    // Delegated state, so each new state from the view model recomposes the parts that read it.
    val state by vm.collectAsState()

    //订阅Effect
    vm.collectSideEffect {
        // Effects are handled once each rather than held in state, so a toast or a navigation is
        // not repeated on recomposition.
        when (it) {
            is LoginEffect.Toast -> ToasterUtil.show(it.text)
            // On successful login this screen is popped off the back stack, returning to whichever
            // screen opened it.
            LoginEffect.LoginSuccess -> navigator.navigateUp()
        }
    }

    // System back is intercepted and does the same navigateUp as a successful login.
    BackHandler {
        navigator.navigateUp()
    }

    // The padding that PageScaffold passes in is applied after the background paint, so the image
    // fills behind the top bar while the content stays inset.
    PageScaffold(
        showLoadingDialog = state.showLoadingDialog,
        uiAction = state.uiAction,
        //主内容
        content = {
            //垂直布局
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    //背景
                    .paint(painterResource(R.drawable.login_bg_login), contentScale = ContentScale.Crop)
                    .padding(it)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                //logo
                Image(
                    painter = painterResource(R.drawable.login_ic_login_logo),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = 97.dp)
                        .width(193.88.dp)
                        .aspectRatio(3.3618867f),
                    contentScale = ContentScale.Fit
                )

                // The logo above is sized by width and aspect ratio: 193.88dp / 3.3618867 gives a
                // height of about 57.7dp.
                Box(modifier = Modifier.weight(1f))

                //登录按钮
                LoginTypeButton(
                    modifier = Modifier
                        .padding(horizontal = 37.dp)
                        .fillMaxWidth()
                        .height(50.dp),
                    color = color_f96648,
                    shape = RoundedCornerShape(100),
                    painter = painterResource(R.drawable.login_ic_phone),
                    text = stringResource(R.string.login_mobile_phone_login),
                ) {
                    //手机号登录
                    navigator.navigate(PhoneLoginScreenDestination)
                }

                // The checkbox below shows the flag from state and sends changes to
                // vm.changeUserAgreementCheck. Its two links open the same UserAgreementScreen
                // route with argument 1 or 2, the first through the navigator and the second
                // through the NavController.
                Spacer(modifier = Modifier.height(80.dp))

                //Tip
                UserAgreementCheckBox(
                    modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 140.dp),
                    isChecked = state.isCheckedUserAgreement,
                    defaultTextColor = color_ffffff.copy( 0.8f),
                    highLightColor = themeColor,
                    uncheckedIconRes = R.drawable.login_ic_cb_d,
                    checkedIconRes = R.drawable.login_ic_cb_s,
                    onCheckChanged = { vm.changeUserAgreementCheck(it) },
                    onClickUserAgreement = {
                        navigator.navigate(Direction("UserAgreementScreen/1"))
                    },
                    onClickPrivacyPolicy = {
                        navController.navigate("UserAgreementScreen/2")
                    }
                )
            }
        },
        topBar = {
            TitleBar("", startIconColor = color_ffffff, onClickStartIcon = {
                navigator.navigate(Direction("MainScreen")) {
                    // Avoids stacking a second MainScreen if it is already on top.
                    launchSingleTop = true
                    // Restores MainScreen's saved state if it was saved when it left the back
                    // stack.
                    restoreState = true
                }
            })
        }
    )
}

/**
 * 登录方式的按钮
 * @param modifier 自定义Modifier
 * @param color 按钮背景色
 * @param shape 按钮形状
 * @param painter 按钮图标
 * @param text 按钮文案
 * @param onClick 按钮点击事件
 */
@Composable
private fun LoginTypeButton(
    modifier: Modifier = Modifier,
    color: Color,
    shape: Shape,
    painter: Painter,
    text: String,
    onClick: () -> Unit
) {
    // Modifier order matters: background then clip shape the button, clickable comes after clip so
    // the ripple stays inside the rounded shape, and padding comes last so the whole row stays
    // clickable while the icon starts 107dp from the left edge.
    Row(
        modifier = modifier
            .height(50.dp)
            .background(color, shape)
            .clip(shape)
            .clickable { onClick() }
            .padding(start = 107.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.size(19.dp),
            contentScale = ContentScale.Fit
        )

        // Sits 11dp right of the 19dp icon, in white at 14sp.
        Text(
            modifier = Modifier.padding(start = 11.dp),
            text = text,
            color = textColorFFFFFF,
            fontSize = 14.sp
        )
    }
}

/**
 * Shows the button full width without the screen's 37dp side padding, with a no-op click.
 */
@Preview
@Composable
private fun LoginTypeButtonPreview() {
    LoginTypeButton(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp),
        color = color_f96648,
        shape = RoundedCornerShape(100),
        painter = painterResource(R.drawable.login_ic_phone),
        text = stringResource(R.string.login_mobile_phone_login),
        onClick = {}
    )
}
