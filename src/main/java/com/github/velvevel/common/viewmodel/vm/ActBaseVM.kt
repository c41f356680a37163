/*
 * Holds activity-level state for user info, app base configuration and the invite-task flow. Each
 * public action is an orbit intent that updates ActBaseState or posts one-off ActBaseEffect side
 * effects. Network actions post encrypted forms through RxHttp, turn the response into a flow, and
 * hand the start, error, success and completion steps to helper handlers before launching in
 * viewModelScope. User info comes in through userObserver, which onCleared detaches from
 * UserRepository.userInfo.
 */
package com.github.velvevel.common.viewmodel.vm

import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.github.velvevel.common.viewmodel.contract.ActBaseEffect
import com.github.velvevel.common.viewmodel.contract.ActBaseState
import com.github.velvevel.core.entity.UserInfo
import com.github.velvevel.core.entity.task.AppBaseInfo
import com.github.velvevel.core.entity.task.CurrentInviteTaskInfo
import com.github.velvevel.core.mmkv.UserRepository
import com.github.velvevel.core.viewmodel.BaseVM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.blockingIntent
import rxhttp.RxHttp
import rxhttp.toFlow
import rxhttp.toFlowResponse

/**
 * 基础状态ViewModel
 *
 * 负责管理用户信息、基础配置和邀请任务等状态
 */
class ActBaseVM : BaseVM<ActBaseState, ActBaseEffect>(ActBaseState()) {

    /**
     * 用户信息观察者，监听用户状态变化
     * 当用户信息更新时，自动应用到当前状态
     */
    internal val userObserver by lazy {
        // Each emission, including a null UserInfo, starts its own intent, so updates pass through
        // the container rather than being applied directly on the observer callback.
        Observer<UserInfo?> {
            intent {
                // The view model is passed alongside the intent scope so the block can call back
                // into its other actions.
                UserObserverBlock(it, this@ActBaseVM).invoke(this)
            }
        }
    }

    /**
     * 初始化加载数据
     *
     * 在主线程中执行数据加载操作
     */
    override fun initLoad() = intent {
        // This launches a separate coroutine on the main dispatcher, so observeUserInfo runs on
        // the main thread whatever dispatcher the intent itself uses.
        viewModelScope.launch(Dispatchers.Main) {
            observeUserInfo()
        }
    }

    /**
     * 获取基础信息
     *
     * 通过网络请求获取应用的基础配置信息
     * 请求失败时会重试3次
     */
    internal fun getBaseInfo() = intent {
        // retry(3) sits upstream of onStart, so onStart runs once and GetBaseInfoErrorHandler sees only
        // the error left after up to 4 attempts.
        RxHttp.postEncryptForm("v1/home/base-info")
            .toFlowResponse<AppBaseInfo>()
            .retry(3)
            .onStart(GetBaseInfoCollector(this))
            .catch(GetBaseInfoErrorHandler(this))
            .onEach(GetBaseInfoSuccessHandler(this@ActBaseVM, this))
            .launchIn(viewModelScope)
    }

    /**
     * 获取当前邀请任务信息
     *
     * @param showLoadingDialog 是否显示加载对话框
     *
     * 仅在邀请任务活动开启时才执行请求
     */
    fun getCurrentTaskInfo(showLoadingDialog: Boolean) = intent {
        // The request runs only when actionStatus is exactly true. A null inviteTaskInfo, or an
        // actionStatus of null or false, returns without any request or loading dialog.
        if (state.inviteTaskInfo?.actionStatus != true) return@intent
        // Because catch sits upstream of onEach, an exception thrown in taskInfoCollector is not
        // handled by reportTaskError. onCompletion hides the dialog after success, failure or
        // cancellation.
        RxHttp.postEncryptForm("v1/home/invite-activity-task-info")
            .toFlowResponse<CurrentInviteTaskInfo>()
            .onStart(GetCurrentTaskInfoCollector(showLoadingDialog, this))
            .catch { reportTaskError(showLoadingDialog, it) }
            .onEach { taskInfoCollector(it, this@ActBaseVM) }
            .onCompletion { hideLoadingDialogEffect() }
            .launchIn(viewModelScope)
    }

    /**
     * 设置拖动偏移量
     *
     * @param offset 拖动偏移量
     */
    fun setDragOffset(offset: Offset) = blockingIntent {
        // blockingIntent runs on the calling thread rather than being queued like intent, so rapid
        // drag offsets are applied in the order they arrive.
        setDragOffsetAction(offset)
    }

    /**
     * 加入邀请任务活动
     *
     * 调用接口加入当前进行中的邀请任务活动
     */
    fun joinInviteTask() = intent {
        // Here catch is downstream of onEach, so a failure inside JoinInviteTaskSuccess also reaches
        // JoinInviteTaskError.
        RxHttp.postEncryptForm("v1/home/invite-activity-action")
            .toFlowResponse<CurrentInviteTaskInfo?>()
            .onStart { startJoinInvite() }
            .onEach(JoinInviteTaskSuccess(this))
            .catch(JoinInviteTaskError(this))
            .onCompletion { resetTaskState() }
            .launchIn(viewModelScope)
    }

    /**
     * 打开新人任务界面
     */
    fun openNewComerScreen() = intent {
        OpenNewComerScreenHandler()(this)
    }

    /**
     * 点击福利邀请任务横幅
     *
     * 处理福利邀请任务横幅的点击事件
     */
    fun clickWelfareInviteTaskBanner() = intent {
        ClickWelfareInviteTaskBannerIntent(this)
    }

    /**
     * 设置任务动作状态
     */
    fun setTaskActionState() = intent {
        setTaskActionStateEffect()
    }

    /**
     * 显示任务对话框
     *
     * 根据当前任务状态和类型显示相应的对话框
     */
    fun showTaskDialog() = intent {
        // Without current task info there is nothing to show, so no effect is posted.
        val info = state.currentInviteTaskInfo ?: return@intent
        // Status 0 picks a dialog by task type, status 1 shows the completion dialog, and any
        // other status shows nothing.
        when (info.status) {
            0 -> {
                // A type outside the five listed constants posts no effect.
                when (info.type) {
                    CurrentInviteTaskInfo.TASK_TYPE_INVITE_USER -> postSideEffect(ActBaseEffect.ShowInviteNewComerTaskDialog)
                    CurrentInviteTaskInfo.TASK_TYPE_PLAY_VIDEO, CurrentInviteTaskInfo.TASK_TYPE_SEE_AD,
                    CurrentInviteTaskInfo.TASK_TYPE_ZAN, CurrentInviteTaskInfo.TASK_TYPE_COLLECT -> postSideEffect(ActBaseEffect.ShowOtherTaskDialog)
                }
            }

            1 -> {
                // showTaskCompleteDialog is itself an intent, so this starts a separate intent
                // rather than running inline.
                showTaskCompleteDialog()
            }
        }
    }

    /**
     * 完成任务
     *
     * 处理任务完成操作
     */
    fun toCompleteTask() = intent {
        toCompleteTaskAction()
    }

    /**
     * 显示任务完成对话框
     *
     * 内部方法，展示任务完成后的对话框
     */
    internal fun showTaskCompleteDialog() = intent {
        showTaskCompleteDialogAction()
    }

    /**
     * 上报任务完成情况
     *
     * @param type 任务类型
     */
    fun reportTaskComplete(type: Int) = intent {
        reportTaskCompleteAction(type, this@ActBaseVM)
    }

    /**
     * 接收任务奖励
     *
     * 领取任务完成后的奖励
     */
    fun taskSuccessReceiveReward() = intent {
        // As in getCurrentTaskInfo, catch is upstream of onEach, so a failure inside
        // showTaskSuccess bypasses receiveRewardErrorHandler. clearRewardErrorHandler runs on
        // every termination.
        RxHttp.postEncryptForm("v1/home/invite-activity-task-ask")
            .toFlowResponse<CurrentInviteTaskInfo>()
            .onStart { receiveRewardCollector() }
            .catch { receiveRewardErrorHandler(it) }
            .onEach { showTaskSuccess(this@ActBaseVM, it) }
            .onCompletion { clearRewardErrorHandler() }
            .launchIn(viewModelScope)
    }

    /**
     * 显示加载对话框
     */
    fun showLoadingDialog() = intent {
        showLoadingDialogEffect()
    }

    /**
     * 隐藏加载对话框
     */
    fun hideLoadingDialog() = intent {
        hideLoadingDialogEffect()
    }

    /**
     * 显示Toast提示
     *
     * @param text 要显示的文本
     */
    fun showToast(text: String) = intent {
        showToastEffect(text)
    }

    /**
     * 清理资源
     *
     * 在ViewModel销毁时移除用户信息观察者
     */
    override fun onCleared() {
        // This removes the same lazily created instance. If userObserver was never accessed
        // before, the lazy delegate creates it here only to remove it.
        UserRepository.userInfo.removeObserver(userObserver)
        super.onCleared()
    }
}
