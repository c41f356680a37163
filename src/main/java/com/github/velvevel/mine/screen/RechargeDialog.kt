/*
 * Shows the recharge dialog, or leaves for the login route when the user is not logged in.
 * RechargeVM state drives the whole layout: a user header with the balance and the amount due, the
 * coin and pay-type choices, and payment tips. Clicks in the layout call VM methods, and the VM
 * answers with side effects such as toasts and a finish signal. While needCheckOrder is set, a pay
 * web view is composed and loading starts, and each resume of the scaffold asks the VM to check
 * the payment result. The back handler, the close icon and FinishThis each call clearData before
 * navigateUp.
 */
package com.github.velvevel.mine.screen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import coil.compose.AsyncImage
import com.github.velvevel.common.di.LocalDIContainer
import com.github.velvevel.common.di.ViewModelFactory
import com.github.velvevel.common.di.localActivity
import com.github.velvevel.common.viewmodel.contract.RechargeEffect
import com.github.velvevel.common.viewmodel.vm.RechargeVM
import com.github.velvevel.core.composables.PageScaffold
import com.github.velvevel.core.composables.noRippleClickable
import com.github.velvevel.core.entity.UserInfo
import com.github.velvevel.core.entity.isLogin
import com.github.velvevel.core.ext.formatDecimal
import com.github.velvevel.core.toaster.ToasterUtil
import com.github.velvevel.core.ui.theme.color_cccccc
import com.github.velvevel.core.ui.theme.color_f8f8f8
import com.github.velvevel.core.ui.theme.color_f99cad
import com.github.velvevel.core.ui.theme.color_fa5170
import com.github.velvevel.core.ui.theme.color_ffffff
import com.github.velvevel.core.ui.theme.color.textColor333333
import com.github.velvevel.core.ui.theme.color.textColor666666
import com.github.velvevel.core.ui.theme.color.textColorFA5170
import com.github.velvevel.core.ui.theme.color.textColorFFFFFF
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.spec.Direction
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import com.github.velvevel.core.R as CoreModuleRes
import com.github.velvevel.mine.R as MineModuleRes

/**
 * needDiamond arrives as text and is parsed only for display. videoId is passed on when an order
 * is created.
 */
@Composable
fun RechargeDialog(
    navigator: DestinationsNavigator,
    needDiamond: String,
    videoId: String,
    vm: RechargeVM = run {
        // Activity-scoped view model built through the DI container
        val activity = localActivity
        val container = LocalDIContainer.current
        // The activity owns this VM, so the instance outlives the dialog and keeps its state
        // between openings. That is why every close path calls clearData first.
        ViewModelProvider(activity, ViewModelFactory(container, activity)).get(RechargeVM::class.java)
    }
) {
    val state by vm.collectAsState()
    // Not logged in: nothing is drawn and the function returns early. The effect is keyed on Unit,
    // so it runs once while this branch stays composed. It pops the dialog first, so the login
    // route replaces it rather than stacking on top of it.
    if (!state.userInfo.isLogin()) {
        LaunchedEffect(Unit) {
            navigator.navigateUp()
            navigator.navigate(Direction("LoginScreen"))
        }
        return
    }
    val configuration = LocalConfiguration.current
    // The value is remembered without a key, so it is computed once per composition instance. It
    // is 90% of the screen height, so an 800dp screen gives a 720dp cap.
    val maxHeight = remember { (configuration.screenHeightDp * 0.9f).dp }
    BackHandler {
        vm.clearData()
        navigator.navigateUp()
    }
    vm.collectSideEffect { sideEffect ->
        when (sideEffect) {
            is RechargeEffect.OpenUrlPay -> {
            }

            is RechargeEffect.Toast -> {
                ToasterUtil.show(sideEffect.text)
            }

            // The payment went through: close the dialog as the close button does.
            is RechargeEffect.FinishThis -> {
                vm.clearData()
                navigator.navigateUp()
            }

            else -> {}
        }
    }

    // showLoadingDialog() runs once each time needCheckOrder becomes set.
    if (state.needCheckOrder) {
        LaunchedEffect(Unit) {
            vm.showLoadingDialog()
        }
        // The web view loads state.payUrl. If opening it fails, openFail passes its argument to
        // openPayWayFail.
        PayWebView(
            payUrl = state.payUrl,
            openFail = { vm.openPayWayFail(it) }
        )
    }

    // Visibility comes entirely from state.showPayFailDialog. Confirm only asks the VM to hide the
    // dialog.
    PayFailDialog(
        state.showPayFailDialog,
        onClickConfirm = {
            vm.hidePayFailDialog()
        }
    )
    // heightIn lets the dialog shrink to its content but never grow past maxHeight. An error retry
    // reloads shop info with true. onResume checks the pay result only while needCheckOrder is
    // set, so ordinary resumes send no check.
    PageScaffold(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(0.dp, maxHeight),
        showLoadingDialog = state.showLoadingDialog,
        containerColor = color_f8f8f8,
        uiAction = state.uiAction,
        uiErrorRetry = {
            vm.getShopInfo(true)
        },
        onResume = {
            if (state.needCheckOrder) {
                vm.checkPayResult()
            }

        }
    ) {
        // The gradient runs from Offset.Zero to an infinite y. Compose reads that as a vertical
        // gradient from the top to the bottom of the drawn area.
        Column(
            Modifier
                .fillMaxSize()
                .background(
                    Brush.linearGradient(
                        listOf(
                            color_fa5170,
                            color_f99cad,
                            color_f8f8f8
                        ), Offset.Zero, Offset(0f, Float.POSITIVE_INFINITY)
                    )
                )
                .padding(horizontal = 12.dp)
        ) {
            val userInfo = state.userInfo!!
            // Text that does not parse shows 0. For example, "12.5" shows 12.5, while "" or "abc"
            // shows 0.0.
            UserItem(userInfo, needDiamond.toDoubleOrNull() ?: 0.0) {
                vm.clearData()
                navigator.navigateUp()
            }
            Spacer(modifier = Modifier.height(14.dp))
            // The list fills the height left under the header. Coin choices and tips scroll inside
            // the capped dialog while the header stays fixed.
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                item {
                    // These lambdas only forward to the VM in order: coin selection, pay-type
                    // selection, then order creation tied to this dialog's videoId.
                    RechargeCenter(
                        state,
                        { vm.chooseCoin(it) },
                        { vm.choosePayType(it) },
                        { vm.createOrder(videoId) })
                }
                item {
                    RechargeBottomTips(state.payTips)
                }
            }
        }
    }
}

/**
 * The header has two rows. The first holds the avatar, name, ID and close icon. The second is a
 * white card with the current balance and the amount due for this payment, split by a thin
 * divider.
 */
@Composable
private fun UserItem(info: UserInfo, needDiamond: Double, onClickClose: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, top = 11.dp, end = 12.dp, bottom = 18.dp),
        ) {
            // RoundedCornerShape(100) is a percent, so the 52dp avatar is clipped to a circle. If
            // the load fails, the default avatar from the core module is shown instead.
            AsyncImage(
                model = info.avatar,
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 8.dp)
                    .size(52.dp)
                    .clip(RoundedCornerShape(100)),
                error = painterResource(CoreModuleRes.drawable.core_ic_default_avatar),
                contentScale = ContentScale.Crop,
            )
            // weight(1f) gives the name column all width left over from the avatar and close icon.
            // Long names are clipped to one line rather than pushing the icon out.
            Column(
                modifier = Modifier
                    .padding(start = 6.dp, top = 8.dp, end = 10.dp)
                    .weight(1f)
            ) {
                // If nickname is null, the username is shown instead.
                Text(
                    text = info.nickname ?: info.username,
                    color = textColorFFFFFF,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Clip,
                    maxLines = 1
                )
                Text(
                    modifier = Modifier.padding(top = 1.dp),
                    text = stringResource(MineModuleRes.string.mine_id_x, info.id),
                    color = textColorFFFFFF.copy(alpha = 0.8f),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Clip,
                    maxLines = 1
                )
            }
            // The click modifier comes before padding, so the tap area includes the 7dp padding.
            // That makes a 30dp target around the 16dp icon.
            Image(
                painter = painterResource(MineModuleRes.drawable.mine_ic_bottom_dialog_close),
                contentDescription = null,
                modifier = Modifier
                    .noRippleClickable {
                        onClickClose.invoke()
                    }
                    .padding(7.dp)
                    .size(16.dp)
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(color_ffffff, RoundedCornerShape(15.dp))
                .padding(start = 15.dp, top = 8.dp, end = 15.dp, bottom = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This column and the one at the right both take weight 1f. The card is therefore
            // split into equal halves on either side of the divider.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = stringResource(MineModuleRes.string.mine_hua_coin_balance),
                    color = textColor666666,
                    fontSize = 12.sp
                )
                Row(
                    modifier = Modifier.padding(top = 7.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(MineModuleRes.drawable.mine_ic_recharge_coin),
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        contentScale = ContentScale.Fit
                    )
                    Text(
                        text = info.diamond.formatDecimal(),
                        modifier = Modifier.padding(start = 4.dp),
                        color = textColor333333,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
            // A fixed 1dp by 22dp spacer filled with color_cccccc acts as the vertical divider.
            Spacer(
                modifier = Modifier
                    .size(width = 1.dp, height = 22.dp)
                    .background(color_cccccc)
            )
            // The 18dp start padding is applied inside this column's weighted half. It indents the
            // amount due from the divider without changing the equal split.
            Column(modifier = Modifier
                .weight(1f)
                .padding(start = 18.dp)) {
                Text(
                    text = stringResource(MineModuleRes.string.mine_to_be_paid_this_time),
                    color = textColor666666,
                    fontSize = 12.sp
                )
                Row(
                    modifier = Modifier.padding(top = 7.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(MineModuleRes.drawable.mine_ic_recharge_coin),
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        contentScale = ContentScale.Fit
                    )
                    // This shows the parsed needDiamond value, not a value from state. A bad input
                    // string therefore appears here as 0.
                    Text(
                        text = needDiamond.formatDecimal(),
                        modifier = Modifier.padding(start = 4.dp),
                        color = textColorFA5170,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }
    }
}
