/*
 * Click handler that hands its stored RankTypeInfo to onClickRankList, so one shared callback can
 * tell list items apart.
 */
package com.github.velvevel.video.screen

import com.github.velvevel.core.entity.video.RankTypeInfo

/**
 * 点击时回调榜单类型
 */
internal class RankListItemClick(
    private val onClickRankList: (RankTypeInfo) -> Unit,
    private val typeInfo: RankTypeInfo,
) : () -> Unit {
    override fun invoke() {
        onClickRankList(typeInfo)
    }
}
