/*
 * Shows a full-screen reward dialog after all tasks are done, with one button that leads to a
 * withdrawal screen. The public composable owns navigation and passes a plain callback to the
 * private content composable, so the layout never touches the navigator and the preview can supply
 * an empty lambda. The content stacks three layers in one Box: a star background, a column holding
 * the header image and the reward panel, and a top-aligned image drawn last, which paints above
 * the other two. The amount shown is fixed text, not a parameter.
 */
package com.github.velvevel.task.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.github.velvevel.act.R
import com.github.velvevel.common.composables.rememberNinePatchImagePainter
import com.github.velvevel.core.composables.noRippleClickable
import com.github.velvevel.core.ui.theme.color.textColorB13629
import com.github.velvevel.core.ui.theme.color.textColorFFFFFF
import com.ramcosta.composedestinations.generated.act.destinations.NewComerStartScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.spec.Direction

@Composable
fun AllTaskCompleteDialog(
    navigator: DestinationsNavigator,
) {
    // The click navigates by a raw route string, so the destination must be registered under
    // exactly "WithdrawalScreen".
    AllTaskCompleteDialogContent(
        onClickBtnWithdraw = {
            navigator.navigate(Direction("WithdrawalScreen")) {
                // With inclusive = true the newcomer start destination and everything above it are
                // removed from the back stack. Back from the withdrawal screen therefore skips
                // both this dialog and the start screen.
                popUpTo(NewComerStartScreenDestination) { inclusive = true}
            }
        }
    )
}

/**
 * Stateless layout. Its only input is the withdraw callback, which the button invokes.
 */
@Composable
private fun AllTaskCompleteDialogContent(
    onClickBtnWithdraw: () -> Unit,
) {
    // Box draws its children in declaration order, each later one on top. Center alignment applies
    // to the star image and the panel column.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(R.drawable.act_bg_all_task_complete_star),
            contentDescription = null,
            modifier = Modifier.size(width = 304.3.dp, height = 718.01.dp)
        )


        Column (
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            Image(
                painter = painterResource(R.drawable.act_ic_get_red_package_text),
                contentDescription = null,
                modifier = Modifier.size(width = 283.dp, height = 113.46.dp),
                contentScale = ContentScale.Crop
            )
            // The background is scaled with Fit inside a 390 by 517 dp box, while the children are
            // placed by fixed dp paddings. Text lines up with the artwork only while the drawable
            // keeps roughly this aspect ratio.
            Column (
                modifier = Modifier
                    .size(width = 390.dp, height = 517.dp)
                    .paint(painterResource(R.drawable.act_bg_all_task_complete_dialog_center), contentScale = ContentScale.Fit),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ){
                // The 176 dp top padding drops the amount row below the artwork's upper area.
                Row (
                    modifier = Modifier
                        .padding(top = 176.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = "30.00",
                        color = textColorFFFFFF,
                        fontSize = 55.sp,
                        fontWeight = FontWeight.SemiBold,
                    )

                    // The 13 dp offset puts the label and currency text below the top of the 55 sp
                    // amount.
                    Column (
                        modifier = Modifier.padding(top = 13.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Image(
                            painter = painterResource(R.drawable.act_ic_arrived_balance_text),
                            contentDescription = null,
                            modifier = Modifier.size(width = 68.dp, height = 19.dp),
                            contentScale = ContentScale.Fit
                        )
                        Text(
                            text = stringResource(id = R.string.act_yuan),
                            color = textColorFFFFFF,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    }

                }
                Text(
                    modifier = Modifier.padding(top = 20.dp),
                    text = stringResource(id = R.string.act_task_complete_go_to_withdraw),
                    color = textColorFFFFFF.copy(alpha = 0.8f),
                    fontSize = 16.sp,

                    )
                // Modifier order matters here. Padding comes first, so the 41 dp gap is outside
                // the click target; the nine-patch painter then stretches the button art to 221 by
                // 52 dp, and only that area responds to taps.
                Box (
                    modifier = Modifier
                        .padding(top = 41.dp)
                        .size(width = 221.dp, height = 52.dp)
                        .paint(rememberNinePatchImagePainter(R.drawable.act_go_to_cash_on))
                        .noRippleClickable { onClickBtnWithdraw() },
                    contentAlignment = Alignment.Center

                ){
                    Text(
                        text = stringResource(id = R.string.act_go_to_cash_out),
                        color = textColorB13629,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
        }

        // The overlay takes the full width, and its height is width divided by 0.7768924. On a 360
        // dp wide screen that is about 463.4 dp, anchored at the top-left.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(R.drawable.act_bg_all_task_complete_dialog),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(0.7768924f),
                contentScale = ContentScale.Crop
            )
        }

    }

}

/**
 * The preview renders the layout with a no-op callback, so no navigator is needed.
 */
@Composable
@Preview
private fun AllTaskCompleteDialogContentPreview() {
    AllTaskCompleteDialogContent(
        onClickBtnWithdraw = {}
    )
}
