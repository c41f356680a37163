/*
 * A sealed hierarchy, so a when over actions can be exhaustive. Actions without data are data
 * objects. The rest carry the tag or banner index, the video id or the rank type.
 */
package com.github.velvevel.common.viewmodel.contract

import com.github.velvevel.core.entity.video.RankTypeInfo

/**
 * What RankScreen hands to RankVM.action.
 */
sealed class RankViewAction {
    data object Refresh : RankViewAction()

    data object LoadMore : RankViewAction()

    data object ClickRetry : RankViewAction()

    data class ClickTag(val index: Int) : RankViewAction()

    data class ClickBanner(val index: Int) : RankViewAction()

    data class ClickVideo(val videoId: String) : RankViewAction()

    data class ClickRankList(val rankTypeInfo: RankTypeInfo) : RankViewAction()
}
