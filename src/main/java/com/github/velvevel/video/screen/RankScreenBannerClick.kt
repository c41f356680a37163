package com.github.velvevel.video.screen

import com.lt.compose_views.banner.BannerScope

/**
 * 点击时回调当前banner的下标
 */
internal class RankScreenBannerClick(
    private val onClickBanner: (Any?) -> Unit,
    private val scope: BannerScope,
) : () -> Unit {
    /**
     * Reports the banner's current index rather than any item data.
     */
    override fun invoke() {
        onClickBanner(scope.index)
    }
}
