/*
 * Holds the immutable UI state of the video detail screen and derives display values from it. Main
 * and preview chapters are joined into totalList, and currentPlayIndex indexes that list to pick
 * the current chapter id and name. Main chapters are grouped by chunkedGroup(24) for the chapter
 * picker, and each group gets a range title. Dialog visibility is read from the routes in
 * navStackList, and the bulk purchase getters count only main chapters that are both locked and
 * chosen.
 */
package com.github.velvevel.video.screen.contract

import androidx.navigation.NavBackStackEntry
import com.github.velvevel.core.entity.UserInfo
import com.github.velvevel.core.entity.video.VideoChapterDetailInfo
import com.github.velvevel.core.entity.video.VideoDetailVideoInfo
import com.github.velvevel.core.ext.chunkedGroup
import com.github.velvevel.core.ext.toXmlString
import com.github.velvevel.core.mmkv.ConfigRepository
import com.github.velvevel.core.viewmodel.UiAction
import com.github.velvevel.video.R
import com.ramcosta.composedestinations.generated.video.destinations.ChooseChapterDialogDestination
import com.ramcosta.composedestinations.generated.video.destinations.ChooseUnlockTypeDialogDestination
import com.ramcosta.composedestinations.utils.route
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList

/**
 * totalList, currentChapterId and chapterGroupList are computed once when an instance is built, so
 * every copy recomputes them; the other derived values are getters that run on each read. An index
 * past the end of totalList gives an empty id and name instead of throwing.
 */
data class VideoDetailState(
    val videoId: String = "",
    val chapterId: String = "",
    val userInfo: UserInfo? = null,
    val clearScreen: Boolean = false,
    val uiAction: UiAction = UiAction.showLoadingPage(),
    val showLoadingDialog: Boolean = false,
    // 正片分集
    val chapterList: PersistentList<VideoChapterDetailInfo> = persistentListOf(),
    // 预告分集
    val pvList: PersistentList<VideoChapterDetailInfo> = persistentListOf(),
    val videoInfo: VideoDetailVideoInfo? = null,
    val currentPlayIndex: Int = 0,
    val navStackList: List<NavBackStackEntry> = persistentListOf(),
    // 默认解锁类型：已付费为 2，否则为 1
    val tempChosenUnlockType: Int = if (ConfigRepository.HAS_PAY) 2 else 1,
    // 广告解锁后短暂置为 true
    val isClearCache: Boolean = false,
) {

    // 正片分集 + 预告分集
    val totalList = (chapterList + pvList).toPersistentList()

    // 正在播放的分集ID
    val currentChapterId = totalList.getOrNull(currentPlayIndex)?.id.orEmpty()

    // 分组后的分集列表
    val chapterGroupList = chapterList.chunkedGroup(24).toPersistentList()

    // 当前播放的分集名称
    val currentChapterName: String
        get() = totalList.getOrNull(currentPlayIndex)?.run {
            // A type of 1 shows the title as it is; any other type wraps it in the video_x_episode
            // string.
            if (type == 1) {
                title
            } else {
                toXmlString(R.string.video_x_episode, title)
            }
        }.orEmpty()

    val chapterGroupTitleList: PersistentList<String>
        get() = chapterGroupList.mapIndexed { index, list ->
            val from = index * 24 + 1
            // For groups of 24, 24 and 2 items, the titles are 1-24, 25-48 and 49-50.
            val end = index * 24 + list.size
            "$from-$end"
        }.toPersistentList()

    // 判断当前选集对话框是否显示
    val chooseChapterDialogIsShowing: Boolean
        get() = navStackList.any { it.route().route == ChooseChapterDialogDestination.route }

    // 判断当前解锁类型对话框是否显示
    val chooseUnlockTypeDialogIsShowing: Boolean
        get() = navStackList.any { it.route().route == ChooseUnlockTypeDialogDestination.route }

    // 批量购买，已选中的分集总金额
    val bulkPurchaseTotalChooseAmount: Double
        get() = chapterList.sumOf { if (it.isLocked && it.isChosen) it.price else 0.0 }

    // 批量购买，已选中的分集数量
    val bulkPurchaseTotalChooseCount: Int
        get() = chapterList.count { it.isLocked && it.isChosen }

    // 批量购买，是否存在未选中的加锁分集
    val bulkPurchaseIsChooseAll: Boolean
        get() = chapterList.any { it.isLocked && !it.isChosen }
}
