/*
 * Shows a recharge page with a balance header, a card for choosing a coin package and a payment
 * type, a confirm button and a tips line. State comes from RechargeVM through Orbit's
 * collectAsState, and side effects arrive through collectSideEffect. Once state.needCheckOrder is
 * set, a hidden WebView loads state.payUrl and hands weixin and alipays links to outside apps.
 * Each time the page resumes while that flag holds, the VM is asked for the payment result. Every
 * exit path calls vm.clearData() before navigator.navigateUp().
 */
package com.github.velvevel.mine.screen

import android.annotation.SuppressLint
import android.content.Intent
import android.webkit.WebResourceRequest
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ActivityUtils
import com.github.velvevel.common.composables.ThemeButton
import com.github.velvevel.common.composables.TitleBar
import com.github.velvevel.common.di.ViewModelFactory
import com.github.velvevel.common.di.localActivity
import com.github.velvevel.common.di.localDIContainer
import com.github.velvevel.common.viewmodel.contract.RechargeEffect
import com.github.velvevel.common.viewmodel.contract.RechargeState
import com.github.velvevel.common.viewmodel.vm.RechargeVM
import com.github.velvevel.core.composables.MessageDialog
import com.github.velvevel.core.composables.PageScaffold
import com.github.velvevel.core.composables.noRippleClickable
import com.github.velvevel.core.ext.formatDecimal
import com.github.velvevel.core.ext.toXmlString
import com.github.velvevel.core.toaster.ToasterUtil
import com.github.velvevel.core.ui.theme.color_f8f8f8
import com.github.velvevel.core.ui.theme.color_f96648
import com.github.velvevel.core.ui.theme.color_ffffff
import com.github.velvevel.core.ui.theme.color.textColor000000
import com.github.velvevel.core.ui.theme.color.textColor333333
import com.github.velvevel.core.ui.theme.color.textColor666666
import com.github.velvevel.core.ui.theme.color.textColor999999
import com.github.velvevel.core.ui.theme.color.textColorFFFFFF
import com.github.velvevel.core.util.IntentUtil
import com.github.velvevel.mine.R
import com.kevinnzou.web.AccompanistWebViewClient
import com.kevinnzou.web.WebView
import com.kevinnzou.web.rememberWebViewState
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.generated.mine.destinations.BalanceDetailScreenDestination
import com.ramcosta.composedestinations.annotation.RootGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import ua.hospes.lazygrid.GridCells
import ua.hospes.lazygrid.LazyVerticalGrid
import ua.hospes.lazygrid.itemsIndexed

/**
 * 充值页
 */
@Destination<RootGraph>
@Composable
fun RechargeScreen(
    navigator: DestinationsNavigator,
    vm: RechargeVM = localActivity.let { activity ->
        ViewModelProvider(
            activity,
            ViewModelFactory(localDIContainer.current, activity)
        )[RechargeVM::class.java]
    },
) {

    // Reading state through a delegate means each new state recomposes the whole screen, including
    // the needCheckOrder and showPayFailDialog checks below.
    val state by vm.collectAsState()
    // Toast and FinishThis are acted on; any other effect is ignored here.
    vm.collectSideEffect {
        when (it) {
            is RechargeEffect.Toast -> {
                ToasterUtil.show(it.text)
            }

            // The payment went through: leave as the back button does.
            is RechargeEffect.FinishThis -> {
                vm.clearData()
                navigator.navigateUp()
            }

            else -> {}
        }
    }

    // The flag gates the off-screen pay page, so the WebView stays in composition only while an
    // order is waiting to be checked and leaves as soon as the flag drops.
    if (state.needCheckOrder) {
        vm.showLoadingDialog()
        // openPayWayFail receives the localized install-Alipay message when the Alipay link cannot
        // be started.
        PayWebView(state.payUrl, vm::openPayWayFail)
    }

    // The system back handler uses this lambda, and the title bar's start icon repeats the same
    // two calls inline, so a change to one should be copied to the other.
    val onBack = {
        vm.clearData()
        navigator.navigateUp()
    }
    // While this screen is composed, BackHandler takes system back presses, so clearData runs
    // before the screen is popped.
    BackHandler {
        onBack()
    }

    // Whether the dialog shows depends only on state.showPayFailDialog; confirming just asks the
    // VM to hide it.
    PayFailDialog(state.showPayFailDialog) {
        vm.hidePayFailDialog()
    }
    // The scaffold draws whatever uiAction and loading flag the state holds; its error retry calls
    // getShopInfo(true).
    PageScaffold(
        modifier = Modifier.fillMaxSize(),
        uiAction = state.uiAction,
        showLoadingDialog = state.showLoadingDialog,
        topBar = {
            TitleBar(
                title = stringResource(R.string.mine_recharge_store),
                titleColor = textColorFFFFFF,
                backgroundColor = color_f96648,
                onClickStartIcon = {
                    vm.clearData()
                    navigator.navigateUp()
                }, //导航按钮
                actions = {
                    Text(
                        text = stringResource(R.string.mine_balance_details),
                        modifier = Modifier
                            .padding(end = 12.dp)
                            .noRippleClickable { navigator.navigate(BalanceDetailScreenDestination) },
                        color = textColorFFFFFF,
                        fontSize = 14.sp
                    )
                }
            )
        },
        containerColor = color_f8f8f8,
        uiErrorRetry = {
            vm.getShopInfo(true)
        },
        onResume = {
            if (state.needCheckOrder) {
                // Returning from the wallet app resumes this page; the result is queried only when
                // an order was opened, so ordinary resumes leave the VM alone.
                vm.checkPayResult()
            }
        },
        content = { paddingValue ->
            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                // Compose resolves an infinite end offset to the drawn size, so the colour fades
                // from f96648 at the top to f8f8f8 at 268dp. Because this is the Box's first
                // child, the LazyColumn draws over it.
                Spacer(
                    modifier = Modifier
                        .size(390.dp, 268.dp)
                        .background(
                            brush = Brush.linearGradient(
                                colors = listOf(color_f96648, color_f8f8f8),
                                start = Offset.Zero,
                                end = Offset(0f, Float.POSITIVE_INFINITY)
                            )
                        )
                )

                // The scaffold's insets are applied first and then 12dp on each side, so the cards
                // sit inside both.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues = paddingValue)
                        .padding(horizontal = 12.dp)
                ) {
                    item {
                        // When there is no user info yet, the balance reads as 0.0 formatted.
                        RechargeScreenHeader(state.userInfo?.diamond ?: 0.0)
                    }
                    item {
                        // The pay callback always passes an empty string to createOrder; the coin
                        // and pay type were reported earlier through chooseCoin and choosePayType
                        // by index.
                        RechargeCenter(state, vm::chooseCoin, vm::choosePayType) { vm.createOrder("") }
                    }
                    item {
                        RechargeBottomTips(state.payTips)
                    }
                }
            }
        }
    )
}


/**
 * 头部
 */
@Composable
fun LazyItemScope.RechargeScreenHeader(balance: Double) {
    // Renders the balance as a white card with 15dp rounded corners, its contents centred
    // horizontally.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = color_ffffff,
                shape = RoundedCornerShape(15.dp)
            )
            .padding(
                start = 12.dp,
                end = 12.dp,
                top = 20.dp,
                bottom = 12.dp
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.mine_hua_coin_balance),
            color = textColor666666,
            fontSize = 14.sp
        )

        // The balance is passed through formatDecimal before display and is shown at 42sp
        // semibold.
        Text(
            text = balance.formatDecimal(),
            modifier = Modifier.padding(top = 14.dp),
            color = textColor000000,
            fontSize = 42.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

/**
 * 表单
 */
@Composable
fun RechargeCenter(
    rechargeState: RechargeState,
    onClickChooseCoin: (chooseIndex: Int) -> Unit,
    onClickChooseType: (chooseIndex: Int) -> Unit,
    onClickPay: () -> Unit
) {

    // The card's start and end padding in dp, kept as a plain Int and converted with .dp.
    val space = 10

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = color_ffffff,
                shape = RoundedCornerShape(15.dp)
            )
            .padding(
                start = space.dp,
                end = space.dp,
                top = 17.dp,
                bottom = 29.dp
            ),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.mine_hua_coin_recharge),
            color = textColor333333,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )

        // Two fixed columns, so six coin packages fill three rows. The grid sits inside an item of
        // the outer LazyColumn, and its height is capped at 5000dp.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = 17.dp
                )
                .heightIn(max = 5000.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Each cell gets its index, its item, the whole coin list, the choose callback and the
            // full state; the callback reports the tapped index.
            itemsIndexed(items = rechargeState.coin) { index, item ->
                CoinItem(
                    index,
                    item,
                    rechargeState.coin,
                    onClickChooseCoin,
                    rechargeState
                )
            }
        }

        Text(
            modifier = Modifier.padding(top = 28.dp),
            text = stringResource(R.string.mine_pay_way),
            color = textColor333333,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )

        // A vertically scrolling lazy list nested inside another one must have a bounded height,
        // so heightIn caps this list at 1000dp. Items are spaced 28dp apart.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 1000.dp)
                .padding(
                    top = 21.dp
                ),
            verticalArrangement = Arrangement.spacedBy(28.dp)
        ) {
            // Payment types are wired like coin cells: each row gets its index, the list, the
            // callback and the state.
            itemsIndexed(rechargeState.payType) { index, item ->
                PayTypeItem(
                    index,
                    item,
                    rechargeState.payType,
                    onClickChooseType,
                    rechargeState
                )
            }
        }
        // Confirm goes straight to onClickPay, with no check in this composable that a coin or pay
        // type was chosen.
        ThemeButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 32.dp),
            text = stringResource(R.string.mine_comfirm_payment),
            height = 48.dp,
            onClick = onClickPay
        )

    }
}


@Composable
fun RechargeBottomTips(payTips: String) {
    // Shows the pay tips as plain 11sp grey text; an empty string, as in the preview, shows an
    // empty line.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 13.dp,
                vertical = 9.dp
            ),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = payTips,
            color = textColor999999,
            fontSize = 11.sp
        )
    }
}


//-----------------------------PayWebView-------------------------------
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun PayWebView(payUrl: String?, openFail: (msg: String) -> Unit) {
    // When payUrl is null or empty, nothing is composed, so no WebView is created at all.
    if (!payUrl.isNullOrEmpty()) {
        val state = rememberWebViewState(url = payUrl)
        // The client is remembered, so recompositions reuse the same instance and the same
        // captured openFail.
        val accompanistWebViewClient: AccompanistWebViewClient = remember {
            object : AccompanistWebViewClient() {

                override fun shouldOverrideUrlLoading(
                    view: android.webkit.WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    if (request != null && request.url != null) {
                        when {
                            // Any scheme starting with "weixin" is passed to IntentUtil.openUrl.
                            // Returning true stops the WebView from trying to load it itself.
                            request.url.scheme?.startsWith("weixin") == true -> {
                                IntentUtil.openUrl(request.url.toString())
                                return true
                            }

                            // Only the exact scheme "alipays" is handled here. The URL is parsed
                            // as an intent and limited to the BROWSABLE category. Its component is
                            // cleared, so the system picks the target from the data rather than
                            // from a class named in the link.
                            request.url.scheme == "alipays" -> {
                                try {
                                    val intent = Intent.parseUri(request.url.toString(), 1)
                                    intent.addCategory("android.intent.category.BROWSABLE")
                                    intent.component = null
                                    ActivityUtils.startActivity(intent)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    // A failure to parse or to start the activity is logged and
                                    // reported through openFail. The URL is still consumed by the
                                    // return true below.
                                    openFail(R.string.mine_please_install_alipay_first.toXmlString())
                                }
                                return true
                            }
                        }
                    }
                    // Null requests and every other scheme fall through to the default handling,
                    // so ordinary http pages load inside the hidden WebView.
                    return super.shouldOverrideUrlLoading(view, request)
                }
            }
        }
        // At zero size the page is never seen; it only runs its scripts and redirects. JavaScript
        // is switched on when the view is created.
        WebView(
            state = state,
            modifier = Modifier.size(0.dp),
            onCreated = { it.settings.javaScriptEnabled = true },
            client = accompanistWebViewClient
        )
    }
}


//-----------------------------PayFailDialog-------------------------------

@Composable
fun PayFailDialog(show: Boolean, onClickConfirm: () -> Unit) {
    // Title, body and button text all come from string resources; only the visibility and the
    // confirm action vary.
    MessageDialog(
        visible = show,
        title = stringResource(R.string.mine_payment_failed),
        content = stringResource(R.string.app_payment_fail_tips),
        confirmButton = stringResource(R.string.mine_confirm),
        onClickConfirm = onClickConfirm
    )
}

//-----------------------------Preview-------------------------------
@Preview("普通")
@Composable
private fun RechargeContentPreview() {
    // Repeats the screen's gradient backdrop, header and tips with fixed values, a balance of 0.0
    // and empty tips. The form card is left out because it needs a RechargeState.
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        Spacer(
            modifier = Modifier
                .size(390.dp, 268.dp)
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(color_f96648, color_f8f8f8),
                        start = Offset.Zero,
                        end = Offset(0f, Float.POSITIVE_INFINITY)
                    )
                )
        )

        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 12.dp)
        ) {
            item {
                RechargeScreenHeader(0.0)
            }
            item {
                RechargeBottomTips("")
            }
        }
    }
}
