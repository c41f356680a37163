/*
 * Builds the withdrawal screen: withdrawable and frozen balances, a three-column grid of amount
 * tiers, a contact row, a rules link and a withdraw button. Display data comes from WithdrawalVM
 * through Orbit's collectAsState, and taps call back into that VM (chooseGear, withdraw, the
 * rule-dialog toggles, getData on retry). One-shot side effects either show a toast or, on a
 * successful withdrawal, push the new balance into the activity-scoped WelfareVM and then open the
 * contact URL. The grid gets an explicit height from mathLazyVerticalGridHeight, because a lazy
 * grid cannot take unbounded height inside a vertically scrolling Column. openUrl launches a VIEW
 * intent from the application context and swallows any failure.
 */
package com.github.velvevel.video.screen

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import com.blankj.utilcode.util.Utils
import com.github.velvevel.common.composables.ThemeButton
import com.github.velvevel.common.composables.TitleBar
import com.github.velvevel.common.composables.firstBaselineToTop
import com.github.velvevel.common.di.LocalActivity
import com.github.velvevel.common.di.LocalDIContainer
import com.github.velvevel.common.di.ViewModelFactory
import com.github.velvevel.common.viewmodel.vm.WelfareVM
import com.github.velvevel.core.composables.MessageDialog
import com.github.velvevel.core.composables.PageScaffold
import com.github.velvevel.core.composables.singleClickable
import com.github.velvevel.core.entity.video.GearsInfo
import com.github.velvevel.core.ext.formatDecimal
import com.github.velvevel.core.toaster.ToasterUtil
import com.github.velvevel.core.ui.theme.color.textColor333333
import com.github.velvevel.core.ui.theme.color.textColor666666
import com.github.velvevel.core.ui.theme.color.textColor999999
import com.github.velvevel.core.ui.theme.color.textColorFFFFFF
import com.github.velvevel.core.ui.theme.color_999999
import com.github.velvevel.core.ui.theme.color_eeeeeee
import com.github.velvevel.core.ui.theme.color_f8f8f8
import com.github.velvevel.core.ui.theme.color_f96648
import com.github.velvevel.core.ui.theme.color_ffffff
import com.github.velvevel.video.R
import com.github.velvevel.video.screen.contract.WithdrawalEffect
import com.github.velvevel.video.screen.vm.WithdrawalVM
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import kotlin.math.ceil

/**
 * Description：提现页面
 */
@Destination<RootGraph>
@Composable
fun WithdrawalScreen(
    navigator: DestinationsNavigator,
    vm: WithdrawalVM = viewModel(),
    // WelfareVM is scoped to the hosting activity
    welfareVM: WelfareVM = LocalActivity.let { activity ->
        ViewModelProvider(
            activity,
            ViewModelFactory(LocalDIContainer.current, activity)
        ).get(WelfareVM::class.java)
    }
) {
    // The scroll state is remembered so the scroll position survives recomposition of the screen.
    val scrollState = rememberScrollState()
    // vmState is a delegated State, so each read returns the latest value and recomposes the
    // readers when the VM state changes.
    val vmState by vm.collectAsState()
    // Side effects are one-shot events, separate from vmState, so a toast or success action fires
    // once per emission instead of on every recomposition.
    vm.collectSideEffect {
        when (it) {
            is WithdrawalEffect.Toast -> {
                ToasterUtil.show(it.text)
            }

            is WithdrawalEffect.WithdrawSuccess -> {
                // The balance is handed to WelfareVM first so screens sharing that activity-scoped
                // VM see the new amount; only then is the contact link opened.
                welfareVM.updateBalance(it.balance)
                // The contact is read from the current state when the effect arrives, not from a
                // value captured earlier.
                openUrl(vmState.contact)
            }
        }
    }

    // PageScaffold draws the page status from uiAction and the loading overlay from
    // showLoadingDialog; its error retry calls getData(true).
    PageScaffold(
        topBar = {
            TitleBar(
                title = stringResource(id = R.string.video_withdrawal),
                onClickStartIcon = { navigator.navigateUp() },
                actions = { }
            )
        },
        containerColor = color_f8f8f8,
        uiAction = vmState.uiAction,
        uiErrorRetry = { vm.getData(true) },
        showLoadingDialog = vmState.showLoadingDialog
    ) {
        // padding(it) applies the scaffold's inner padding before verticalScroll, so the scrolling
        // content starts below the title bar.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(it)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            //金额和余额
            Row(
                modifier = Modifier
                    .padding(horizontal = 12.dp, vertical = 10.dp)
                    .fillMaxWidth()
                    .background(
                        color = color_ffffff,
                        shape = RoundedCornerShape(10.dp)
                    )
                    .padding(horizontal = 12.dp, vertical = 22.dp),
                horizontalArrangement = Arrangement.SpaceAround
            ) {
                // Both balance columns take weight(1f), so they split the card width equally after
                // the second column's 20dp start padding.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(id = R.string.video_withdrawable_balance),
                        fontSize = 12.sp,
                        color = textColor666666,
                    )
                    Row(
                        modifier = Modifier.padding(top = 2.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // The balance is shown through formatDecimal rather than its raw toString.
                        Text(
                            text = vmState.balance.formatDecimal(),
                            fontSize = 35.sp,
                            fontWeight = FontWeight.SemiBold,
                            color = textColor333333,
                            modifier = Modifier.alignByBaseline(),
                        )
                        Text(
                            text = stringResource(id = R.string.video_yuan),
                            modifier = Modifier.firstBaselineToTop(35.dp),
                            fontSize = 12.sp,
                            color = textColor333333,
                        )
                    }
                    // The rate string is shown exactly as the VM supplies it, with no formatting
                    // here.
                    Text(
                        text = vmState.rate,
                        modifier = Modifier.padding(top = 14.dp),
                        fontSize = 12.sp,
                        color = textColor999999,
                    )
                }
                Column(
                    modifier = Modifier
                        .padding(start = 20.dp)
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(id = R.string.video_amount_frozen),
                        fontSize = 12.sp,
                        color = textColor666666,
                    )
                    Row(
                        modifier = Modifier.padding(top = 2.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // The frozen amount uses the same layout as the withdrawable one but a
                        // lighter grey, so the two figures stay aligned side by side.
                        Text(
                            text = vmState.freezeBalance.formatDecimal(),
                            fontSize = 35.sp,
                            fontWeight = FontWeight.SemiBold,
                            color = textColor999999,
                            modifier = Modifier.alignByBaseline(),
                        )
                        Text(
                            text = stringResource(id = R.string.video_yuan),
                            modifier = Modifier.firstBaselineToTop(35.dp),
                            fontSize = 12.sp,
                            color = textColor333333,
                        )
                    }
                }
            }

            //提现金额
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .background(
                        color = color_ffffff,
                        shape = RoundedCornerShape(10.dp)
                    )
                    .padding(horizontal = 12.dp)
                    .padding(top = 12.dp, bottom = 24.dp),
            ) {
                // Everything below this title belongs to one white rounded card: the tier grid, a
                // divider and the WeChat row.
                Text(
                    text = stringResource(id = R.string.video_withdrawal_amount),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    color = textColor333333,
                )
                // The height comes from the list size. For example, 5 tiers give 2 rows: 2*65 +
                // 1*12 = 142dp. The 65 and 12 must stay in step with the tile height and the
                // spacedBy values.
                LazyVerticalGrid(
                    modifier = Modifier
                        .padding(top = 18.dp)
                        .height(mathLazyVerticalGridHeight(vmState.gearList.size)),
                    columns = GridCells.Fixed(3),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    items(vmState.gearList) {
                        // indexOf matches by equality, so if two tiers were equal the index of the
                        // first one would be passed to chooseGear.
                        WithdrawalChooseMoneyView(it) { vm.chooseGear(vmState.gearList.indexOf(it)) }
                    }
                }

                // A 0.5dp line of colour eeeeeee, with 30dp above it, separates the grid from the
                // payout row.
                Spacer(
                    modifier = Modifier
                        .padding(start = 0.dp, top = 30.dp, end = 0.dp, bottom = 0.dp)
                        .fillMaxWidth()
                        .height(0.5.dp)
                        .background(color_eeeeeee)
                )

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 23.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.video_ic_withdrawal_wx),
                        contentDescription = null,
                        modifier = Modifier.size(32.dp),
                        contentScale = ContentScale.Fit
                    )
                    // Only this text column is the tap target for opening the contact link; the
                    // icons on either side do not respond to taps.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 8.dp, end = 10.dp)
                            .singleClickable {
                                openUrl(vmState.contact)
                            },
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = stringResource(id = R.string.video_withdrawal_to_wechat),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                            color = textColor666666,
                            lineHeight = 22.sp,
                        )
                        // The middle phrase gets its own orange span, and the text before and
                        // after it keeps the Text's grey colour.
                        Text(
                            buildAnnotatedString {
                                append("添加")
                                withStyle(
                                    style = SpanStyle(
                                        color = color_f96648
                                    )
                                ) {
                                    append("企业微信")
                                }
                                append("领取提现红包")
                            },
                            fontSize = 14.sp,
                            color = textColor666666,
                        )
                    }

                    // This check image is always drawn. It does not depend on any state value.
                    Image(
                        painter = painterResource(id = R.drawable.video_ic_collect_check_s),
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        contentScale = ContentScale.Fit
                    )

                }
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
                contentAlignment = Alignment.TopEnd
            ) {
                // Modifier order matters here: the top padding comes before singleClickable and
                // stays outside the tap area, while the horizontal padding comes after it and
                // widens the tappable region.
                Text(
                    text = stringResource(id = R.string.video_withdrawal_rules),
                    modifier = Modifier
                        .padding(top = 25.dp)
                        .singleClickable {
                            vm.showWithdrawRuleDialogState()
                        }
                        .padding(horizontal = 12.dp),
                    fontSize = 11.sp,
                    textDecoration = TextDecoration.Underline,
                    color = textColor999999,
                )
            }

            // The button is enabled or disabled only by the VM's withdrawBtnEnable. The result of
            // withdraw() comes back as a side effect, not through this callback.
            ThemeButton(
                modifier = Modifier
                    .padding(start = 12.dp, top = 107.dp, end = 12.dp, bottom = 30.dp)
                    .fillMaxWidth(),
                text = stringResource(id = R.string.video_immediate_withdrawal),
                enabled = vmState.withdrawBtnEnable,
                onClick = {
                    vm.withdraw()
                }
            )

        }
    }

    // The dialog sits outside PageScaffold and its visibility is driven entirely by state: the
    // link sets showWithdrawRuleDialog, and dismissing it calls hideWithdrawRuleDialogState.
    MessageDialog(
        visible = vmState.showWithdrawRuleDialog,
        title = stringResource(id = R.string.video_withdrawal_rules),
        content = vmState.rule,
        confirmButton = stringResource(id = R.string.video_confirm),
        onDismissRequest = { vm.hideWithdrawRuleDialogState() })
}

/**
 * Draws one 65dp amount tile. Its colours depend only on gearsInfo.choose, and it hands taps to
 * the caller without changing any selection itself.
 */
@Composable
fun WithdrawalChooseMoneyView(gearsInfo: GearsInfo, onClickGears: () -> Unit) {
    // A selected tile is filled orange, and an unselected tile is white.
    val backgroundColor = if (gearsInfo.choose) {
        color_f96648
    } else {
        color_ffffff
    }

    // The border matches the fill when the tile is selected, so only unselected tiles show a
    // visible grey outline.
    val borderColor = if (gearsInfo.choose) {
        color_f96648
    } else {
        color_999999
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(65.dp)
            .background(backgroundColor, RoundedCornerShape(10.dp))
            .border(
                width = 0.5.dp,
                color = borderColor,
                shape = RoundedCornerShape(10.dp)
            )
            .composed {
                // composed lets the modifier call remember, which gives each tile its own
                // interaction source that survives recomposition.
                val interactionSource = remember { MutableInteractionSource() }
                // indication = null turns off the press ripple, so the only visual feedback is the
                // colour change once the VM marks the tile as chosen.
                clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = true,
                    onClickLabel = "notCheck",
                    role = null,
                ) { onClickGears() }
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        // On the orange selected fill the amount turns white; otherwise it uses the dark text
        // colour.
        val numberColor = if (gearsInfo.choose) {
            textColorFFFFFF
        } else {
            textColor333333
        }
        Text(
            text = gearsInfo.value.formatDecimal(),
            fontSize = 20.sp,
            fontWeight = FontWeight.Medium,
            color = numberColor,
        )
        // The unit follows the same colour rule as the amount, so the number and "yuan" always
        // match.
        val unitColor = if (gearsInfo.choose) {
            textColorFFFFFF
        } else {
            textColor333333
        }
        Text(
            text = stringResource(id = R.string.video_yuan),
            modifier = Modifier
                .firstBaselineToTop(18.dp)
                .padding(start = 3.dp),
            fontSize = 12.sp,
            color = unitColor,
        )
    }
}

/**
 * Returns the fixed grid height in dp for a given number of tiles, assuming three columns, 65dp
 * rows and 12dp gaps.
 */
private fun mathLazyVerticalGridHeight(count: Int): Dp {
    // Zero items must return 0dp, because the formula would give 0*65 + (-1)*12 = -12.
    return if (count > 0) {
        // Rounds up to whole rows, matching GridCells.Fixed(3). For example, 3 items make 1 row
        // (65dp) and 4 items make 2 rows (142dp).
        val size = ceil(count / 3.0f).toInt()
        // Each row adds 65dp, and only the gaps between rows (rows - 1) add 12dp each.
        val gridHeight = size * 65 + (size - 1) * 12
        gridHeight.dp
    } else {
        0.dp
    }
}

/**
 * Opens the given string as a URI in whatever app handles ACTION_VIEW for it.
 */
private fun openUrl(url: String) {
    try {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context, which has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        Utils.getApp().startActivity(intent)
    } catch (e: Exception) {
        // Failures, such as no app handling the URI or a malformed link, are only printed; the
        // user gets no feedback.
        e.printStackTrace()
    }
}
