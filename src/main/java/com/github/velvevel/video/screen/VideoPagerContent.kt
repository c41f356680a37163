/*
 * Renders a vertical pager over the video state's list and draws each entry as either a video item
 * or a native ad view. Only the shared pager state moves the pager, because user swiping is off.
 * Video items get their clear-screen and coin-tip flags from the view model state and the welfare
 * state. They count as the current page only when the outer tab pager has settled on page 2.
 */
package com.github.velvevel.video.screen

import androidx.activity.ComponentActivity
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import com.github.velvevel.common.viewmodel.contract.WelfareState
import com.github.velvevel.core.route.graph.OuterDestinationsNavigator
import com.github.velvevel.video.screen.contract.VideoState
import com.github.velvevel.video.screen.vm.VideoVM
import com.lt.compose_views.compose_pager.ComposePager
import com.lt.compose_views.compose_pager.ComposePagerState
import com.valentinilk.shimmer.Shimmer

@Composable
internal fun VideoPagerContent(
    pagerState: ComposePagerState,
    vmState: State<VideoState>,
    vm: VideoVM,
    outerNavigator: OuterDestinationsNavigator,
    tabPagerState: PagerState,
    activity: ComponentActivity,
    shimmerInstance: Shimmer,
    welfareState: State<WelfareState>,
) {
    // userEnable is false, so swiping cannot change the page; only calls on pagerState move it.
    // The page count follows the list size on every recomposition.
    ComposePager(
        pageCount = vmState.value.list.size,
        composePagerState = pagerState,
        orientation = Orientation.Vertical,
        userEnable = false,
    ) {
        // Each page reads its entry straight from the list by index, so the list must still hold
        // that index when the page composes.
        if (vmState.value.list[index].isVideo) {
            VideoItem(
                index = index,
                pagerState = pagerState,
                info = vmState.value.list[index],
                clearScreen = vmState.value.clearScreen,
                showPlayVideoGetCoinTips = vmState.value.showPlayVideoGetCoinTips &&
                    welfareState.value.showSeeVideoTask,
                vm = vm,
                navigator = outerNavigator.navigator,
                isCurrentPage = tabPagerState.settledPage == 2,
            )
        } else {
            val adType = vmState.value.list[index].adType
            // Both ad callbacks are remembered per ad type, so recomposing with the same type
            // reuses the same objects instead of creating new ones.
            val onAdClick = remember(adType) { AdAskPrimaryAction(adType) }
            val onAdClose = remember(adType) { AdAskSecondaryAction(adType) }
            NativeAdView(
                activity = activity,
                onClickAd = onAdClick,
                onRemoveAd = onAdClose,
                adType = adType,
                shimmerInstance = shimmerInstance,
            )
        }
    }
}
