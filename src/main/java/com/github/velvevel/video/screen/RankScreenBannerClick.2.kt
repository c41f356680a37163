package com.github.velvevel.video.screen

import com.github.velvevel.core.entity.video.BannerInfo
import com.github.velvevel.core.route.RoutePath
import com.github.velvevel.core.route.graph.OuterDestinationsNavigator
import kotlinx.collections.immutable.PersistentList

private class RankScreenBannerClick(
    private val bannerList: PersistentList<BannerInfo>,
    private val outerNavigator: OuterDestinationsNavigator
) : (Int) -> Unit {
    /**
     * Index must be within bannerList.
     */
    override fun invoke(index: Int) {
        val bannerInfo = bannerList[index]
        // A banner with an empty videoId does nothing when clicked. Any other banner opens its
        // video detail screen.
        if (bannerInfo.videoId.isNotEmpty()) {
            outerNavigator.navigator.navigate(RoutePath.getVideoDetailScreenPath(bannerInfo.videoId))
        }
    }
}
