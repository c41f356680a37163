/*
 * Draws the welfare screen as one vertically scrolling column: a top summary with coins, balance,
 * rate and an optional withdrawal button, then an invite banner, then the daily video task
 * section. WelfareScreenContent wraps both incoming states with rememberUpdatedState, builds a
 * WelfareContent and invokes it at once in the same composition. The content reads those State
 * holders' values while composing, so it always draws from the latest state passed in. Clicks go
 * either to the navigator or to the matching view model.
 */
package com.github.velvevel.video.screen

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier

import com.github.velvevel.common.viewmodel.contract.ActBaseState
import com.github.velvevel.common.viewmodel.contract.WelfareState
import com.github.velvevel.common.viewmodel.vm.ActBaseVM
import com.github.velvevel.common.viewmodel.vm.MainTabVM
import com.github.velvevel.common.viewmodel.vm.WelfareVM
import com.github.velvevel.core.viewmodel.globalViewModel
import com.ramcosta.composedestinations.generated.video.destinations.WithdrawalScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.spec.Direction

/**
 * 赚钱、福利页面的内容
 */
@Composable
internal fun WelfareScreenContent(
    scrollState: ScrollState,
    navigator: DestinationsNavigator,
    state: WelfareState,
    actBaseState: ActBaseState,
    actBaseVM: ActBaseVM,
    isFromVideoDetail: Boolean,
    mainTabVM: MainTabVM,
    vm: WelfareVM,
) = WelfareContent(
    scrollState, navigator, rememberUpdatedState(state), rememberUpdatedState(actBaseState),
    actBaseVM, isFromVideoDetail, mainTabVM, vm,
)()

/**
 * Holds State wrappers rather than plain snapshots, so each invoke reads the current value.
 */
private class WelfareContent(
    private val scrollState: ScrollState,
    private val navigator: DestinationsNavigator,
    private val vmState: State<WelfareState>,
    private val actBaseState: State<ActBaseState>,
    private val actBaseVM: ActBaseVM,
    private val isFromVideoDetail: Boolean,
    private val mainTabVM: MainTabVM,
    private val vm: WelfareVM,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Scrolling uses the caller's ScrollState, so the caller keeps the scroll position.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState),
        ) {
            WelfareTopView(
                modifier = Modifier,
                coins = vmState.value.coins,
                balance = vmState.value.balance,
                rate = vmState.value.rate,
                showWithdrawalBtn = vmState.value.showWithdrawalBtn,
                onClickGoToWithdrawal = { navigator.navigate(WithdrawalScreenDestination) },
            )
            InviteTaskBanner(
                inviteTaskInfo = actBaseState.value.inviteTaskInfo,
                onClick = { actBaseVM.clickWelfareInviteTaskBanner() },
            )
            // A null or empty task list skips the whole daily section, so no empty header is
            // drawn.
            vmState.value.videoTaskList?.takeIf { it.isNotEmpty() }?.let { videoTaskList ->
                DailyWelfareView(
                    desc = vmState.value.desc,
                    list = videoTaskList,
                    onClickGoToPlayVideo = {
                        if (isFromVideoDetail) {
                            // Opened from a video detail page, a single step back returns the user
                            // there.
                            navigator.navigateUp()
                        } else {
                            // With inclusive set to false, everything above MainScreen is popped
                            // and MainScreen stays. The tab changes below run only after this pop.
                            navigator.popBackStack(Direction("MainScreen"), false)
                            globalViewModel.selectFirstTab()
                            // Index 1 is passed to the main tab view model's setVideoTabIndex
                            // right after the first tab is selected.
                            mainTabVM.setVideoTabIndex(1)
                        }
                    },
                    onItemClick = { vm.receiveVideoTaskReward(it) },
                )
            }
        }
    }
}
