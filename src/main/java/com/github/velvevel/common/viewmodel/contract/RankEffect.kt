/*
 * One-off rank screen events: scrolling the tag row, showing a toast, and opening a banner, a
 * video detail or a rank list.
 */
package com.github.velvevel.common.viewmodel.contract

import com.github.velvevel.core.entity.video.RankTypeInfo

/**
 * Tag and banner effects carry only list indices, while the detail effect carries a video id and
 * the rank list effect carries the whole rank type info.
 */
sealed class RankEffect {
    /**
     * 滚动到指定的标签索引位置
     */
    data class ScrollTagToIndex(val index: Int) : RankEffect()
    /**
     * 显示 Toast 消息
     */
    data class Toast(val text: String) : RankEffect()
    /**
     * 打开banner对应的视频
     */
    data class OpenBanner(val index: Int) : RankEffect()
    /**
     * 打开视频详情
     */
    data class OpenVideoDetail(val videoId: String) : RankEffect()
    /**
     * 打开榜单列表
     */
    data class OpenRankList(val rankTypeInfo: RankTypeInfo) : RankEffect()
}
