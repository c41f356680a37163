/*
 * Turns a tap on the invite-welfare banner into one of two side effects. The choice depends only
 * on the inviteTaskInfo held in the current state.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.ActBaseEffect
import com.github.velvevel.common.viewmodel.contract.ActBaseState
import org.orbitmvi.orbit.syntax.Syntax

/**
 * 邀请福利横幅点击作出的响应
 */
internal object ClickWelfareInviteTaskBannerIntent :
    suspend (Syntax<ActBaseState, ActBaseEffect>) -> Unit {

    /**
     * actionStatus 为 true 时打开邀请任务主页，否则显示邀请任务首次弹窗；没有邀请任务信息时不做处理
     */
    override suspend fun invoke(syntax: Syntax<ActBaseState, ActBaseEffect>) {
        syntax.state.inviteTaskInfo?.let {
            // Each call posts at most one effect and never reduces the state.
            if (it.actionStatus) {
                syntax.postSideEffect(ActBaseEffect.OpenInviteTaskHomeScreen)
            } else {
                syntax.postSideEffect(ActBaseEffect.ShowInviteTaskFirstDialog)
            }
        }
    }
}
