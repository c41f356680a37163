/*
 * Shows an invite-task dialog whose reward amount, title and description come from the current
 * invite task info in the view model's state. The public composable collects that state, swaps in
 * 0.0 and empty strings when the task info is null, and wires three callbacks into a stateless
 * content composable. Those callbacks share the invite URL as text, open the QR code dialog, or
 * pop the back stack. The content lays out a fixed-width card drawn over a background image, a row
 * of two image-backed buttons, and a round close icon. The preview renders the content with
 * placeholder text and no-op callbacks.
 */
package com.github.velvevel.task.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LastBaseline
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.IntentUtils
import com.github.velvevel.act.R
import com.github.velvevel.common.di.activityViewModel
import com.github.velvevel.common.viewmodel.vm.ActBaseVM
import com.github.velvevel.core.composables.noRippleClickable
import com.github.velvevel.core.ext.formatDecimal
import com.github.velvevel.core.ui.theme.color.textColorB13629
import com.github.velvevel.core.ui.theme.color.textColorFDF8C7
import com.github.velvevel.core.ui.theme.color.textColorFFFFFF
import com.ramcosta.composedestinations.generated.act.destinations.InviteNewComerQrcodeDialogDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.orbitmvi.orbit.compose.collectAsState

/**
 * The default vm comes from activityViewModel(), so callers normally pass only the navigator.
 */
@Composable
fun InviteNewComerTaskDialog(
    navigator: DestinationsNavigator,
    vm: ActBaseVM = activityViewModel(),
) {
    // Each new state emission recomposes the dialog. The click lambdas read state through the
    // delegate when they run, so they use the latest task info rather than the value from the
    // first composition.
    val state by vm.collectAsState()
    // When currentInviteTaskInfo is null, the dialog still renders, showing a reward of 0.0 and
    // blank title and description.
    InviteNewComerTaskDialogContent(
        currentTaskReward = state.currentInviteTaskInfo?.reward ?: 0.0,
        title = state.currentInviteTaskInfo?.title ?: "",
        desc = state.currentInviteTaskInfo?.desc ?: "",
        onClickBtnSendLink = {
            ActivityUtils.startActivity(
                IntentUtils.getShareTextIntent(
                    state.currentInviteTaskInfo?.iniviteUrl
                )
            )
        },
        onClickBtnQrCode = {
            navigator.navigate(InviteNewComerQrcodeDialogDestination) {
                // If the QR dialog is already at the top of the back stack, a repeat tap reuses it
                // instead of stacking a second copy.
                launchSingleTop = true
            }
        },
        onClickIvClose = {
            navigator.navigateUp()
        }
    )
}

/**
 * All data and actions arrive as parameters, which lets the preview drive this layout without a
 * view model or navigator.
 */
@Composable
private fun InviteNewComerTaskDialogContent(
    currentTaskReward: Double,
    title: String,
    desc: String,
    onClickBtnSendLink: () -> Unit,
    onClickBtnQrCode: () -> Unit,
    onClickIvClose: () -> Unit,
) {
    // The outer column fixes the dialog at 280dp wide and centres the card, the button row and the
    // close icon horizontally.
    Column(
        modifier = Modifier.width(280.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The card's height follows from the aspect ratio: 280dp * 303 / 224 = 378.75dp.
        // FillBounds stretches the background to exactly that box. The 179dp top padding pushes
        // the text below the upper part of the artwork.
        Column(
            modifier = Modifier
                .width(280.dp)
                .aspectRatio(224f / 303f)
                .paint(
                    painterResource(R.drawable.act_bg_invite_new_comer_task_dialog),
                    contentScale = ContentScale.FillBounds
                )
                .padding(top = 179.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // Both texts align on their last baseline, so the 55sp amount and the 20sp unit
                // sit on one line instead of being top-aligned.
                Text(
                    modifier = Modifier.alignBy(LastBaseline),
                    text = currentTaskReward.formatDecimal(),
                    color = textColorFFFFFF,
                    fontSize = 55.sp,
                    fontWeight = FontWeight.SemiBold
                )
                Text(
                    modifier = Modifier.alignBy(LastBaseline),
                    text = stringResource(R.string.act_yuan),
                    color = textColorFFFFFF,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
            // The title and description are start-aligned with a 36dp inset, unlike the centred
            // amount row above them.
            Text(
                modifier = Modifier.padding(start = 36.dp, top = 27.dp),
                text = title,
                color = textColorFDF8C7,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            Text(
                modifier = Modifier.padding(start = 36.dp, top = 2.dp),
                text = desc,
                color = textColorFFFFFF,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
        }
        // The button row sits 25dp below the card and is 52dp tall; each button box fills that
        // height.
        Row(
            modifier = Modifier
                .padding(top = 25.dp)
                .fillMaxWidth()
                .height(52.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) on both boxes splits the width left after the 12dp spacer, giving (280 -
            // 12) / 2 = 134dp per button.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .noRippleClickable(onClick = onClickBtnSendLink),
                contentAlignment = Alignment.Center
            ) {
                // The image is declared before the label, so inside the Box the label draws on top
                // of the stretched button background.
                AsyncImage(
                    model = R.drawable.act_dialog_small_btn,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
                Text(
                    text = stringResource(R.string.act_send_link),
                    color = textColorB13629,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
            // This spacer's 12dp is taken out of the row width before the two weighted boxes share
            // the rest.
            Spacer(modifier = Modifier.width(12.dp))
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .noRippleClickable(onClick = onClickBtnQrCode),
                contentAlignment = Alignment.Center
            ) {
                AsyncImage(
                    model = R.drawable.act_dialog_small_btn,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
                Text(
                    text = stringResource(R.string.act_code_sweep_invitation),
                    color = textColorB13629,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
        // The close icon is 29dp, sits 40dp below the buttons, and uses the same ripple-free click
        // modifier as the buttons.
        Image(
            modifier = Modifier
                .padding(top = 40.dp)
                .size(29.dp)
                .noRippleClickable(onClick = onClickIvClose),
            painter = painterResource(R.drawable.act_ic_dialog_close_round),
            contentDescription = null
        )
    }
}

/**
 * The 360x740dp preview canvas is wider than the 280dp dialog, so the preview shows the layout's
 * full width.
 */
@Preview(widthDp = 360, heightDp = 740)
@Composable
private fun InviteNewComerTaskDialogContentPreview() {
    // The three trailing lambdas are positional and map in order to send link, QR code and close.
    InviteNewComerTaskDialogContent(
        currentTaskReward = 0.0,
        title = "标题",
        desc = "内容",
        {},
        {},
        {},
    )
}
