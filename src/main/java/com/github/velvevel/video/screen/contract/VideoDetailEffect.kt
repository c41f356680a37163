/*
 * A closed set of one-off events, some carrying a chapter id, a list index or a diamond amount;
 * the sealed parent lets consumers branch on them with an exhaustive when.
 */
package com.github.velvevel.video.screen.contract

sealed class VideoDetailEffect {
    data class Toast(val text: String) : VideoDetailEffect()
    data class ScrollToIndex(val index: Int) : VideoDetailEffect()
    data object VideoLikeSuccess : VideoDetailEffect()
    data object VideoCollectSuccess : VideoDetailEffect()
    data object ShowChooseChapterDialog : VideoDetailEffect()
    data object HideChooseChapterDialog : VideoDetailEffect()
    data class ShowChooseUnlockTypeDialog(val chapterId: String) : VideoDetailEffect()
    /**
     * The amount is a Double, so fractional values pass through unchanged.
     */
    data class ShowRechargeDialog(val needDiamond: Double) : VideoDetailEffect()
    data object HideChooseUnlockTypeDialog : VideoDetailEffect()
    data class ShowRewardAd(val chapterId: String) : VideoDetailEffect()

    data object OpenLogin:VideoDetailEffect()
    data object OpenBulkPurchase:VideoDetailEffect()
}
