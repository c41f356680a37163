/*
 * Builds the rank screen's lazy grid as a function object that the grid calls with its
 * LazyGridScope, adding up to four sections in a fixed order: a full-span banner, a sticky tag
 * header, the tag video list and a bottom spacer. The banner and tag header are added only when
 * their lists have content, while the video list and spacer are always added. Every section reads
 * the current RankState from the shared vmState, and taps go either to RankVM or to the outer
 * navigator.
 */
package com.github.velvevel.video.screen

import androidx.compose.runtime.State
import androidx.compose.ui.unit.IntOffset
import com.github.velvevel.common.viewmodel.contract.RankState
import com.github.velvevel.common.viewmodel.vm.RankVM
import com.github.velvevel.core.route.graph.OuterDestinationsNavigator
import com.github.velvevel.core.rxhttp.bean.PageInfo
import com.lt.compose_views.banner.BannerState
import com.ramcosta.composedestinations.generated.video.destinations.ChooseTagDialogDestination
import com.ramcosta.composedestinations.generated.video.destinations.VideoDetailScreenDestination
import ua.hospes.lazygrid.GridItemSpan
import ua.hospes.lazygrid.LazyGridScope

internal class RankGridContent(
    private val vmState: State<RankState>,
    private val bannerState: BannerState,
    private val outerNavigator: OuterDestinationsNavigator,
    private val stickyOffset: State<IntOffset>,
    private val vm: RankVM,
) : (LazyGridScope) -> Unit {
    override fun invoke(lazyGridScope: LazyGridScope) = with(lazyGridScope) {
        // A null banner list and an empty one are handled alike: neither adds a banner item.
        val list = rankScreenState(vmState).bannerList
        if (list != null && list.isNotEmpty()) {
            item(span = RankScreenFullSpan, contentType = "banner") {
                Banner(
                    bannerState = bannerState,
                    list = list,
                    onClickBanner = RankScreenBannerClick(list, outerNavigator)
                )
            }
        }
        if (rankScreenState(vmState).tagList.isNotEmpty()) {
            // The span lambda returns maxLineSpan, so the header fills the whole row whatever the
            // column count.
            stickyHeader(
                span = { GridItemSpan(this.maxLineSpan) },
                contentType = "tagList"
            ) {
                TagList(
                    state = rankScreenState(vmState).tagLazyListState,
                    list = rankScreenState(vmState).tagList,
                    stickyOffset = stickyOffsetValue(stickyOffset),
                    onClickTag = { vm.clickTag(it) },
                    onClickTagMenu = { outerNavigator.navigator.navigate(ChooseTagDialogDestination) },
                )
            }
        }
        tagVideoList(
            uiAction = rankScreenState(vmState).tagVideoUiAction,
            videoList = rankScreenState(vmState).tagVideoList,
            onClickVideo = {
                outerNavigator.navigator.navigate(VideoDetailScreenDestination(it, ""))
            },
            onClickRetry = { vm.getTagVideoList(PageInfo.START_PAGE, true) }
        )
        // Added last and unconditionally, so the spacer closes the grid even when there are no
        // banners, tags or videos.
        item(
            content = rankGridBottomSpacer
        )
    }
}

/**
 * Each call reads State.value again, so every section sees the latest RankState.
 */
private fun rankScreenState(vmState: State<RankState>): RankState = vmState.value

private fun stickyOffsetValue(stickyOffset: State<IntOffset>): IntOffset = stickyOffset.value
