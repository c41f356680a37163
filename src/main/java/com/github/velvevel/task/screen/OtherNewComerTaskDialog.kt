/*
 * Shows a newcomer-task dialog as a navigation destination. The public composable gets MainTabVM
 * and ActBaseVM through ViewModelProvider, reads the current invite task from ActBaseVM state, and
 * passes its reward, title and description to a private stateless layout. Tapping the action
 * button calls toCompleteTask(). The view model answers through side effects, which this screen
 * turns into a reward ad, a return to MainScreen with a chosen video tab, or a swap to the
 * task-complete dialog. The close icon only navigates up.
 */
package com.github.velvevel.task.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider

import com.github.velvevel.act.R
import com.github.velvevel.common.ad.RewardAdUtils
import com.github.velvevel.common.composables.NinePatchBgButton
import com.github.velvevel.common.di.LocalDIContainer
import com.github.velvevel.common.di.ViewModelFactory
import com.github.velvevel.common.di.localActivity
import com.github.velvevel.common.viewmodel.contract.ActBaseEffect
import com.github.velvevel.core.entity.task.CurrentInviteTaskInfo
import com.github.velvevel.common.viewmodel.vm.ActBaseVM
import com.github.velvevel.common.viewmodel.vm.MainTabVM
import com.github.velvevel.core.composables.noRippleClickable
import com.github.velvevel.core.ext.formatDecimal
import com.github.velvevel.core.ext.toXmlString
import com.github.velvevel.core.ui.theme.color.textColorDF2C45
import com.github.velvevel.core.ui.theme.color.textColorE13253
import com.github.velvevel.core.ui.theme.color.textColorFFFFFF
import com.github.velvevel.core.viewmodel.globalViewModel
import com.ramcosta.composedestinations.annotation.Destination
import com.github.velvevel.task.route.graph.ActGraph
import com.ramcosta.composedestinations.generated.act.destinations.InviteNewComerTaskCompleteDialogDestination
import com.ramcosta.composedestinations.generated.act.destinations.OtherNewComerTaskDialogDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.spec.Direction

import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * The default view models come from ViewModelProvider keyed on the activity, so they are shared
 * with other screens of that activity rather than tied to this dialog's back stack entry.
 */
@Destination<ActGraph>
@Composable
fun OtherNewComerTaskDialog(
    navigator: DestinationsNavigator,
    mainTabVM: MainTabVM = localActivity.let { activity ->
        ViewModelProvider(activity, ViewModelFactory(LocalDIContainer.current, activity)).get(MainTabVM::class.java)
    },
    actBaseVM: ActBaseVM = localActivity.let { activity ->
        ViewModelProvider(activity, ViewModelFactory(LocalDIContainer.current, activity)).get(ActBaseVM::class.java)
    },
) {
    // Reading state through the delegate recomposes the dialog whenever ActBaseVM publishes new
    // state.
    val state by actBaseVM.collectAsState()
    val activity = localActivity
    // Effects are handled only while this dialog is composed, and any effect type not matched
    // below is ignored by the else branch.
    actBaseVM.collectSideEffect {
        when (it) {
            is ActBaseEffect.ShowRewardAd -> {
                // Of the seven callback lambdas passed by position, four act: two toggle the view
                // model's loading dialog, one shows a load-failure toast and one reports the
                // see-ad task type as complete; the other three do nothing.
                RewardAdUtils.playRewardAd(
                    activity,
                    null,
                    { actBaseVM.showLoadingDialog() },
                    { actBaseVM.hideLoadingDialog() },
                    {},
                    {
                        actBaseVM.showToast(R.string.act_ad_loading_failed_please_try_again.toXmlString())
                    },
                    { actBaseVM.reportTaskComplete(CurrentInviteTaskInfo.TASK_TYPE_SEE_AD) },
                    {},
                    {}
                )
            }

            is ActBaseEffect.ToRankScreen -> {
                // Pops back to the entry with route "MainScreen" while keeping it, which removes
                // this dialog and anything above it. It then selects the first global tab and
                // video sub-tab index 1.
                navigator.popBackStack(Direction("MainScreen"), inclusive = false)
                globalViewModel.selectFirstTab()
                mainTabVM.setVideoTabIndex(1)
            }

            is ActBaseEffect.ToVideoScreen -> {
                // Same return to MainScreen as the rank branch, but it selects video sub-tab index
                // 2.
                navigator.popBackStack(Direction("MainScreen"), inclusive = false)
                globalViewModel.selectFirstTab()
                mainTabVM.setVideoTabIndex(2)
            }

            is ActBaseEffect.ShowTaskCompleteDialog -> {
                // popUpTo this destination with inclusive = true replaces the dialog with the
                // completion dialog, so pressing back from there does not reopen it.
                navigator.navigate(
                    InviteNewComerTaskCompleteDialogDestination
                ) {
                    popUpTo(OtherNewComerTaskDialogDestination) {
                        inclusive = true
                    }
                }
            }

            else -> {}
        }
    }

    // When no task info is loaded, the reward is passed as null and the title and description fall
    // back to empty strings, so the layout still renders.
    val currentInviteTaskInfo = state.currentInviteTaskInfo
    // The close lambda is remembered per navigator, so the same instance is reused across
    // recompositions.
    OtherNewComerTaskDialogContent(
        taskReward = currentInviteTaskInfo?.reward,
        title = currentInviteTaskInfo?.title ?: "",
        desc = currentInviteTaskInfo?.desc ?: "",
        onClickToComplete = { actBaseVM.toCompleteTask() },
        onClickClose = remember(navigator) { { navigator.navigateUp() } },
    )
}

@Composable
private fun OtherNewComerTaskDialogContent(
    taskReward: Double?,
    title: String,
    desc: String,
    onClickToComplete: () -> Unit,
    onClickClose: () -> Unit,
) {
    // The outer column is 292dp wide after a 12dp start inset. It stacks the painted card above
    // the close icon.
    Column(
        modifier = Modifier
            .padding(start = 12.dp)
            .width(292.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The card fills the 292dp width, and its height is derived from the aspect ratio: 292 /
        // 0.8189595 ≈ 356.6dp. The end padding is applied after paint, so the background covers
        // the full width and only the children are inset.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.8189595f)
                .paint(
                    painter = painterResource(R.drawable.act_bg_other_new_comer_task),
                    contentScale = ContentScale.Crop
                )
                .padding(end = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // 奖励
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 58.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // The 58sp amount and the 20sp unit that follows are aligned on their last
                // baselines, so both sit on one text line despite their different sizes.
                Text(
                    modifier = Modifier.alignBy(LastBaseline),
                    text = taskReward.formatDecimal(),
                    color = textColorE13253,
                    fontSize = 58.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                Text(
                    modifier = Modifier.alignBy(LastBaseline),
                    text = stringResource(R.string.act_yuan),
                    color = textColorE13253,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
            // The title is clipped to one ellipsized line between insets of 22dp at the start and
            // 34dp at the end.
            Text(
                modifier = Modifier.padding(start = 22.dp, top = 50.dp, end = 34.dp),
                text = title,
                color = textColorFFFFFF,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // The description uses the same single-line rule and insets as the title, placed 7dp
            // below it.
            Text(
                modifier = Modifier.padding(start = 22.dp, top = 7.dp, end = 34.dp),
                text = desc,
                color = textColorFFFFFF,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // The fixed 233×52dp button is offset 24dp from the card's start and 35dp below the
            // description.
            NinePatchBgButton(
                modifier = Modifier
                    .padding(start = 24.dp, top = 35.dp)
                    .size(width = 233.dp, height = 52.dp),
                bgRes = R.drawable.act_btn_go_to_receive,
                text = stringResource(R.string.act_go_finish),
                textColor = textColorDF2C45,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                onClick = remember(onClickToComplete) { { onClickToComplete() } },
            )
        }

        // The 29dp close icon sits 50dp below the card and responds to taps without a ripple. It
        // has no content description.
        Image(
            modifier = Modifier
                .padding(top = 50.dp)
                .size(29.dp)
                .noRippleClickable(onClick = onClickClose),
            painter = painterResource(R.drawable.act_ic_dialog_close_round),
            contentDescription = null,
            contentScale = ContentScale.Fit,
        )
    }
}

@Preview
@Composable
private fun OtherNewComerTaskDialogContentPreview() {
    // The preview fills the layout with a sample reward and long text, so the ellipsis on the
    // description is visible.
    OtherNewComerTaskDialogContent(
        taskReward = 15.23,
        title = "标题",
        desc = "描述描述描述描述描述描述描述描述描述描述描述描述",
        onClickToComplete = {},
        onClickClose = {}
    )
}
