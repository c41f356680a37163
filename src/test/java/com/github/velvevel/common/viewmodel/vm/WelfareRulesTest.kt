/*
 * Checks the welfare-centre and withdrawal view models against an in-process backend server. The
 * server is signed in as one phone number before each test and stopped after it. Each test builds
 * its VM through Backend.vm, records its side effects and waits on the state flow for the first
 * load. It then calls one VM method and checks the state and the number of times a request path
 * was sent.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.core.entity.video.VideoTaskInfo
import com.github.velvevel.core.mmkv.UserRepository
import com.github.velvevel.video.screen.contract.WithdrawalEffect
import com.github.velvevel.video.screen.vm.WithdrawalVM
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The welfare centre's rules: watch-time counting, rewards and withdrawal, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class WelfareRulesTest {
    private val backend = Backend()

    @Before
    fun start() = backend.start("13800000101")

    @After
    fun stop() = backend.stop()

    @Test
    fun theTimerCountsOnlyWhilePlaying() {
        val vm = backend.vm<WelfareVM>()
        vm.container.sideEffectFlow.record()
        awaitMain { vm.container.stateFlow.value.videoTaskList.isNotEmpty() }
        // Without startTimer the counter must still be 0 after 1.5 s of looper time.
        settle(1500)
        assertEquals(0L, vm.container.stateFlow.value.currentPlaySecond)

        vm.startTimer("10101")
        awaitMain { vm.container.stateFlow.value.currentPlaySecond >= 2 }
        vm.pauseTimer()
        awaitMain { !vm.container.stateFlow.value.isVideoPlaying }
        // After the pause, 1.2 s passes before the reading, so a tick already under way is
        // included; the value must then stay put over the next 2.2 s.
        settle(1200)
        val counted = vm.container.stateFlow.value.currentPlaySecond
        settle(2200)
        assertEquals(counted, vm.container.stateFlow.value.currentPlaySecond)
    }

    @Test
    fun aNewBalanceOfTheSameUserNeitherResetsNorReloadsTheWelfareCentre() {
        val vm = backend.vm<WelfareVM>()
        vm.container.sideEffectFlow.record()
        awaitMain { vm.container.stateFlow.value.videoTaskList.isNotEmpty() }
        // Welfare loads so far; a balance change for the same user must add none.
        val loads = backend.count("v1/home/withdrawal-info")

        // copy keeps id and token and changes only the balance, so the user is still the same one.
        UserRepository.userInfo.value = UserRepository.userInfo.value!!.copy(diamond = 999.0)
        settle(500)
        assertEquals(loads, backend.count("v1/home/withdrawal-info"))
        assertTrue(vm.container.stateFlow.value.videoTaskList.isNotEmpty())
    }

    @Test
    fun aRewardIsClaimedOnceAndNotAgain() {
        // Sent before the VM exists, so its first load can show a reward that is not yet received.
        backend.post("v1/home/ask-video-task")
        val vm = backend.vm<WelfareVM>()
        vm.container.sideEffectFlow.record()
        awaitMain { vm.container.stateFlow.value.videoTaskList.firstOrNull()?.status == VideoTaskInfo.STATUS_NOT_RECEIVED }

        vm.receiveVideoTaskReward(0)
        awaitMain { vm.container.stateFlow.value.videoTaskList[0].status == VideoTaskInfo.STATUS_RECEIVED }
        // Exact match (delta 0): the claim must leave 100.0 coins.
        assertEquals(100.0, vm.container.stateFlow.value.coins, 0.0)

        // A second claim on the same row must send nothing more, so the reward count stays at 1.
        vm.receiveVideoTaskReward(0)
        settle(500)
        assertEquals(1, backend.count("v1/home/get-withdrawal-coins"))
    }

    @Test
    fun aGearAboveTheBalanceSendsNothing() {
        val vm = backend.vm<WithdrawalVM>()
        val effects = vm.container.sideEffectFlow.record()
        awaitMain { vm.container.stateFlow.value.gearList.isNotEmpty() }

        // Gear 0 is above the signed-in user's balance; the only effect must be the toast, and no
        // pay-out request is sent.
        vm.chooseGear(0)
        vm.withdraw()
        awaitMain { effects.isNotEmpty() }
        assertEquals(WithdrawalEffect.Toast("可提现余额不足"), effects.single())
        assertEquals(0, backend.count("v1/home/pay-outs"))
    }
}
