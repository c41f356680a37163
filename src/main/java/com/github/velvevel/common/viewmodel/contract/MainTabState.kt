/*
 * Immutable snapshot of the main tab's UI state: user, tab colours, the detail-opening flags, the
 * current home video and chapter, and the register-reward dialog; as a data class it compares by
 * value and supports copy().
 */
package com.github.velvevel.common.viewmodel.contract

import androidx.compose.ui.graphics.Color

import com.github.velvevel.core.entity.UserInfo

/**
 * Every field has a default, so MainTabState() means no user, a black tab bar, white and grey tab
 * text, an empty video id, an empty but non-null chapter id, and a hidden dialog with zero reward.
 */
data class MainTabState(
    /**
     * 用户
     */
    val userInfo: UserInfo? = null,

    /**
     * 标签栏容器背景色
     */
    val tabContainerColor: Color = Color.Black,

    /**
     * 标签选中时文本颜色
     */
    val tabTextSelectColor: Color = Color.White,

    /**
     * 标签未选时文本颜色
     */
    val tabTextUnSelectColor: Color = Color(0xFFA2A2A3),

    /**
     * 是否可以打开详情
     */
    val canOpenDetail: Boolean = true,

    val currentHomeVideoId: String = "",

    val currentHomeChapterId: String? = "",

    /**
     * 是否显示注册奖励弹窗
     */
    val showRegisterRewardDialog: Boolean = false,

    /**
     * 注册奖励金额
     */
    val registerReward: Double = 0.0,

    /**
     * 视频详情页是否由首页左滑打开
     */
    val openVideoDetail: Boolean = false,
)
