package com.github.velvevel.common.viewmodel.contract

/**
 * Sealed, so a when over RankEffect can cover every case exhaustively.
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
}
