/*
 * Shows a dialog that asks the user to confirm leaving the newcomer start screen, drawn in one of
 * three layouts picked at random. The public entry composable reads ActBaseVM state through Orbit
 * and takes two amounts from it: the invite task reward, which is 0.0 when there is no task info,
 * and the amount still required for withdrawal. It passes both, plus two navigation callbacks, to
 * the chosen private content composable. The exit callback pops the back stack through
 * NewComerStartScreenDestination inclusive, while the continue callback only navigates up. Each
 * content composable is stateless and draws only from its parameters, so the previews can render
 * them with zeros and no-op callbacks.
 */
package com.github.velvevel.task.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LastBaseline
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import com.github.velvevel.act.R
import com.github.velvevel.common.composables.NinePatchBgButton
import com.github.velvevel.common.di.ViewModelFactory
import com.github.velvevel.common.di.localActivity
import com.github.velvevel.common.di.localDIContainer
import com.github.velvevel.common.viewmodel.vm.ActBaseVM
import com.github.velvevel.core.ext.formatDecimal
import com.github.velvevel.core.ui.theme.color.textColor24BE61
import com.github.velvevel.core.ui.theme.color.textColor333333
import com.github.velvevel.core.ui.theme.color.textColor666666
import com.github.velvevel.core.ui.theme.color.textColorB13629
import com.github.velvevel.core.ui.theme.color.textColorFDF8C7
import com.github.velvevel.core.ui.theme.color.textColorFF1239
import com.github.velvevel.core.ui.theme.color.textColorFFFFFF
import com.github.velvevel.core.ui.theme.color_24be61
import com.github.velvevel.core.ui.theme.color_cccccc
import com.github.velvevel.core.ui.theme.color_ffffff
import com.ramcosta.composedestinations.generated.act.destinations.NewComerStartScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlin.random.Random
import kotlin.random.nextInt
import org.orbitmvi.orbit.compose.collectAsState

/**
 * The default vm comes from a ViewModelProvider keyed to the owner given by localActivity, so
 * every caller that asks that owner for ActBaseVM gets the same instance and sees the same state.
 * The factory, built from localDIContainer.current and that owner, is only used when the owner's
 * store holds no ActBaseVM yet.
 */
@Composable
fun ExitNewComerStartScreenDialog(
    navigator: DestinationsNavigator,
    vm: ActBaseVM = localActivity.let { activity ->
        ViewModelProvider(
            activity,
            ViewModelFactory(localDIContainer.current, activity)
        ).get(ActBaseVM::class.java)
    }
) {
    // collectAsState turns the Orbit container's state flow into Compose State, and reading it
    // through the delegate subscribes this function. Each new state therefore recomposes it and
    // re-passes both amounts to the visible variant.
    val state by vm.collectAsState()
    // Picks one of the three dialog variants once per composition
    val type = remember {
        // 0 until 3 yields 0, 1 or 2, exactly the three branches below, so the when needs no else.
        // For example, a draw of 2 shows the third layout for as long as this call stays in
        // composition.
        Random.nextInt(0 until 3)
    }
    // All three branches pass identical arguments and differ only in the content composable, so
    // any change to the data or callbacks has to be repeated in each branch.
    when (type) {
        0 -> {
            // When inviteTaskInfo is null the headline amount becomes 0.0;
            // requiredForWithdrawalReward is passed unchanged.
            ExitNewComerStartScreenDialog1Content(
                state.inviteTaskInfo?.reward ?: 0.0,
                state.requiredForWithdrawalReward,
                remember(navigator) {
                    {
                        // The second argument (true) makes the pop inclusive, so
                        // NewComerStartScreenDestination itself is removed along with everything
                        // above it, including this dialog. The user therefore leaves the start
                        // screen instead of returning to it.
                        navigator.popBackStack(NewComerStartScreenDestination, true)
                    }
                },
                remember(navigator) {
                    {
                        // navigateUp pops only the top entry, which closes the dialog and leaves
                        // the start screen in place. Both lambdas are remembered per navigator, so
                        // recompositions hand the content the same instances unless the navigator
                        // changes.
                        navigator.navigateUp()
                    }
                })
        }

        1 -> {
            ExitNewComerStartScreenDialog2Content(
                state.inviteTaskInfo?.reward ?: 0.0,
                state.requiredForWithdrawalReward,
                remember(navigator) {
                    {
                        navigator.popBackStack(NewComerStartScreenDestination, true)
                    }
                },
                remember(navigator) {
                    {
                        navigator.navigateUp()
                    }
                })
        }

        2 -> {
            ExitNewComerStartScreenDialog3Content(
                state.inviteTaskInfo?.reward ?: 0.0,
                state.requiredForWithdrawalReward,
                remember(navigator) {
                    {
                        navigator.popBackStack(NewComerStartScreenDestination, true)
                    }
                },
                remember(navigator) {
                    {
                        navigator.navigateUp()
                    }
                })
        }
    }

}

/**
 * First variant: a 301dp column with a headline image, a green header holding the reward, a white
 * body with progress and withdrawal details, and the two buttons. The header rounds only its top
 * corners and the body only its bottom corners, so the two read as one card.
 */
@Composable
private fun ExitNewComerStartScreenDialog1Content(
    totalTaskReward: Double,
    requiredForWithdrawalReward: Double,
    onClickExit: () -> Unit,
    onClickContinue: () -> Unit
) {
    Column(
        modifier = Modifier.width(301.dp)
    ) {

        // Width is fixed and aspectRatio derives the height from it: 301dp at this ratio comes to
        // about 103dp tall.
        Image(
            painterResource(R.drawable.act_ic_can_withdrawal_text),
            contentDescription = null,
            modifier = Modifier
                .width(301.dp)
                .aspectRatio(2.9268768f)
        )

        // padding(top) sits before background, so the 25dp gap stays unpainted and the green fill
        // starts below it. The height follows the ratio applied to the full 301dp width, about
        // 88dp.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 25.dp)
                .aspectRatio(3.409091f)
                .background(
                    color_24be61,
                    RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                )
            ,Alignment.Center
        ) {
            // Both Box children are centred, so the 192dp start padding pushes this icon toward
            // the right without moving the amount row.
            Image(
                painterResource(R.drawable.act_ic_back_dialog_wechat_icon),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 192.dp)
                    .size(95.46f.dp)
                    .aspectRatio(1.1334599f)

            )

            // The row is drawn after the icon, so the amount appears on top wherever the two
            // overlap. alignBy(LastBaseline) on both texts puts the 18sp unit and the 50sp figure
            // on one baseline instead of aligning their tops.
            Row {
                Text(
                    text = stringResource(R.string.act_cny_unit),
                    modifier = Modifier
                        .alignBy(LastBaseline)
                    ,
                    color = textColorFFFFFF,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                )

                Text(
                    text = totalTaskReward.formatDecimal(),
                    modifier = Modifier
                        .alignBy(LastBaseline),
                    color = textColorFFFFFF,
                    fontSize = 50.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }

        // Here background comes before padding, so the white fill covers the insets and the
        // padding only moves the content inward.
        Column(
            modifier = Modifier.Companion
                .fillMaxWidth()
                .background(
                    color_ffffff,
                    RoundedCornerShape(bottomEnd = 20.dp, bottomStart = 20.dp)
                )
                .padding(start = 19.dp, end = 22.dp, bottom = 37.dp),
            horizontalAlignment = Alignment.Companion.CenterHorizontally
        ) {
            // paint draws the progress drawable behind the three red texts, which repeat the total
            // reward next to the about-to-withdraw label.
            Row(
                modifier = Modifier
                    .padding(top = 35.dp)
                    .paint(painterResource(R.drawable.act_ic_back_dialog_progress)),
                horizontalArrangement = Arrangement.End,
            ){
                Text(
                    text = stringResource(R.string.act_about_to_withdraw),
                    modifier = Modifier
                        .padding(end = 22.dp),
                    color = textColorFF1239,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold
                )

                // Only the unit and the amount are baseline-aligned; the label before them keeps
                // the row's default top alignment.
                Text(
                    text = stringResource(R.string.act_cny_unit),
                    modifier = Modifier
                        .alignBy(LastBaseline),
                    color = textColorFF1239,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold
                )

                Text(
                    text = totalTaskReward.formatDecimal(),
                    modifier = Modifier
                        .alignBy(LastBaseline)
                        .padding(end = 14.dp),
                    color = textColorFF1239,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }

            // SpaceBetween places the channel label at the start and its value at the end of the
            // full body width.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 34.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    stringResource(R.string.act_withdrawal_channel),
                    color = textColor666666,
                    fontSize = 15.sp,
                )
                Text(
                    stringResource(R.string.act_wechat_change),
                    color = textColor24BE61,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                )
            }

            HorizontalDivider(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .fillMaxWidth(),
                thickness = 0.5f.dp,
                color = color_cccccc
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    stringResource(R.string.act_distance_withdrawal),
                    color = textColor666666,
                    fontSize = 15.sp,
                )
                // The amount is formatted first and then substituted into the act_cny_x_yuan
                // resource, so the wording comes from resources and the figure comes from state.
                Text(
                    stringResource(
                        R.string.act_cny_x_yuan,
                        requiredForWithdrawalReward.formatDecimal()
                    ),
                    color = textColor666666,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
        }

        // A Row measures children without weight in order. The exit box takes its text width plus
        // 56dp of horizontal padding, and the button's fillMaxWidth gets whatever is left. For
        // example, a 70dp label makes the box 126dp, leaving 175dp; the 10dp start padding comes
        // out of that, so the button draws 165dp wide.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 40.dp)
        ) {
            // RoundedCornerShape(100) takes a percentage, which gives pill-shaped ends. indication
            // = null removes the press ripple, and the remembered MutableInteractionSource keeps
            // one instance across recompositions.
            Box(
                modifier = Modifier
                    .height(52.dp)
                    .border(
                        0.5f.dp,
                        color_ffffff.copy(alpha = 0.7f),
                        RoundedCornerShape(100)
                    )
                    .padding(horizontal = 28.dp)
                    .clickable(
                        indication = null,
                        interactionSource = remember {
                            MutableInteractionSource()
                        },
                        onClick = onClickExit
                    ),
                contentAlignment = Alignment.Center
            ) {
                // The label's 70% alpha matches the 70% alpha of the border around it.
                Text(
                    text = stringResource(R.string.act_confirm_exit),
                    color = textColorFFFFFF.copy(alpha = 0.7f),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Companion.Center
                )
            }

            // onClick receives onClickContinue, which only navigates up; the exit box above is the
            // only control in this variant that runs onClickExit.
            NinePatchBgButton(
                modifier = Modifier
                    .padding(
                        start = 10.dp
                    )
                    .fillMaxWidth()
                    .height(52.dp),
                bgRes = R.drawable.act_btn_go_to_receive,
                text = stringResource(R.string.act_continue_to_withdraw),
                textColor = textColorB13629,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                onClick = onClickContinue
            )
        }
    }
}

/**
 * Second variant: a 300dp column with everything centred horizontally. It shows a smaller headline
 * image and a single white card, rounded on all corners, holding the channel icon and payment
 * label, the reward and the withdrawal details. Below the card come the two buttons and a round
 * close icon.
 */
@Composable
private fun ExitNewComerStartScreenDialog2Content(
    totalTaskReward: Double,
    requiredForWithdrawalReward: Double,
    onClickExit: () -> Unit,
    onClickContinue: () -> Unit
) {
    Column(
        modifier = Modifier.Companion
            .width(300.dp),
        horizontalAlignment = Alignment.Companion.CenterHorizontally
    ) {

        // 283dp wide at this ratio gives roughly 113dp of height, centred within the 300dp column.
        Image(
            painterResource(R.drawable.act_ic_can_withdrawal_text_small),
            contentDescription = null,
            modifier = Modifier
                .width(283.dp)
                .aspectRatio(2.494271f)
        )

        // padding(top) precedes background, so the 18dp gap stays transparent; the second padding
        // sits inside the white fill.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 18.dp)
                .background(
                    color_ffffff,
                    RoundedCornerShape(20.dp)
                )
                .padding(start = 19.dp, end = 22.dp, bottom = 37.dp),
            horizontalAlignment = Alignment.Companion.CenterHorizontally
        ) {

            Row(
                modifier = Modifier
                    .padding(top = 24.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Width is fixed at 22.33dp and the ratio sets the height near 19.7dp. Crop scales
                // the drawable to fill those bounds, trimming any overflow instead of leaving
                // empty space.
                Image(
                    painterResource(R.drawable.act_ic_back_dialog_wechat_icon_small),
                    contentDescription = null,
                    modifier = Modifier
                        .width(22.33f.dp)
                        .aspectRatio(1.1335025f),
                    contentScale = ContentScale.Crop
                )

                Text(
                    text = stringResource(R.string.act_amount_of_payment),
                    modifier = Modifier
                        .padding(start = 5.dp),
                    color = textColor24BE61,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }

            Row(
                modifier = Modifier
                    .padding(top = 10.dp)
            ) {
                // Uses the same baseline pairing as the first variant, but dark text on white
                // instead of white on green.
                Text(
                    text = stringResource(R.string.act_cny_unit),
                    modifier = Modifier
                        .alignBy(LastBaseline)
                    ,
                    color = textColor333333,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                )

                Text(
                    text = totalTaskReward.formatDecimal(),
                    modifier = Modifier
                        .alignBy(LastBaseline),
                    color = textColor333333,
                    fontSize = 50.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }

            // The 56dp gap separates the headline amount from the detail rows, which repeat the
            // first variant's layout.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 56.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    stringResource(R.string.act_withdrawal_channel),
                    color = textColor666666,
                    fontSize = 15.sp,
                )
                Text(
                    stringResource(R.string.act_wechat_change),
                    color = textColor24BE61,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                )
            }

            HorizontalDivider(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .fillMaxWidth(),
                thickness = 0.5f.dp,
                color = color_cccccc
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    stringResource(R.string.act_distance_withdrawal),
                    color = textColor666666,
                    fontSize = 15.sp,
                )
                Text(
                    stringResource(
                        R.string.act_cny_x_yuan,
                        requiredForWithdrawalReward.formatDecimal()
                    ),
                    color = textColor666666,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
        }

        // Same button row as the first variant: in the 300dp column the continue button again
        // takes the width the exit box leaves.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 40.dp)
        ) {
            Box(
                modifier = Modifier
                    .height(52.dp)
                    .border(
                        0.5f.dp,
                        color_ffffff.copy(alpha = 0.7f),
                        RoundedCornerShape(100)
                    )
                    .padding(horizontal = 28.dp)
                    .clickable(
                        indication = null,
                        interactionSource = remember {
                            MutableInteractionSource()
                        },
                        onClick = onClickExit
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.act_confirm_exit),
                    color = textColorFFFFFF.copy(alpha = 0.7f),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Companion.Center
                )
            }

            NinePatchBgButton(
                modifier = Modifier
                    .padding(
                        start = 10.dp
                    )
                    .fillMaxWidth()
                    .height(52.dp),
                bgRes = R.drawable.act_btn_go_to_receive,
                text = stringResource(R.string.act_continue_to_withdraw),
                textColor = textColorB13629,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                onClick = onClickContinue
            )
        }

        // The close icon runs onClickContinue, not onClickExit, so tapping it acts like the
        // continue button and only navigates up.
        Image(
            painterResource(R.drawable.act_ic_dialog_close_round),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 55.dp)
                .size(29.dp)
                .clickable(
                    indication = null,
                    interactionSource = remember {
                        MutableInteractionSource()
                    },
                    onClick = onClickContinue
                ),
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * Third variant: fills the parent's width instead of using a fixed width. It shows a headline
 * image and a hint text, an illustration row whose last badge carries the reward, and the two
 * buttons with 25dp side insets.
 */
@Composable
private fun ExitNewComerStartScreenDialog3Content(
    totalTaskReward: Double,
    requiredForWithdrawalReward: Double,
    onClickExit: () -> Unit,
    onClickContinue: () -> Unit
) {
    Column(
        modifier = Modifier.Companion
            .fillMaxWidth(),
        horizontalAlignment = Alignment.Companion.CenterHorizontally
    ) {

        Image(
            painterResource(R.drawable.act_ic_can_withdrawal_text_small),
            contentDescription = null,
            modifier = Modifier
                .width(283.dp)
                .aspectRatio(2.494271f)
        )

        // The 20dp side padding limits the hint's width; Text wraps by default, so longer strings
        // break onto more lines.
        Text(
            stringResource(R.string.act_continue_to_complete_the_task_to_get_the_opportunity_to_withdraw_cash_oh),
            modifier = Modifier
                .padding(start = 20.dp,top = 20.dp, end = 20.dp),
            color = textColorFDF8C7,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )

        // Box draws its children in order, so the icon row is painted over the sun image.
        // CenterEnd keeps the fixed 209 by 255dp image at the right edge, inset by its 6dp end
        // padding.
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.CenterEnd,
        ){
            Image(
                painterResource(R.drawable.act_exit_new_comer_start_screen_3_dialog_sun_shine),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 6.dp)
                    .size(width = 209.dp,height = 255.dp),
            )

            // The row is as wide as the box but only as tall as its tallest child, about 84dp, so
            // CenterEnd centres it vertically against the 255dp image. Arrangement.Start and the
            // start paddings fix each icon's horizontal place.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painterResource(R.drawable.act_exit_new_comer_start_screen_3_dialog_icon_1),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 47.dp)
                        .size(width = 81.8f.dp,height = 55.11f.dp),
                )

                Image(
                    painterResource(R.drawable.act_exit_new_comer_start_screen_3_dialog_icon_2),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 7.dp)
                        .size(width = 81.51f.dp,height = 55.11f.dp),
                )

                // This fixed-size row paints the third icon behind itself, cropped to fill.
                // Arrangement.Center centres the amount and unit horizontally, and both keep a
                // shared last baseline.
                Row(
                    modifier = Modifier.Companion
                        .padding(start = 19.dp)
                        .size(width= 95.86f.dp,height = 84.29f.dp)
                        .paint(
                            painterResource(R.drawable.act_exit_new_comer_start_screen_3_dialog_icon_3),
                            contentScale = ContentScale.Crop
                        )
                    ,
                    horizontalArrangement = Arrangement.Center,
                ){
                    // Unlike the other variants, the figure comes before its unit text here.
                    Text(
                        text = totalTaskReward.formatDecimal(),
                        modifier = Modifier
                            .alignBy(LastBaseline)
                        ,
                        color = textColorFF1239,
                        fontSize = 35.sp,
                        fontWeight = FontWeight.SemiBold,
                    )

                    Text(
                        text = stringResource(R.string.act_yuan),
                        modifier = Modifier
                            .alignBy(LastBaseline),
                        color = textColorFF1239,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            }
        }

        // The 25dp side insets narrow the row. The continue button's width is the row width minus
        // 50dp, minus the exit box's width, with its own 12dp start padding taken from what
        // remains.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 25.dp,top = 48.dp, end = 25.dp)
        ) {
            Box(
                modifier = Modifier
                    .height(52.dp)
                    .border(
                        0.5f.dp,
                        color_ffffff.copy(alpha = 0.7f),
                        RoundedCornerShape(100)
                    )
                    .padding(horizontal = 28.dp)
                    .clickable(
                        indication = null,
                        interactionSource = remember {
                            MutableInteractionSource()
                        },
                        onClick = onClickExit
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.act_confirm_exit),
                    color = textColorFFFFFF.copy(alpha = 0.7f),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Companion.Center
                )
            }

            NinePatchBgButton(
                modifier = Modifier
                    .padding(
                        start = 12.dp
                    )
                    .fillMaxWidth()
                    .height(52.dp),
                bgRes = R.drawable.act_btn_go_to_receive,
                text = stringResource(R.string.act_continue_to_withdraw),
                textColor = textColorB13629,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                onClick = onClickContinue
            )
        }
    }
}

/**
 * Previews pass zero amounts and empty callbacks, so each layout renders without a ViewModel or
 * navigator.
 */
@Preview
@Composable
private fun ExitNewComerStartScreenDialogContentPreview() {
    ExitNewComerStartScreenDialog1Content(0.0, 0.0, {}, {})
}

@Preview
@Composable
private fun ExitNewComerStartScreen2DialogContentPreview() {
    ExitNewComerStartScreenDialog2Content(0.0, 0.0, {}, {})
}

/**
 * The third layout uses fillMaxWidth, so its preview width follows the preview's own bounds,
 * unlike the fixed 301dp and 300dp variants.
 */
@Preview
@Composable
private fun ExitNewComerStartScreenDialogContent3Preview() {
    ExitNewComerStartScreenDialog3Content(0.0, 0.0, {}, {})
}
