/*
 * Claims the reward for one video task, but only while its status is not-received: it posts the
 * task id, then reloads the task center data and stores it in state. The chain is launched in the
 * view model's scope, so this function returns before the request finishes.
 */
package com.github.velvevel.common.viewmodel.vm

import androidx.lifecycle.viewModelScope
import com.github.velvevel.common.viewmodel.contract.WelfareEffect
import com.github.velvevel.common.viewmodel.contract.WelfareState
import com.github.velvevel.core.entity.video.VideoTaskInfo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import org.orbitmvi.orbit.syntax.Syntax
import rxhttp.BaseRxHttp
import rxhttp.RxHttp
import rxhttp.toFlow
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
suspend fun receiveVideoTaskRewardIntent(
    vm: WelfareVM,
    index: Int,
    syntax: Syntax<WelfareState, WelfareEffect>,
) {
    //如果领取了，就不给领了
    if (syntax.state.videoTaskList[index].status != VideoTaskInfo.STATUS_NOT_RECEIVED) return
    // A failed claim ends at the first catch, so no refresh request follows it.
    RxHttp.postEncryptForm("v1/home/get-withdrawal-coins")
        .add("video_task_id", syntax.state.videoTaskList[index].id)
        .toFlow(BaseRxHttp.wrapResponseParser<Any>(typeOf<Any>().javaType))
        .onStart { syntax.receiveVideoTaskRewardFlag() }
        .catch { syntax.receiveVideoTaskRewardError(it) }
        .flatMapConcat { videoTaskCenterInfoFlow() }
        .catch { logVideoTaskRewardError(it) }
        .onEach { syntax.receiveVideoTaskRewardInfo(it) }
        .onCompletion {
            // onCompletion runs after success, failure or cancellation, so this reset is applied
            // whenever the flow ends.
            syntax.reduce(ReceiveVideoTaskRewardResetReducer)
        }
        .launchIn(vm.viewModelScope)
}
