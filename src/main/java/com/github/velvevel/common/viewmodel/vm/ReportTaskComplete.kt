/*
 * Sends an encrypted form POST that reports the current invite task as complete, then collects the
 * response as a flow in the view model's scope. Guards first drop the call unless the task status
 * is 0, the task is not the invite-user type, and the given type matches it. Start, error and
 * result handling are handed to ReportTaskCompleteAction, ReportTaskCompleteError and
 * ReportTaskCompleteDialog.
 */
package com.github.velvevel.common.viewmodel.vm

import androidx.lifecycle.viewModelScope
import com.github.velvevel.common.viewmodel.contract.ActBaseEffect
import com.github.velvevel.common.viewmodel.contract.ActBaseState
import com.github.velvevel.core.entity.task.CurrentInviteTaskInfo
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.`catch`
import org.orbitmvi.orbit.syntax.Syntax
import rxhttp.BaseRxHttp
import rxhttp.RxHttp
import rxhttp.toFlow

/**
 * 上报任务完成
 * 只有任务状态为进行中并且和当前的任务类型一致才上报
 */
@OptIn(ExperimentalStdlibApi::class)
internal fun Syntax<ActBaseState, ActBaseEffect>.reportTaskCompleteAction(
    type: Int, vm: ActBaseVM
) {
    // A null currentInviteTaskInfo gives a null status, which is not 0, so the call returns here;
    // a status of 1 returns too.
    if (this.state.currentInviteTaskInfo?.status != 0 || this.state.currentInviteTaskInfo?.type == CurrentInviteTaskInfo.TASK_TYPE_INVITE_USER) {
        return
    }
    if (type != this.state.currentInviteTaskInfo?.type) {
        return
    }
    RxHttp.postEncryptForm("v1/home/invite-activity-report")
        .add("task_id", this.state.currentInviteTaskInfo?.id ?: "")
        .toFlow(BaseRxHttp.wrapResponseParser<Any>(typeOf<Any>().javaType))
        .onStart(ReportTaskCompleteAction(this))
        .catch(ReportTaskCompleteError(this))
        .onEach(ReportTaskCompleteDialog(this, vm))
        .onCompletion {
            // onCompletion follows catch, so the loading flag is cleared after success, after a
            // caught error and on cancellation.
            reduce {
                state.copy(showLoadingDialog = false)
            }
        }
        .launchIn(vm.viewModelScope)
}
