/*
 * Builds the ranking tab as one three-column, refreshable lazy grid. The grid shows a rotating
 * banner, grouped recommended videos, a horizontal tag bar, horizontally scrolling rank cards and
 * the videos for the selected tag, in that order. RankScreen reads everything from RankVM's
 * collected state and sends every click, refresh and load-more back to the view model as a
 * RankViewAction. The view model answers through side effects, which become toasts, navigation or
 * a scroll of the tag row. The grid's scroll position of the banner and tag items drives two
 * derived values: the top bar's opacity and an offset that pins the tag bar under the top bar.
 */
package com.github.velvevel.video.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.lifecycle.ViewModelProvider
import coil.compose.AsyncImage
import com.github.velvevel.common.di.LocalDIContainer
import com.github.velvevel.common.di.ViewModelFactory
import com.github.velvevel.common.di.localActivity
import com.github.velvevel.common.viewmodel.contract.RankEffect
import com.github.velvevel.common.viewmodel.contract.RankViewAction
import com.github.velvevel.common.viewmodel.vm.RankVM
import com.github.velvevel.core.composables.DefaultRefreshLazyGrid
import com.github.velvevel.core.composables.LoadingEmptyPage
import com.github.velvevel.core.composables.LoadingErrorPage
import com.github.velvevel.core.composables.LoadingPage
import com.github.velvevel.core.composables.PageScaffold
import com.github.velvevel.core.entity.video.BannerInfo
import com.github.velvevel.core.entity.video.RankInfo
import com.github.velvevel.core.entity.video.RankTypeInfo
import com.github.velvevel.core.entity.video.RankVideoInfo
import com.github.velvevel.core.entity.video.RankVideoTypeInfo
import com.github.velvevel.core.entity.video.TagInfo
import com.github.velvevel.core.ext.formatViewCount
import com.github.velvevel.core.ext.toComposeColor
import com.github.velvevel.core.route.RoutePath
import com.github.velvevel.core.route.graph.OuterDestinationsNavigator
import com.github.velvevel.core.toaster.ToasterUtil
import com.github.velvevel.core.ui.theme.color.textColor333333
import com.github.velvevel.core.ui.theme.color.textColorFB884D
import com.github.velvevel.core.ui.theme.color_666666
import com.github.velvevel.core.ui.theme.color_f8f8f8
import com.github.velvevel.core.viewmodel.UIActionValue
import com.github.velvevel.core.viewmodel.UiAction
import com.github.velvevel.video.R
import com.ramcosta.composedestinations.generated.video.destinations.ChooseTagDialogDestination
import com.ramcosta.composedestinations.generated.video.destinations.RankListScreenDestination
import com.ramcosta.composedestinations.spec.Direction
import com.king.ultraswiperefresh.rememberUltraSwipeRefreshState
import com.lt.compose_views.banner.Banner
import com.lt.compose_views.banner.BannerState
import com.lt.compose_views.banner.rememberBannerState
import com.lt.compose_views.pager_indicator.PagerIndicator
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import ua.hospes.lazygrid.GridItemSpan
import ua.hospes.lazygrid.LazyGridScope
import ua.hospes.lazygrid.itemsIndexed
import kotlin.math.abs
import kotlin.math.min

@Composable
fun RankScreen(
    outerNavigator: OuterDestinationsNavigator,
    tabPagerState: PagerState,
    vm: RankVM = localActivity.let { activity ->
        ViewModelProvider(activity, ViewModelFactory(LocalDIContainer.current, activity))[RankVM::class.java]
    },
) {

    val coroutineScope = rememberCoroutineScope()
    // Orbit state exposed as Compose State; the lambdas below read state.value when they run, so
    // they see the latest state rather than a snapshot from this composition.
    val state = vm.collectAsState()
    val refreshState = rememberUltraSwipeRefreshState()
    // Each side effect from the view model becomes a one-off UI reaction here, not a state change.
    vm.collectSideEffect {
        when (it) {
            //Toast
            is RankEffect.Toast -> {
                ToasterUtil.show(it.text)
            }

            //滚动到index
            is RankEffect.OpenBanner -> {
                // Acts only once a banner list is loaded: a RankScreenBannerClick is built from
                // that list and the navigator, then invoked with the effect's index.
                state.value.bannerList?.let { list -> RankScreenBannerClick(list, outerNavigator)(it.index) }
            }

            is RankEffect.OpenVideoDetail -> {
                // Video detail is reached through a path string built by RoutePath rather than a
                // generated destination.
                outerNavigator.navigator.navigate(Direction(RoutePath.getVideoDetailScreenPath(it.videoId)))
            }

            is RankEffect.OpenRankList -> {
                // The rank list screen receives the rank type's id and display name.
                outerNavigator.navigator.navigate(RankListScreenDestination(it.rankTypeInfo.id, it.rankTypeInfo.typeName))
            }

            is RankEffect.ScrollTagToIndex -> {
                // animateScrollToItem suspends, so it runs in the composition's scope, which is
                // cancelled when RankScreen leaves composition.
                coroutineScope.launch {
                    state.value.tagLazyListState.animateScrollToItem(it.index)
                }
            }
        }
    }
    // Keyed on both flags, so the effect reruns whenever either changes and copies them into
    // refreshState, which DefaultRefreshLazyGrid receives.
    LaunchedEffect(state.value.isRefreshing, state.value.isLoading) {
        refreshState.isRefreshing = state.value.isRefreshing
        refreshState.isLoading = state.value.isLoading
    }
    val density = LocalDensity.current
    // Top bar height in pixels: the 46dp bar drawn in topBar plus the status bar inset. For
    // example, at density 3 with a 72px inset this is 138 + 72 = 210px.
    val topBarHeight = density.run { 46.dp.toPx() + WindowInsets.statusBars.getTop(density) }
    // Pixel height used only as the basis for the top bar fade below.
    val bannerHeight = density.run { 240.dp.toPx() }

    val bannerState = rememberBannerState()
    // remember keeps a single flow across recompositions; the value is 0 until the flow first
    // emits.
    val currentIndex = remember { bannerState.createCurrSelectIndexFlow() }.collectAsState(0)
    // The top bar is tinted with the start colour of the banner currently shown; with no banner
    // list, or an index outside it, it is transparent.
    val topBarColor = state.value.bannerList?.getOrNull(currentIndex.value)?.startColor?.toComposeColor()
        ?: Color.Transparent
    // Offset that pins the tag bar under the top bar. While the tag item's top is below the bar it
    // is zero. Once the item scrolls higher, the bar is pushed down by the difference. With a
    // 210px bar, an item at y=300 gives 0, and an item at y=150 gives 60px, keeping the tags drawn
    // at y=210. Recomputes only when grid layout info or topBarHeight changes.
    val tagListStickyOffset = remember(topBarHeight) {
        derivedStateOf {
            val visibleItems =
                state.value.lazyGridState.layoutInfo.visibleItemsInfo.firstOrNull { it.contentType == "tagList" }
            val offset = visibleItems?.offset
            if (offset != null) {
                if (offset.y > topBarHeight) {
                    IntOffset(0, 0)
                } else {
                    IntOffset(0, (topBarHeight - offset.y).toInt())
                }
            } else {
                IntOffset(0, 0)
            }
        }
    }
    // Top bar opacity, grown from the banner's upward scroll. It is 0 while the banner is at the
    // top, and reaches 1 after scrolling bannerHeight minus topBarHeight. With a 720px banner and
    // a 210px bar, the divisor is 510: y=-255 gives 0.5, and y=-600 is capped at 1.
    val topBarAlphaFloat = remember(topBarHeight) {
        derivedStateOf {
            val visibleItems =
                state.value.lazyGridState.layoutInfo.visibleItemsInfo.firstOrNull { it.contentType == "banner" }
            // Matched by the banner item's contentType "banner".
            val offset = visibleItems?.offset?.y
            if (offset != null) {
                min(1f, abs(-offset) / (bannerHeight - topBarHeight))
            } else {
                // No visible banner item means it has scrolled away or was never added, so the bar
                // is fully opaque. With no banner list the colour itself is transparent anyway.
                1f
            }
        }
    }

    // The top bar is an empty 46dp box under the status bar padding, tinted with topBarColor at
    // the derived opacity. The status bar is enabled only while the outer tab pager is on page 1.
    // uiErrorRetry restarts the first load instead of sending an action.
    PageScaffold(
        uiAction = state.value.uiAction,
        uiErrorRetry = {
            vm.firstLoad()
        },
        showLoadingDialog = state.value.showLoadingDialog,
        //加个状态栏的占位
        topBar = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(topBarColor.copy(alpha = topBarAlphaFloat.value.coerceAtLeast(0f)))
                    .statusBarsPadding()
                    .height(46.dp)
            )
        },
        enableStatusBar = tabPagerState.currentPage == 1,
        containerColor = color_f8f8f8,
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            // Both the three-column layout and the recommend/tag padding scheme below assume three
            // items per row. Load-more and pull-to-refresh map directly onto RankViewActions.
            DefaultRefreshLazyGrid(
                columns = 3,
                hasMore = state.value.hasMore,
                lazyGridState = state.value.lazyGridState,
                refreshState = refreshState,
                list = state.value.videoList ?: emptyList(),
                onLoadMore = {
                    vm.action(RankViewAction.LoadMore)
                },
                onRefresh = {
                    vm.action(RankViewAction.Refresh)
                },
                modifier = Modifier.fillMaxSize(),
            ) {
                //Banner
                state.value.bannerList?.let { bannerList ->
                    if (bannerList.isNotEmpty()) {
                        // Spans every column. The contentType string is what topBarAlphaFloat
                        // looks up, so it is needed for the fade.
                        item(key = "banner", span = { GridItemSpan(maxLineSpan) }, contentType = "banner") {
                            Banner(bannerState, bannerList) {
                                // Passes the tapped page index, not the BannerInfo, to the view
                                // model.
                                vm.action(RankViewAction.ClickBanner(it))
                            }
                        }
                    }
                }

                //榜单视频
                state.value.videoList?.let { videoList ->
                    if (videoList.isNotEmpty()) {
                        // Added only for a non-empty list; each group's videos become separate
                        // grid cells.
                        recommendVideoList(videoList, onClickVideo = {
                            vm.action(RankViewAction.ClickVideo(it))
                        })
                    }
                }

                //标签列表
                state.value.tagList?.let { tagList ->
                    item(key = "tagList", span = { GridItemSpan(maxLineSpan) }, contentType = "tagList") {
                        // Added whenever the tag list is non-null, even if it is empty. A tap
                        // sends the tag's index; the menu icon opens the tag chooser dialog
                        // directly without going through the view model.
                        TagList(state.value.tagLazyListState, tagList, tagListStickyOffset.value, onClickTag = {
                            vm.action(RankViewAction.ClickTag(it))
                        }) {
                            outerNavigator.navigator.navigate(ChooseTagDialogDestination)
                        }
                    }
                }

                //榜单数据
                state.value.rankList?.let { rankList ->
                    if (rankList.isNotEmpty()) {
                        // Spans every column. The rank cards reuse topBarColor, so their top
                        // gradient matches the tint of the current banner.
                        item(key = "rankList", span = { GridItemSpan(maxLineSpan) }) {
                            RankList(state.value.rankListState, rankList, topBarColor, onClickRankList = {
                                vm.action(RankViewAction.ClickRankList(it))
                            })
                        }
                    }
                }


                // Always contributes items: a single status cell or the video cells, chosen by
                // tagVideoUiAction. A null list is treated as empty, and the empty and error pages
                // send ClickRetry.
                tagVideoList(state.value.tagVideoUiAction, state.value.tagVideoList ?: listOf(), onClickVideo = {
                    vm.action(RankViewAction.ClickVideo(it))
                }) {
                    vm.action(RankViewAction.ClickRetry)
                }

            }
        }
    }
}


/*banner*/
@Composable
internal fun Banner(
    bannerState: BannerState,
    list: List<BannerInfo>,
    onClickBanner: (Int) -> Unit,
) {
    // Bottom-start alignment places the gradient strip and indicator row over the bottom edge of
    // the pager.
    Box(
        contentAlignment = Alignment.BottomStart
    ) {
        // Swiping and auto-rotation are enabled only with more than one page. Pages are keyed by
        // banner id, so reordering the list keeps each page's identity.
        Banner(
            pageSize = list.size,
            modifier = Modifier
                .fillMaxWidth(),
            state = bannerState,
            scrollAble = list.size > 1,
            autoRotation = list.size > 1,
            key = { list[it].id }
        ) {
            Box(contentAlignment = Alignment.BottomStart) {
                // The library's content scope supplies index. The aspect ratio is width over
                // height: at 325dp wide, an image is 200dp tall.
                AsyncImage(
                    model = list[index].img,
                    contentDescription = "",
                    modifier = Modifier
                        .aspectRatio(1.625f)
                        .fillMaxWidth()
                        .clickable {
                            // Reports the page index; the caller maps it to an action.
                            onClickBanner(index)
                        },
                    contentScale = ContentScale.Crop
                )
            }
        }
        // A 20dp strip fading from transparent to the current banner's start colour, drawn at the
        // bottom of the image. currSelectIndex is used directly as a list index.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(20.dp)
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Color.Transparent,
                            list[bannerState.currSelectIndex].startColor.toComposeColor()
                        )
                    )
                )
                .padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            // A single banner shows no indicator.
            if (list.size > 1) {
                // Built from two remembered flows, page offset percent and current index. The
                // first slot draws the 6dp half-transparent dot and the second the solid white
                // dot, spaced 6dp apart.
                PagerIndicator(
                    list.size,
                    remember { bannerState.createChildOffsetPercentFlow() },
                    remember { bannerState.createCurrSelectIndexFlow() },
                    {
                        Box(
                            modifier = Modifier
                                .size(6.dp)
                                .clip(CircleShape)
                                .background(Color.White.copy(alpha = 0.5f))
                        )
                    },
                    {
                        Box(
                            modifier = Modifier
                                .size(6.dp)
                                .clip(CircleShape)
                                .background(Color.White)
                        )
                    },
                    Modifier
                        .wrapContentSize()
                        .align(Alignment.Bottom)
                        .padding(end = 2.dp, bottom = 8.dp),
                    6.dp,
                )
            }
        }

    }

}

/*排行榜数据*/
@Composable
private fun RankList(
    state: LazyListState,
    list: List<RankTypeInfo>,
    color: Color,
    onClickRankList: (RankTypeInfo) -> Unit,
) {

    // Three evenly spaced gradient stops put the given colour at the top, fading to transparent by
    // half the row's height and staying transparent below.
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .nestedScroll(NoOpNestedScrollConnection())
            .background(
                Brush.verticalGradient(
                    listOf(
                        color,
                        Color.Transparent,
                        Color.Transparent
                    )
                )
            )
            .padding(top = 12.dp),
        state = state,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {

        // A 2dp spacer plus the 10dp item spacing puts the first card 12dp from the left edge; the
        // trailing spacer mirrors this on the right.
        item {
            Spacer(modifier = Modifier.width(2.dp))
        }

        // Each card is a fixed 263dp by 210dp and opens its rank list on tap.
        items(list) { item ->
            Column(
                modifier = Modifier
                    .width(263.dp)
                    .height(210.dp)
                    .padding(top = 6.dp, bottom = 6.dp)
                    .clickable {
                        onClickRankList(item)
                    }) {
                Text(
                    text = item.typeName,
                    modifier = Modifier
                        .padding(top = 12.dp, start = 12.dp),
                    color = textColor333333,
                    fontSize = 16.sp,
                )

                // weight(1f) gives the entries all card height left after the title.
                Column(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .fillMaxWidth()
                        .weight(1f),
                    verticalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    // A null data list leaves the card with only its title; the position in the
                    // list becomes the rank number shown by RankItem.
                    item.data?.forEachIndexed { index, info ->
                        RankItem(index, info)
                    }
                }
            }
        }

        item {
            Spacer(modifier = Modifier.width(2.dp))
        }

    }

}



/*标签选择列表*/
@Composable
internal fun TagList(
    state: LazyListState,
    list: List<TagInfo>,
    stickyOffset: IntOffset,
    onClickTag: (Int) -> Unit,
    onClickTagMenu: () -> Unit,
) {

    // The offset pushes the whole bar down by stickyOffset so it stays under the top bar while its
    // grid item scrolls past. The opaque background hides grid content it slides over.
    Box(modifier = Modifier
        .offset { stickyOffset }
        .background(color_f8f8f8)
        .fillMaxWidth()
        .padding(horizontal = 12.dp, vertical = 18.dp)
        .zIndex(1f), contentAlignment = Alignment.TopEnd) {
        // The tag row fills the full width; the menu overlay below is drawn over its right end.
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .nestedScroll(NoOpNestedScrollConnection()),
            state = state,
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // Tags are addressed by position, so onClickTag receives the index, not the TagInfo.
            items(list.size) {
                val item = list[it]
                // The selected state comes from each TagInfo's choose flag; the view model decides
                // which tag has it.
                val isSelect = item.choose
                Box(
                    modifier = Modifier
                        .height(32.dp)
                        .background(if (isSelect) textColorFB884D else textColor333333)
                        .padding(horizontal = 10.dp, vertical = 5.dp)
                        .clickable(onClick = {
                            onClickTag(it)
                        }),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = item.title,
                        modifier = Modifier,
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }


            // A 45dp trailing spacer lets the last tag scroll out from under the 60dp menu
            // overlay.
            item {
                Spacer(modifier = Modifier.width(45.dp))
            }

        }

        // Declared after the LazyRow, so it is drawn on top of it at the top-end corner.
        Box(
            modifier = Modifier
                .width(60.dp)
                .height(32.dp),
            contentAlignment = Alignment.TopEnd
        ) {
            // Float.POSITIVE_INFINITY as the end x makes the gradient run across the box's full
            // width. The three stops fade from transparent on the left to opaque by the middle, so
            // the tags dissolve under the icon.
            Spacer(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.linearGradient(
                            listOf(
                                color_f8f8f8.copy(alpha = 0f),
                                color_f8f8f8,
                                color_f8f8f8
                            ), start = Offset.Zero, end = Offset(Float.POSITIVE_INFINITY, 0f)
                        )
                    )
            )

            // clickable sits before padding, so the full 32dp square is tappable. The 8dp
            // horizontal padding leaves the icon drawn 16dp wide.
            Icon(
                imageVector = Icons.Default.Menu,
                contentDescription = null,
                modifier = Modifier
                    .size(32.dp)
                    .clickable {
                        onClickTagMenu()
                    }
                    .padding(8.dp, 0.dp),
                tint = color_666666
            )

        }

    }

}

/*排行榜item*/
@Composable
internal fun RankItem(index: Int, info: RankInfo) {
    // The first three positions get their own colours and every later one shares a fourth.
    val rankColor = when (index) {
        0 -> "#FB4D4D".toComposeColor()
        1 -> "#FB884D".toComposeColor()
        2 -> "#FBC04D".toComposeColor()
        else -> "#697D7A".toComposeColor()
    }

    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The position shown is one-based: index 0 displays as 1.
        Text(
            text = (index + 1).toString(),
            color = rankColor,
            fontSize = 18.sp,
            fontWeight = FontWeight.Black
        )

        // The title takes all width left after the number and the view count, cut to one line.
        Text(
            text = info.title,
            modifier = Modifier
                .weight(1f)
                .padding(start = 8.dp),
            color = textColor333333,
            fontSize = 15.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        Image(
            painter = painterResource(id = R.drawable.video_ic_rank_view_count),
            contentDescription = "",
            modifier = Modifier
                .padding(start = 10.dp)
                .size(10.dp)
        )

        // A fixed 60dp width keeps the icons and titles aligned across rows whatever the formatted
        // count's length.
        Text(
            text = info.viewNum.formatViewCount(),
            modifier = Modifier
                .padding(start = 3.dp)
                .width(60.dp),
            color = textColorFB884D,
            fontSize = 12.sp,
        )
    }

}


/*推荐位视频列表*/
private fun LazyGridScope.recommendVideoList(
    videoList: List<RankVideoTypeInfo>,
    onClickVideo: (String) -> Unit,
) {
    // Each RankVideoTypeInfo contributes its own itemsIndexed block; groups with null or empty
    // data add nothing.
    videoList.forEach { item ->
        if (!item.data.isNullOrEmpty()) {
            // The check above has already excluded null and empty data. Indices restart at 0 for
            // every group, so column padding is computed per group.
            itemsIndexed(item.data!!) { index, video ->
                val start = when (index.rem(3)) {
                    // Start and end padding by column (index mod 3): column 0 gets 12/0, column 1
                    // gets 6/6, column 2 gets 0/12. Every row thus totals 36dp of horizontal
                    // padding, giving 12dp outer margins. For example, index 4 is in column 1 and
                    // gets 6dp on both sides.
                    0 -> 12.dp
                    1 -> 6.dp
                    else -> 0.dp
                }
                val end = when (index.rem(3)) {
                    0 -> 0.dp
                    1 -> 6.dp
                    else -> 12.dp
                }
                // The first row gets 18dp above it; later rows get 10dp.
                val top = if (index < 3) 18.dp else 10.dp
                Column(
                    modifier = Modifier.padding(start, top, end, 0.dp)
                        .clickable {
                            // realVideoId is what gets sent, not any other id on the entity.
                            onClickVideo(video.realVideoId)
                        },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    AsyncImage(
                        model = video.cover,
                        contentDescription = "",
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(0.7548387f)
                            .clip(RoundedCornerShape(6.dp)),
                        contentScale = ContentScale.Crop
                    )
                    Text(
                        modifier = Modifier.padding(top = 4.dp),
                        text = video.title,
                        color = textColor333333,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Text(
                        text = stringResource(
                            id = R.string.video_total_x_episode,
                            video.chapterNum
                        ),
                        color = textColor333333,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
    }

}


/*推荐标签下的视频列表*/
internal fun LazyGridScope.tagVideoList(
    uiAction: UiAction,
    videoList: List<RankVideoInfo>,
    onClickVideo: (String) -> Unit,
    onClickRetry: () -> Unit,
) {

    // Only the loading, empty and error values produce a status cell; every other UIActionValue
    // shows the list, even when it is empty.
    when (uiAction.value) {
        UIActionValue.ShowLoadingPage -> {
            // Status pages span all columns and use a fixed 300dp height, so the grid keeps its
            // shape beneath the tag bar.
            item(span = { GridItemSpan(maxLineSpan) }) {
                LoadingPage(Modifier.height(300.dp))
            }
        }

        UIActionValue.ShowEmptyPage -> {
            item(span = { GridItemSpan(maxLineSpan) }) {
                // The empty page offers the same retry as the error page.
                LoadingEmptyPage(Modifier.height(300.dp)) {
                    onClickRetry()
                }
            }
        }

        UIActionValue.ShowErrorPage -> {
            item(span = { GridItemSpan(maxLineSpan) }) {
                LoadingErrorPage(Modifier.height(300.dp)) {
                    onClickRetry()
                }
            }
        }

        else -> {
            //普通页面
            itemsIndexed(videoList) { index, video ->
                val start = when (index.rem(3)) {
                    // Column padding follows the same mod-3 scheme as the recommend list: column 0
                    // gets 12/0, column 1 gets 6/6, column 2 gets 0/12.
                    0 -> 12.dp
                    1 -> 6.dp
                    else -> 0.dp
                }
                val end = when (index.rem(3)) {
                    0 -> 0.dp
                    1 -> 6.dp
                    else -> 12.dp
                }
                // Unlike the recommend list, the first row gets no top padding and sits directly
                // under the tag bar, which already has 18dp of vertical padding.
                val top = if (index < 3) 0.dp else 10.dp
                Column(
                    modifier = Modifier.padding(start, top, end, 0.dp)
                        .clickable {
                            // A tap sends realVideoId, which ends up in RankScreen as a ClickVideo
                            // action.
                            onClickVideo(video.realVideoId)
                        },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    AsyncImage(
                        model = video.cover,
                        contentDescription = "",
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(0.7548387f)
                            .clip(RoundedCornerShape(6.dp)),
                        contentScale = ContentScale.Crop
                    )
                    Text(
                        modifier = Modifier.padding(top = 4.dp),
                        text = video.title,
                        color = textColor333333,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Text(
                        text = stringResource(
                            id = R.string.video_total_x_episode,
                            video.chapterNum
                        ),
                        color = textColor333333,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }

        }
    }


}
