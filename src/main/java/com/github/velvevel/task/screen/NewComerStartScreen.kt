/*
 * Shows the start screen of the new-comer invite activity and connects it to two view models: the
 * screen's own NewComerStartVM holds the red-packet animation state, and ActBaseVM holds the
 * invite-task data and emits most of the side effects. Effects from both are turned into toasts,
 * dialog navigation or a pop of this screen. ActBaseEffect.ShowOpenRedPackageAnim starts the
 * animation in NewComerStartVM. Its rotation and lift values flow back through state into the open
 * button's modifiers. When they reach their end values, the first-task dialog action runs.
 * NewComerStartContent only lays out whichever of its two views fits the joined flag.
 */
package com.github.velvevel.task.screen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.github.velvevel.act.R
import com.github.velvevel.common.composables.NinePatchBgButton
import com.github.velvevel.common.composables.TitleBar
import com.github.velvevel.common.di.activityViewModel
import com.github.velvevel.common.viewmodel.contract.ActBaseEffect
import com.github.velvevel.common.viewmodel.vm.ActBaseVM
import com.github.velvevel.core.composables.PageScaffold
import com.github.velvevel.core.composables.noRippleClickable
import com.github.velvevel.core.ext.formatDecimal
import com.github.velvevel.core.toaster.ToasterUtil
import com.github.velvevel.core.ui.theme.color.textColorB13629
import com.github.velvevel.core.ui.theme.color.textColorFFFFFF
import com.github.velvevel.task.route.graph.ActGraph
import com.github.velvevel.task.screen.contract.NewComerStartEffect
import com.github.velvevel.task.screen.vm.NewComerStartVM
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.generated.act.destinations.AllTaskCompleteDialogDestination
import com.ramcosta.composedestinations.generated.act.destinations.ExitNewComerStartScreenDialogDestination
import com.ramcosta.composedestinations.generated.act.destinations.InviteNewComerTaskCompleteDialogDestination
import com.ramcosta.composedestinations.generated.act.destinations.InviteNewComerTaskDialogDestination
import com.ramcosta.composedestinations.generated.act.destinations.NewComerStartScreenDestination
import com.ramcosta.composedestinations.generated.act.destinations.OtherNewComerTaskDialogDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * 新人邀请活动首页：未参加时开红包参加活动，参加后显示离提现还差的金额和当前任务
 */
@Destination<ActGraph>(start = true)
/**
 * vm comes from viewModel() and is scoped to this destination. actBaseVM comes from
 * activityViewModel() and supplies the joined flag, the reward, the withdrawal amount, the loading
 * dialog and the task-dialog effects.
 */
@Composable
fun NewComerStartScreen(
    navigator: DestinationsNavigator,
    vm: NewComerStartVM = viewModel(),
    actBaseVM: ActBaseVM = activityViewModel(),
) {
    val state by vm.collectAsState()
    // Read through a delegate, so any change in ActBaseVM's state recomposes the scaffold and
    // content below.
    val actBaseState by actBaseVM.collectAsState()

    // Back asks first, through the exit dialog.
    BackHandler(onBack = BackClickAction(vm))
    // This collector uses the default lifecycle state and, unlike the ActBaseVM collector below,
    // has no else branch, so each NewComerStartEffect case needs its own branch here.
    vm.collectSideEffect {
        when (it) {
            is NewComerStartEffect.Toast -> ToasterUtil.show(it.text)
            NewComerStartEffect.ShowExitNewComerStartScreenDialog ->
                navigator.navigate(ExitNewComerStartScreenDialogDestination)
        }
    }
    // Only while on top: each effect reaches one collector, and a dialog over this screen
    // (the task dialogs) handles the effects meant for it.
    actBaseVM.collectSideEffect(lifecycleState = Lifecycle.State.RESUMED) {
        when (it) {
            is ActBaseEffect.Toast -> ToasterUtil.show(it.text)
            // Only starts the animation in the screen VM. Its rotate and translate values come
            // back through state and drive the open button's offset and rotation.
            ActBaseEffect.ShowOpenRedPackageAnim -> vm.showOpenRedPackageAnim()
            ActBaseEffect.ShowInviteNewComerTaskDialog -> navigator.navigate(InviteNewComerTaskDialogDestination)
            ActBaseEffect.ShowOtherTaskDialog -> navigator.navigate(OtherNewComerTaskDialogDestination)
            // Each Show* effect only navigates to its dialog destination. What the dialog does
            // next is up to that destination.
            ActBaseEffect.ShowTaskCompleteDialog -> navigator.navigate(InviteNewComerTaskCompleteDialogDestination)
            ActBaseEffect.ShowAllTaskCompleteDialog -> navigator.navigate(AllTaskCompleteDialogDestination)
            // An expired task leaves the whole activity. The true flag pops
            // NewComerStartScreenDestination itself as well as anything above it.
            ActBaseEffect.TaskExpired -> {
                ToasterUtil.show(R.string.act_task_expired)
                navigator.popBackStack(NewComerStartScreenDestination, true)
            }

            else -> {}
        }
    }
    // The opening animation ends pinned at 0 degrees and its full lift; the joined activity's
    // first task is shown then.
    val opened = state.redPackageState && state.redPackageAnimRotate == 0f && state.redPackageAnimTranDp >= 45f
    // The effect restarts each time opened flips and acts only when it is true. Example: with
    // redPackageState true, rotate 0f and lift 45f, the dialog action runs once. It does not run
    // again while those values hold, but it would run again if opened went false and then back to
    // true.
    LaunchedEffect(opened) {
        if (opened) SetTaskActionAndShowDialogAction(actBaseVM)()
    }
    // Only runs the request once the activity is joined; its result opens the current task.
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the request runs when the screen first enters composition, not on
        // recomposition.
        actBaseVM.getCurrentTaskInfo(true)
    }

    // The top-bar start icon uses the same BackClickAction as the system back, so both routes open
    // the exit dialog. joined needs actionStatus to be exactly true, so a null task info or status
    // shows the unjoined packet. In that case reward falls back to 0.0.
    PageScaffold(
        showLoadingDialog = actBaseState.showLoadingDialog,
        topBar = {
            TitleBar(
                title = "",
                startIconColor = textColorFFFFFF,
                onClickStartIcon = BackClickAction(vm),
                actions = { QuestionIcon() }
            )
        },
    ) { padding ->
        NewComerStartContent(
            modifier = Modifier.padding(padding),
            joined = actBaseState.inviteTaskInfo?.actionStatus == true,
            reward = actBaseState.inviteTaskInfo?.reward ?: 0.0,
            requiredForWithdrawalReward = actBaseState.requiredForWithdrawalReward,
            redPackageAnimRotate = state.redPackageAnimRotate,
            redPackageAnimTranDp = state.redPackageAnimTranDp,
            onClickBtnOpen = JoinInviteTaskAction(actBaseVM),
            onClickGoFinish = ShowTaskDialogAction(actBaseVM),
        )
    }
}

/**
 * Before joining: the closed red packet with its open button, which turns and lifts while it
 * opens. After joining: how much is still missing before a withdrawal, and the current task.
 */
@Composable
private fun NewComerStartContent(
    modifier: Modifier,
    joined: Boolean,
    reward: Double,
    requiredForWithdrawalReward: Double,
    redPackageAnimRotate: Float,
    redPackageAnimTranDp: Float,
    onClickBtnOpen: () -> Unit,
    onClickGoFinish: () -> Unit,
) {
    // The cropped background is painted on this Box with a fresh Modifier. The scaffold padding
    // goes only to the inner Column, so the background also fills the area behind the bars.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .paint(painterResource(R.drawable.act_bg_new_comer_start_screen), contentScale = ContentScale.Crop),
    ) {
        Column(
            modifier = modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // At 300dp wide with aspect ratio 3 the title art is 100dp tall.
            Image(
                painter = painterResource(R.drawable.act_bg_new_comer_start_top_text),
                contentDescription = null,
                modifier = Modifier
                    .width(300.dp)
                    .aspectRatio(3f)
            )
            // Joined view: a 300dp-wide column made of two stretched 300×150dp halves. The upper
            // half holds the amount still needed, and the lower half holds the go-finish button.
            if (joined) {
                Column(
                    modifier = Modifier.padding(top = 20.dp).width(300.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(2f)
                            .paint(
                                painterResource(R.drawable.act_bg_task_in_progress_red_package_top),
                                contentScale = ContentScale.FillBounds
                            ),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = stringResource(R.string.act_distance_withdrawal_is_only_bad),
                            color = textColorB13629,
                            fontSize = 16.sp,
                        )
                        // The amount is requiredForWithdrawalReward passed through formatDecimal,
                        // then placed into the act_x_yuan string.
                        Text(
                            text = stringResource(R.string.act_x_yuan, requiredForWithdrawalReward.formatDecimal()),
                            color = textColorB13629,
                            fontSize = 40.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                    }
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(2f)
                            .paint(
                                painterResource(R.drawable.act_bg_task_in_progress_red_package_bottom),
                                contentScale = ContentScale.FillBounds
                            ),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Height follows from the width and aspect ratio: 185.24dp / 3.5472999 ≈
                        // 52.2dp.
                        NinePatchBgButton(
                            modifier = Modifier.width(185.24.dp).aspectRatio(3.5472999f),
                            bgRes = R.drawable.act_btn_go_to_receive,
                            text = stringResource(R.string.act_go_finish),
                            textColor = textColorB13629,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.SemiBold,
                            onClick = onClickGoFinish,
                        )
                    }
                }
            } else {
                // Unjoined view: aspect ratio 0.75 at 300dp wide gives a 300×400dp packet, with
                // its content aligned from the top center.
                Box(
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .width(300.dp)
                        .aspectRatio(0.75f)
                        .paint(
                            painterResource(R.drawable.act_bg_new_comer_start_red_package),
                            contentScale = ContentScale.FillBounds
                        ),
                    contentAlignment = Alignment.TopCenter,
                ) {
                    // The offered reward text sits 60dp below the packet's top edge.
                    Text(
                        modifier = Modifier.padding(top = 60.dp),
                        text = stringResource(R.string.act_congratulations_on_getting_x_yuan_cash_red_envelope, reward.formatDecimal()),
                        color = textColorFFFFFF,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    // Padding puts the button 220dp from the packet top, then offset moves it up
                    // by redPackageAnimTranDp without changing layout. At 45 its top is at 175dp.
                    // Rotation comes after size, so the 96dp square turns about its own center.
                    // The click handler is last in the chain and covers that square.
                    Image(
                        painter = painterResource(R.drawable.act_bg_new_comer_btn_open),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = 220.dp)
                            .offset(y = (-redPackageAnimTranDp).dp)
                            .size(96.dp)
                            .rotate(redPackageAnimRotate)
                            .noRippleClickable(onClick = OpenClickAction(onClickBtnOpen))
                    )
                }
            }
            // Full width with aspect ratio 2.4. On a 360dp-wide screen this is 150dp tall.
            Image(
                painter = painterResource(R.drawable.act_bg_new_comer_bottom),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 20.dp)
                    .fillMaxWidth()
                    .aspectRatio(2.4f)
            )
        }
    }
}
