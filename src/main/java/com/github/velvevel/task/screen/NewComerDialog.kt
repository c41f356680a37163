/*
 * Renders a reward dialog for the invite task, with its amount and description read from the view
 * model's state and a button that hands the tap to the view model. Navigation away never happens
 * directly on the button tap: openNewComerScreen() is called, and only when the view model later
 * emits OpenInviteTaskHomeScreen does the side-effect collector navigate. Toast effects from the
 * same view model are shown as they arrive. The round icon below the card closes the dialog by
 * navigating up.
 */
package com.github.velvevel.task.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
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
import com.github.velvevel.act.R
import com.github.velvevel.common.composables.NinePatchBgButton
import com.github.velvevel.common.di.activityViewModel
import com.github.velvevel.common.viewmodel.contract.ActBaseEffect
import com.github.velvevel.common.viewmodel.vm.ActBaseVM
import com.github.velvevel.core.composables.noRippleClickable
import com.github.velvevel.core.ext.formatDecimal
import com.github.velvevel.core.toaster.ToasterUtil
import com.github.velvevel.core.ui.theme.color.getTextColorB13629
import com.github.velvevel.core.ui.theme.color.getTextColorFFFFFF
import com.ramcosta.composedestinations.annotation.Destination
import com.github.velvevel.task.route.graph.ActGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.navigation.EmptyDestinationsNavigator
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * The view model defaults to activityViewModel(), so a caller can pass its own instance while the
 * screen otherwise shares that one.
 */
@Destination<ActGraph>
@Composable
fun NewComerDialog(
    navigator: DestinationsNavigator,
    vm: ActBaseVM = activityViewModel(),
) {

    // Delegated state makes every read of uiState below recompose this dialog whenever the view
    // model publishes a new state.
    val uiState by vm.collectAsState()

    // Effects are handled here rather than in the click handlers, so whatever decides to show a
    // toast or open the next screen stays inside the view model.
    vm.collectSideEffect {
        when (it) {
            is ActBaseEffect.Toast -> {
                ToasterUtil.show(it.text)
            }

            // Effects other than these two fall into the empty else branch and are ignored by this
            // dialog.
            ActBaseEffect.OpenInviteTaskHomeScreen -> {
                navigator.navigate(
                    Direction("NewComerStartScreen")
                ) {
                    // Popping up to and including this dialog removes it from the back stack, so
                    // going back from NewComerStartScreen does not reopen it.
                    popUpTo(Direction("NewComerDialog")) {
                        inclusive = true
                    }
                }
            }

            else -> {}
        }
    }


    Column(
        modifier = Modifier.padding(top = 72.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // 整个弹框
        Column(
            modifier = Modifier
                .size(270.66f.dp, 339.94f.dp)
                .paint(
                    painterResource(id = R.drawable.act_bg_new_comer),
                    contentScale = ContentScale.FillBounds
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Both texts align on their last baseline, so the 55sp amount and the 20sp unit sit on
            // one text line despite their different heights.
            Row(
                modifier = Modifier.padding(top = 40.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom
            ) {
                // The reward comes through a nullable chain, so formatDecimal receives null while
                // inviteTaskInfo has not been loaded.
                Text(
                    text = uiState.inviteTaskInfo?.reward.formatDecimal(),
                    modifier = Modifier.alignBy(LastBaseline),
                    color = getTextColorFFFFFF(),
                    fontSize = 55.sp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 55.sp
                )


                Text(
                    text = stringResource(R.string.act_yuan),
                    modifier = Modifier.alignBy(LastBaseline),
                    color = getTextColorFFFFFF(),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 20.sp
                )
            }

            // A missing info object or description shows an empty text; the button after it is
            // sized by width and aspect ratio, so 185.24dp / 3.5473 gives a height of about
            // 52.2dp.
            Text(
                text = uiState.inviteTaskInfo?.desc ?: "",
                modifier = Modifier.padding(top = 28.dp),
                color = getTextColorFFFFFF().copy(alpha = 0.85f),
                fontSize = 14.sp
            )


            // 去领取按钮
            NinePatchBgButton(
                modifier = Modifier
                    .padding(top = 91.dp)
                    .width(185.24f.dp)
                    .aspectRatio(3.5472999f),
                bgRes = R.drawable.act_btn_go_to_receive,
                text = stringResource(id = R.string.act_go_to_receive),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                textColor = getTextColorB13629(),
                onClick = {
                    vm.openNewComerScreen()
                }
            )


        }


        // 关闭按钮
        Image(
            painter = painterResource(R.drawable.act_ic_dialog_close_round),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 53.dp)
                .size(29.dp)
                .noRippleClickable {
                    // Closing only pops this destination and sends nothing to the view model,
                    // unlike the receive button.
                    navigator.navigateUp()
                }
        )

    }

}

@Preview
@Composable
fun NewComerDialogPreview() {
    // EmptyDestinationsNavigator performs no navigation, so the close icon and the effect-driven
    // navigation do nothing in the preview.
    NewComerDialog(
        EmptyDestinationsNavigator
    )

}
