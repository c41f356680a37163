/*
 * Click handler for banners that passes an index to onClickBanner. The index is either read from a
 * BannerScope when the click happens or given directly by the caller. The secondary constructor
 * builds onClickBanner itself: it looks the index up in bannerList and navigates to that banner's
 * video detail screen.
 */
package com.github.velvevel.video.screen

import com.github.velvevel.core.entity.video.BannerInfo
import com.github.velvevel.core.route.RoutePath
import com.github.velvevel.core.route.graph.OuterDestinationsNavigator
import com.lt.compose_views.banner.BannerScope
import com.ramcosta.composedestinations.spec.Direction
import kotlinx.collections.immutable.PersistentList

/**
 * 点击时回调当前banner的下标
 */
internal class RankScreenBannerClick(
    private val onClickBanner: (Any?) -> Unit,
    private val scope: BannerScope?,
) : () -> Unit, (Int) -> Unit {

    /**
     * Opens the banner at the index it is called with; index must be within bannerList.
     */
    constructor(
        bannerList: PersistentList<BannerInfo>,
        outerNavigator: OuterDestinationsNavigator
    ) : this({ index ->
        val bannerInfo = bannerList[index as Int]
        // A banner with an empty videoId makes the click do nothing.
        if (bannerInfo.videoId.isNotEmpty()) {
            outerNavigator.navigator.navigate(Direction(RoutePath.getVideoDetailScreenPath(bannerInfo.videoId)))
        }
    }, null)

    /**
     * Used as a plain click listener: scope's index is read at click time, not at construction.
     */
    override fun invoke() {
        onClickBanner(scope?.index)
    }

    /**
     * Used when the caller already has the index; scope is not consulted.
     */
    override fun invoke(index: Int) {
        onClickBanner(index)
    }
}
