/*
 * Checks two rules of the new-comer invite activity's view model against an in-process backend
 * server that is started with its own phone number in each test. joined() builds the VM through
 * Backend.vm and walks it into the task. The tests then call report or refresh methods and read
 * three things: the state flow, the recorded side effects, and Backend.count of the request paths
 * sent. stop() after each test clears the VMs, stops the server and deletes the seed copy.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.ActBaseEffect
import com.github.velvevel.core.entity.task.CurrentInviteTaskInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The new-comer invite activity's rules, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class ActRulesTest {
    /**
     * A var, because the expiry test swaps in a Backend whose seed has days set to 0 before start;
     * stop() always acts on the one assigned last.
     */
    private var backend = Backend()

    @After
    fun stop() = backend.stop()

    /** Joins the activity as its start screen does once the red packet has opened. */
    private fun joined(): Pair<ActBaseVM, List<ActBaseEffect>> {
        val vm = backend.vm<ActBaseVM>()
        // Recording starts before the joins, so effects posted while joining are also kept.
        val effects = vm.container.sideEffectFlow.record()
        // Each wait guards the next call: joinInviteTask runs only once the invite info has
        // loaded, and setTaskActionState only once the current task exists.
        awaitMain { vm.container.stateFlow.value.inviteTaskInfo != null }
        vm.joinInviteTask()
        awaitMain { vm.container.stateFlow.value.currentInviteTaskInfo != null }
        vm.setTaskActionState()
        awaitMain { vm.container.stateFlow.value.inviteTaskInfo?.actionStatus == true }
        return vm to effects
    }

    @Test
    fun aReportForAnotherTypeThanTheCurrentTasksSendsNothing() {
        backend.start("13800000201")
        val (vm) = joined()
        assertEquals(CurrentInviteTaskInfo.TASK_TYPE_PLAY_VIDEO, vm.container.stateFlow.value.currentInviteTaskInfo?.type)

        vm.reportTaskComplete(CurrentInviteTaskInfo.TASK_TYPE_ZAN)
        // settle swallows its own timeout, so 500 ms pass and a wrongly sent report would have
        // time to reach the server before the count.
        settle(500)
        assertEquals(0, backend.count("v1/home/invite-activity-report"))

        vm.reportTaskComplete(CurrentInviteTaskInfo.TASK_TYPE_PLAY_VIDEO)
        awaitMain { vm.container.stateFlow.value.currentInviteTaskInfo?.status == 1 }
        assertEquals(1, backend.count("v1/home/invite-activity-report"))
    }

    @Test
    fun anExpiredActivityTellsTheStartScreenToClose() {
        backend = Backend { it.replace("\"days\": 7", "\"days\": 0") }
        backend.start("13800000202")
        val (vm, effects) = joined()
        // Lets over a second pass after joining a zero-day activity before the refresh is asked
        // for.
        settle(1100)

        vm.getCurrentTaskInfo(true)
        awaitMain { ActBaseEffect.TaskExpired in effects }
        // The expired answer must come without either task dialog effect.
        assertTrue(ActBaseEffect.ShowInviteNewComerTaskDialog !in effects && ActBaseEffect.ShowOtherTaskDialog !in effects)
    }
}
