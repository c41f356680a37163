/*
 * Shows the dialog for claiming the reward of a completed invite task, using one of three layouts
 * picked at random, each showing the current invite task's reward. State and side effects come
 * from an activity-scoped ActBaseVM. Every layout's button calls taskSuccessReceiveReward. A
 * successful claim makes the dialog call showTaskDialog, and the Show…Dialog effect that follows
 * swaps this dialog for the next task dialog. An expired task instead pops the stack back past the
 * start screen. Only the first layout has a close icon, and it navigates up without claiming.
 */
package com.github.velvevel.task.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LastBaseline
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.compose.runtime.getValue
import com.github.velvevel.act.R
import com.github.velvevel.common.composables.NinePatchBgButton
import com.github.velvevel.common.composables.rememberNinePatchImagePainter
import com.github.velvevel.common.di.LocalActivity
import com.github.velvevel.common.di.LocalDIContainer
import com.github.velvevel.common.di.ViewModelFactory
import com.github.velvevel.common.viewmodel.contract.ActBaseEffect
import com.github.velvevel.common.viewmodel.vm.ActBaseVM
import com.github.velvevel.core.ext.formatDecimal
import com.github.velvevel.core.toaster.ToasterUtil
import com.github.velvevel.core.ui.theme.color.getTextColor01D152
import com.github.velvevel.core.ui.theme.color.getTextColorB13629
import com.github.velvevel.core.ui.theme.color.getTextColorC57749
import com.github.velvevel.core.ui.theme.color.getTextColorFF1239
import com.github.velvevel.core.ui.theme.color.getTextColorFFFFFF
import com.github.velvevel.core.ui.theme.color_fff8ee
import com.github.velvevel.core.ui.theme.color_ffffff
import com.ramcosta.composedestinations.generated.act.destinations.InviteNewComerTaskCompleteDialogDestination
import com.ramcosta.composedestinations.generated.act.destinations.InviteNewComerTaskDialogDestination
import com.ramcosta.composedestinations.generated.act.destinations.NewComerStartScreenDestination
import com.ramcosta.composedestinations.generated.act.destinations.OtherNewComerTaskDialogDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import kotlin.random.Random
import kotlin.random.nextInt

/**
 * Entry composable for the destination: it wires the view model to navigation and hands only the
 * reward and click callbacks to the private layout composables below.
 */
@Composable
fun InviteNewComerTaskCompleteDialog(
    navigator: DestinationsNavigator,
    actBaseVM: ActBaseVM = run {
        // Activity-scoped view model built with the DI container's factory
        val activity = LocalActivity
        val container = LocalDIContainer.current
        // ViewModelProvider hands back the instance already kept in the activity's store when
        // there is one, so this dialog shares its state with other screens that obtain ActBaseVM
        // this way.
        ViewModelProvider(activity, ViewModelFactory(container, activity)).get(ActBaseVM::class.java)
    }
) {
    // Delegated read of the view model's state, so the layout recomposes whenever the state
    // changes.
    val state by actBaseVM.collectAsState()
    // remember keeps the pick across recompositions, so the layout doesn't jump when the state
    // updates. A new pick is made only when the dialog enters composition again. The range 0 until
    // 3 yields 0, 1 or 2, one value for each branch of the when below.
    val enumIndex = remember {
        Random.nextInt(
            0 until 3
        )
    }
    // Effects are handled only while this dialog is composed, and any effect not listed falls into
    // the empty else branch.
    actBaseVM.collectSideEffect {
        when (it) {
            is ActBaseEffect.Toast -> ToasterUtil.show(it.text)
            is ActBaseEffect.TaskSuccessReceiveRewardSuccess -> {
                // A successful claim doesn't navigate here. Navigation happens only when a
                // ShowInviteNewComerTaskDialog or ShowOtherTaskDialog effect arrives, in the
                // branch below.
                actBaseVM.showTaskDialog()
            }

            is ActBaseEffect.TaskExpired -> {
                // The toast is shown before popping, so it is still seen as the dialog goes away.
                ToasterUtil.show(R.string.act_task_expired)
                // inclusive = true removes the start screen as well, together with this dialog
                // sitting above it.
                navigator.popBackStack(NewComerStartScreenDestination, true)
            }

            // The next task's dialog takes this one's place: the start screen below collects no
            // effects while a dialog is over it.
            ActBaseEffect.ShowInviteNewComerTaskDialog, ActBaseEffect.ShowOtherTaskDialog -> navigator.navigate(
                if (it == ActBaseEffect.ShowOtherTaskDialog) OtherNewComerTaskDialogDestination else InviteNewComerTaskDialogDestination
            ) { popUpTo(InviteNewComerTaskCompleteDialogDestination) { inclusive = true } }

            else -> {}
        }
    }
    // A statement-form when on an Int needs no else. Every value enumIndex can take, 0 to 2, has a
    // branch.
    when (enumIndex) {
        // When there is no current invite task, the reward falls back to 0.0, so the layout shows
        // a formatted zero instead of failing.
        0 -> InviteNewComerTaskComplete1DialogContent(
            state.currentInviteTaskInfo?.reward ?: 0.0,
            {
                actBaseVM.taskSuccessReceiveReward()
            },
            {
                // Closing only dismisses the dialog and never requests the reward.
                navigator.navigateUp()
            }
        )

        // This layout and the third have no close action, so the claim button is their only exit
        // in this code.
        1 -> InviteNewComerTaskComplete2DialogContent(state.currentInviteTaskInfo?.reward ?: 0.0) {
            actBaseVM.taskSuccessReceiveReward()
        }

        2 -> InviteNewComerTaskComplete3DialogContent(state.currentInviteTaskInfo?.reward ?: 0.0) {
            actBaseVM.taskSuccessReceiveReward()
        }
    }
}

/**
 * Red-envelope layout: a red back panel, a cream card with the amount and a front envelope piece
 * are stacked so they overlap, with the claim button on the front piece and a close icon
 * underneath.
 */
@Composable
private fun InviteNewComerTaskComplete1DialogContent(
    currentTaskReward: Double,
    onClickBtnReceive: () -> Unit,
    onClickIvClose: () -> Unit
) {
    // The width is fixed at 390dp while the height fills the window. Crop scaling fills the whole
    // box with the background image and trims whatever overflows.
    Box(
        modifier = Modifier
            .width(390.dp)
            .fillMaxHeight()
            .paint(
                painter = painterResource(id = R.drawable.act_bg_new_comer_anim),
                contentScale = ContentScale.Crop
            ),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.width(280.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // With BottomCenter alignment, the children stack from the bottom and later ones draw
            // over earlier ones. The bottom paddings of 100dp and 122dp lift the back layers, so
            // they stick out above the front piece, which sits at 0.
            Box(
                modifier = Modifier
                    .width(280.dp),
                contentAlignment = Alignment.BottomCenter
            ) {
                // The Spacer only paints a shape. The horizontal padding of 3dp on each side
                // narrows it to 274dp, and the aspect ratio gives a height of 274 / 1.5421349 ≈
                // 177.7dp.
                Spacer(
                    modifier = Modifier
                        .padding(bottom = 100.dp)
                        .padding(horizontal = 3.dp)
                        .fillMaxWidth()
                        .aspectRatio(1.5421349f)
                        .background(Color(0xFFE83035), shape = RoundedCornerShape(37.dp))
                )
                // The padding comes before background, so it stays outside the cream shape. The
                // card is 280 − 40 = 240dp wide and its height comes from its content.
                Column(
                    modifier = Modifier
                        .padding(bottom = 122.dp)
                        .padding(horizontal = 20.dp)
                        .fillMaxWidth()
                        .background(color_fff8ee, shape = RoundedCornerShape(34.dp)),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Both texts align by their last baseline, so the 55sp amount and the 20sp
                    // unit sit on one line. The Top alignment would only apply to children without
                    // alignBy.
                    Row(
                        modifier = Modifier.padding(top = 34.dp),
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Text(
                            text = currentTaskReward.formatDecimal(),
                            fontSize = 55.sp,
                            fontWeight = FontWeight.SemiBold,
                            modifier = Modifier.alignBy(LastBaseline),
                            color = getTextColorFF1239()
                        )
                        Text(
                            text = stringResource(R.string.act_yuan),
                            fontSize = 20.sp,
                            fontWeight = FontWeight.SemiBold,
                            modifier = Modifier.alignBy(LastBaseline),
                            color = getTextColorFF1239()
                        )
                    }
                    // The same formatted amount is inserted into the congratulation string. The
                    // 68dp bottom padding makes the card tall enough to reach down behind the
                    // front piece.
                    Text(
                        text = stringResource(
                            R.string.act_congratulations_on_getting_x_in_cash,
                            currentTaskReward.formatDecimal()
                        ),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        modifier = Modifier
                            .padding(top = 29.dp, bottom = 68.dp),
                        color = getTextColorC57749()
                    )
                }
                // Drawn last, so it covers the lower part of both back layers. It is 280 /
                // 1.5841584 ≈ 176.75dp tall, and FillBounds stretches the image to exactly that
                // box.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1.5841584f)
                        .paint(
                            painter = painterResource(id = R.drawable.act_bg_open_red_package_anim_front),
                            contentScale = ContentScale.FillBounds
                        ),
                    contentAlignment = Alignment.TopCenter
                ) {
                    // The button is placed 80dp below the top of the front piece. With a width of
                    // 185.24dp and an aspect ratio of 3.5472999, its height comes to about 52.2dp.
                    NinePatchBgButton(
                        text = stringResource(R.string.act_happy_to_accept),
                        bgRes = R.drawable.act_btn_go_to_receive,
                        textColor = getTextColorB13629(),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold,
                        onClick = {
                            onClickBtnReceive.invoke()
                        },
                        modifier = Modifier
                            .padding(top = 80.dp)
                            .width(185.24.dp)
                            .aspectRatio(3.5472999f)
                    )
                }
            }
            // Placed under the envelope stack in the outer column, 61dp below it.
            Image(
                painter = painterResource(R.drawable.act_ic_dialog_close_round),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 61.dp)
                    .size(29.dp)
                    .composed {
                        // Click without ripple feedback
                        clickable(
                            interactionSource = remember {
                                // The source is remembered inside composed, so each place using
                                // this modifier keeps one source across recompositions.
                                MutableInteractionSource()
                            },
                            indication = null,
                            enabled = true,
                            onClickLabel = null,
                            role = null
                        ) {
                            // Forwards to the caller's close callback, which in this file
                            // navigates up.
                            onClickIvClose()
                        }
                    }
            )
        }
    }
}

/**
 * Previews the first layout with a reward of 30.0 and click handlers that do nothing.
 */
@Preview
@Composable
private fun InviteNewComerTaskComplete1DialogContentPreview() {
    InviteNewComerTaskComplete1DialogContent(30.0, {}, {})
}

/**
 * Green-card layout: a sunshine image behind a header image, a nine-patch green card holding the
 * amount on a white box, and a claim button below.
 */
@Composable
private fun InviteNewComerTaskComplete2DialogContent(
    currentTaskReward: Double,
    onClickBtnReceive: () -> Unit
) {
    // The sunshine image is the first child, so it draws behind the column. Its 60dp top offset
    // puts it behind the header and the card.
    Box(
        modifier = Modifier.width(390.dp),
        contentAlignment = Alignment.TopCenter
    ) {
        Image(
            painter = painterResource(R.drawable.act_task_complete_sun_shine_small),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 60.dp)
                .size(390.dp, 388.dp)
        )
        Column(
            modifier = Modifier.width(283.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The header is 283dp wide, and the aspect ratio makes it 283 / 2.494271 ≈ 113.5dp
            // tall.
            Image(
                painter = painterResource(R.drawable.act_task_complete),
                contentDescription = null,
                modifier = Modifier
                    .width(283.dp)
                    .aspectRatio(2.494271f)
            )
            // This column has no fixed size, so it wraps its children. The nine-patch background,
            // scaled with FillBounds, stretches to whatever size that gives.
            Column(
                modifier = Modifier
                    .padding(top = 46.dp)
                    .paint(
                        painter = rememberNinePatchImagePainter(R.drawable.act_task_complete_green_bg),
                        contentScale = ContentScale.FillBounds
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A fixed 169 × 89dp white box with 13dp top corners and 5dp bottom corners. Its
                // children are centred, with the amount and unit sharing a baseline.
                Row(
                    modifier = Modifier
                        .padding(top = 34.dp)
                        .size(width = 169.dp, height = 89.dp)
                        .background(
                            color = color_ffffff,
                            shape = RoundedCornerShape(
                                topStart = 13.dp,
                                topEnd = 13.dp,
                                bottomStart = 5.dp,
                                bottomEnd = 5.dp
                            )
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    Text(
                        text = currentTaskReward.formatDecimal(),
                        fontSize = 54.sp,
                        fontWeight = FontWeight.SemiBold,
                        modifier = Modifier.alignBy(LastBaseline),
                        color = getTextColor01D152()
                    )
                    Text(
                        text = stringResource(R.string.act_yuan),
                        fontSize = 23.sp,
                        fontWeight = FontWeight.SemiBold,
                        modifier = Modifier.alignBy(LastBaseline),
                        color = getTextColor01D152()
                    )
                }
                Text(
                    text = stringResource(R.string.act_cash_red_envelope),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier.padding(top = 10.dp),
                    color = getTextColorFFFFFF()
                )
            }
            // The button sits 90dp below the card and is fixed at 233 × 52dp, unlike the
            // aspect-ratio sizing in the first layout.
            NinePatchBgButton(
                text = stringResource(R.string.act_happy_to_accept),
                bgRes = R.drawable.act_btn_go_to_receive,
                textColor = getTextColorB13629(),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                onClick = {
                    onClickBtnReceive.invoke()
                },
                modifier = Modifier
                    .padding(top = 90.dp)
                    .size(233.dp, 52.dp)
            )
        }
    }
}

/**
 * Previews the green layout with a reward of 30.0.
 */
@Preview
@Composable
private fun InviteNewComerTaskComplete2DialogContentPreview() {
    InviteNewComerTaskComplete2DialogContent(30.0) {}
}

/**
 * Red-card layout: the same structure as the green one, but with a fixed-size red card, the amount
 * drawn straight on the card in red, and no white box behind it.
 */
@Composable
private fun InviteNewComerTaskComplete3DialogContent(
    currentTaskReward: Double,
    onClickBtnReceive: () -> Unit
) {
    Box(
        modifier = Modifier.width(390.dp),
        contentAlignment = Alignment.TopCenter
    ) {
        Image(
            painter = painterResource(R.drawable.act_task_complete_sun_shine_small),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 60.dp)
                .size(390.dp, 388.dp)
        )
        Column(
            modifier = Modifier.width(283.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.act_task_complete),
                contentDescription = null,
                modifier = Modifier
                    .width(283.dp)
                    .aspectRatio(2.494271f)
            )
            // The card is 270dp wide, and the aspect ratio makes it 270 / 1.0949949 ≈ 246.6dp
            // tall. It is a plain image resource filled to these bounds, not a nine-patch.
            Column(
                modifier = Modifier
                    .padding(top = 46.dp)
                    .width(270.dp)
                    .aspectRatio(1.0949949f)
                    .paint(
                        painter = painterResource(id = R.drawable.act_task_complete_red_bg),
                        contentScale = ContentScale.FillBounds
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The row keeps the 169 × 89dp slot from the green layout, but with no background,
                // and sits 54dp from the card's top.
                Row(
                    modifier = Modifier
                        .padding(top = 54.dp)
                        .size(width = 169.dp, height = 89.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    Text(
                        text = currentTaskReward.formatDecimal(),
                        fontSize = 54.sp,
                        fontWeight = FontWeight.SemiBold,
                        modifier = Modifier.alignBy(LastBaseline),
                        color = getTextColorFF1239()
                    )
                    Text(
                        text = stringResource(R.string.act_yuan),
                        fontSize = 23.sp,
                        fontWeight = FontWeight.SemiBold,
                        modifier = Modifier.alignBy(LastBaseline),
                        color = getTextColorFF1239()
                    )
                }
                // The label sits 15dp below the amount, 5dp lower than in the green layout.
                Text(
                    text = stringResource(R.string.act_cash_red_envelope),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier.padding(top = 15.dp),
                    color = getTextColorFFFFFF()
                )
            }
            NinePatchBgButton(
                text = stringResource(R.string.act_happy_to_accept),
                bgRes = R.drawable.act_btn_go_to_receive,
                textColor = getTextColorB13629(),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                onClick = {
                    onClickBtnReceive.invoke()
                },
                modifier = Modifier
                    .padding(top = 90.dp)
                    .size(233.dp, 52.dp)
            )
        }
    }
}

/**
 * Previews the red layout with a reward of 30.0.
 */
@Preview
@Composable
private fun InviteNewComerTaskComplete3DialogContentPreview() {
    InviteNewComerTaskComplete3DialogContent(30.0) {}
}
