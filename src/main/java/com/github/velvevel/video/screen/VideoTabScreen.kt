/*
 * Shows a three-page horizontal pager (collect, rank, short video) with a top bar drawn over it,
 * holding a notice button, a title indicator and a search button. On each recomposition
 * VideoTabScreen reads the pager's current page and pushes the matching top-screen label to
 * GlobalViewModel and style flags to MainTabVM. Navigation runs through VideoTabVM side effects,
 * which open outer screens by route name. The back handler, the indicator clicks and MainTabVM's
 * ChangeVideoTabIndex effect all move the same tabPagerState, so every page change lands on that
 * one pager.
 */
package com.github.velvevel.video.screen

import com.ramcosta.composedestinations.spec.Direction
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import com.blankj.utilcode.util.Utils
import com.github.velvevel.common.di.LocalDIContainer
import com.github.velvevel.common.di.ViewModelFactory
import com.github.velvevel.common.di.getLocalActivity
import com.github.velvevel.common.viewmodel.contract.MainTabEffect
import com.github.velvevel.common.viewmodel.vm.MainTabVM
import com.github.velvevel.core.composables.TextBoldPagerIndicator
import com.github.velvevel.core.composables.noRippleClickable
import com.github.velvevel.core.entity.UserInfo
import com.github.velvevel.core.entity.hasUnReadMsg
import com.github.velvevel.core.route.graph.OuterDestinationsNavigator
import com.github.velvevel.core.route.graph.OuterPagerState
import com.github.velvevel.core.route.graph.VideoHomePagerState
import com.github.velvevel.core.route.graph.VideoTabPagerState
import com.github.velvevel.core.ui.theme.color.getColor000000
import com.github.velvevel.core.ui.theme.color.getColorFFFFFF
import com.github.velvevel.core.ui.theme.color.getTextColor000000
import com.github.velvevel.core.ui.theme.color.getTextColorFFFFFF
import com.github.velvevel.core.ui.theme.color.getThemeColor
import com.github.velvevel.core.viewmodel.GlobalViewModel
import com.github.velvevel.core.viewmodel.getGlobalViewModel
import com.github.velvevel.video.R
import com.github.velvevel.video.screen.contract.VideoTabEffect
import com.github.velvevel.video.screen.vm.VideoTabVM
import com.lt.compose_views.util.toStableFlow
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import ua.hospes.lazygrid.rememberLazyGridState

/**
 * The mainTabVM default comes from a ViewModelProvider scoped to the hosting activity. Any other
 * screen that asks the same activity for MainTabVM therefore gets this instance, so the tab style
 * and detail flags set here reach it.
 */
@Composable
fun VideoTabScreen(
    outerNavigator: OuterDestinationsNavigator,
    outerPagerState: OuterPagerState,
    videoHomePagerState: VideoHomePagerState,
    videoTabPagerState: VideoTabPagerState,
    vm: VideoTabVM = viewModel(),
    globalViewModel: GlobalViewModel = getGlobalViewModel(),
    mainTabVM: MainTabVM = getLocalActivity().let { activity ->
        ViewModelProvider(activity, ViewModelFactory(LocalDIContainer.current, activity))[MainTabVM::class.java]
    }
) {
    val scope = rememberCoroutineScope()
    // The pager state belongs to the VideoTabPagerState passed in, not to this composable, so
    // scrolling done elsewhere with the same holder shows up here.
    val tabPagerState = videoTabPagerState.pagerState
    //记录上一次所在的页面，用于统计从刷剧页切换过来的事件
    val videoTabPagerIndex = remember { mutableIntStateOf(tabPagerState.settledPage) }

    //订阅状态变化
    val state = vm.collectAsState()

    //订阅effect
    vm.collectSideEffect {
        // Each effect maps to a route name string for the outer navigator; these names must match
        // the destinations registered in the outer graph.
        when (it) {
            VideoTabEffect.OpenLoginScreen -> {
                outerNavigator.navigator.navigate(Direction("LoginScreen"))
            }
            VideoTabEffect.OpenNoticeScreen -> {
                outerNavigator.navigator.navigate(Direction("NoticeScreen"))
            }
            VideoTabEffect.OpenSearchScreen -> {
                outerNavigator.navigator.navigate(Direction("SearchScreen"))
            }
        }
    }

    // The grid state is remembered here rather than inside CollectScreen, so its scroll position
    // outlives the collect page being removed from the pager.
    val collectColumnState = rememberLazyGridState()

    val list = listOf(
        R.string.video_collect,
        R.string.video_rank,
        R.string.video_short_video
    )

    // This block runs during composition, so the setters are called again on every recomposition
    // while the page stays the same. The analytics event fires only once per move because the
    // index is overwritten right after the check. Example: from page 2 to page 1, the index is 2,
    // so "home_bangdan_page" is logged and the index becomes 1. Later recompositions see 1 and log
    // nothing. currentPage switches once a swipe passes the halfway point, not when it settles.
    when (tabPagerState.currentPage) {
        0 -> {
            globalViewModel.setTopScreen("收藏")
            mainTabVM.setTabStyle(false)
            mainTabVM.setCanOpenDetail(false)
            //状态：切换到页面
            if (videoTabPagerIndex.intValue == 2) {
                MobclickAgent.onEvent(Utils.getApp(), "home_collect_page")
            }
            videoTabPagerIndex.intValue = 0
        }

        1 -> {
            globalViewModel.setTopScreen("榜单")
            mainTabVM.setTabStyle(false)
            mainTabVM.setCanOpenDetail(false)
            if (videoTabPagerIndex.intValue == 2) {
                MobclickAgent.onEvent(Utils.getApp(), "home_bangdan_page")
            }
            videoTabPagerIndex.intValue = 1
        }

        // Page 2 sets the short-video tab style and records index 2, so a later move to page 0 or
        // 1 logs its event.
        2 -> {
            mainTabVM.setTabStyle(true)
            globalViewModel.setTopScreen("刷剧")
            videoTabPagerIndex.intValue = 2
        }
    }
    // The handler is enabled only while the pager has settled on a page other than the last. Back
    // then jumps to the short-video page instead of leaving. On the last page it is disabled, so
    // back falls through to outer handlers.
    BackHandler(tabPagerState.settledPage != list.lastIndex) {
        scope.launch {
            tabPagerState.scrollToPage(list.lastIndex)
        }
    }
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // With three pages, beyondViewportPageCount = 2 keeps every page composed whatever
            // page is shown. The string keys keep each page's state tied to its index.
            HorizontalPager(
                state = tabPagerState,
                modifier = Modifier.fillMaxSize(),
                beyondViewportPageCount = 2,
                key = { "VideoTabScreen-$it" },
            ) {
                when (it) {
                    0 -> {
                        CollectScreen(outerNavigator, collectColumnState, tabPagerState)
                    }

                    1 -> {
                        RankScreen(outerNavigator, tabPagerState)
                    }

                    // The short-video page is matched by list.lastIndex, while the other branches
                    // and the analytics checks use the literal indices 0, 1 and 2. Changing the
                    // title list changes which page this branch catches.
                    list.lastIndex -> {
                        VideoScreen(
                            outerNavigator,
                            outerPagerState.pagerState,
                            tabPagerState,
                            videoHomePagerState = videoHomePagerState
                        )
                    }
                }
            }
        }
        // 顶部导航栏
        TabTopBar(
            tabPagerState,
            list.map { stringResource(id = it) }, state.value.userInfo, {
                // The message event is logged only when the tap happens with the pager settled on
                // the short-video page.
                if (tabPagerState.settledPage == 2) {
                    MobclickAgent.onEvent(Utils.getApp(), "home_message_page")
                }
                vm.openNoticeScreen()
            }, {
                if (tabPagerState.settledPage == 2) {
                    MobclickAgent.onEvent(Utils.getApp(), "home_search_page")
                }
                vm.openSearchScreen()
            })
    }

    //订阅主Tab的effect，切换视频Tab页
    mainTabVM.collectSideEffect { effect ->
        if (effect is MainTabEffect.ChangeVideoTabIndex) {
            // The requested index is passed straight to an instant, non-animated scroll of the
            // same pager.
            scope.launch {
                tabPagerState.scrollToPage(effect.index)
            }
        }
    }
}

/**
 * Lays out the overlaid top bar: a 46dp notice box, a weighted center holding the title indicator,
 * and a 46dp search icon. All of it sits under the status bar inset. Icon tint is black only on
 * page 0 and white on pages 1 and 2, following currentPage as the user swipes.
 */
@Composable
private fun TabTopBar(
    pagerState: PagerState,
    list: List<String>,
    userInfo: UserInfo?,
    clickNotice: () -> Unit,
    clickSearch: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .height(46.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Box(modifier = Modifier
            .size(46.dp)
            .padding(12.dp)
            .noRippleClickable { clickNotice() }) {
            Icon(
                painterResource(id = R.drawable.video_ic_notice),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
                tint = when (pagerState.currentPage != 0) {
                    true -> getTextColorFFFFFF()
                    false -> getTextColor000000()
                }
            )

            // The unread dot needs a non-null user whose hasUnReadMsg() is true. It is a 5dp
            // theme-colored circle pinned to the top end of the padded 22dp icon area.
            if (userInfo != null && userInfo.hasUnReadMsg()) {
                //有未读消息
                Image(
                    painter = ColorPainter(getThemeColor()),
                    contentDescription = "",
                    modifier = Modifier
                        .size(5.dp)
                        .clip(CircleShape)
                        .align(Alignment.TopEnd)
                )
            }
        }
        // weight(1f) gives the indicator all the width left between the two 46dp icons, so the
        // titles stay centered.
        Row(
            modifier = Modifier
                .weight(1f)
                .height(46.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            MTextPagerIndicator(pagerState, list)
        }
        // Unlike the notice box, the search icon uses the default clickable with a ripple and
        // takes its tint from the non-text color getters.
        Icon(
            painterResource(id = R.drawable.video_ic_search),
            contentDescription = "",
            modifier = Modifier
                .size(46.dp)
                .padding(12.dp)
                .clickable {
                    clickSearch()
                },
            tint = when (pagerState.currentPage != 0) {
                true -> getColorFFFFFF()
                false -> getColor000000()
            }
        )
    }
}

/**
 * Turns the pager's current page and offset fraction into flows, so TextBoldPagerIndicator can
 * follow a swipe between titles. The text colors follow the same page-0 rule as the icons.
 */
@Composable
private fun MTextPagerIndicator(pagerState: PagerState, list: List<String>) {
    val currentPageOffsetFractionFlow = snapshotFlow {
        pagerState.currentPageOffsetFraction
    }.toStableFlow()

    val currentPageFlow = snapshotFlow {
        pagerState.currentPage
    }.toStableFlow()

    val scope = rememberCoroutineScope()
    TextBoldPagerIndicator(
        texts = list,
        selectIndexFlow = currentPageFlow,
        offsetPercentWithSelectFlow = currentPageOffsetFractionFlow,
        fontSize = 18.sp,
        selectFontSize = 18.sp,
        textColor = when (pagerState.currentPage != 0) {
            // Unselected titles use the page color at 40% alpha; the selected title uses it at
            // full strength.
            true -> getColorFFFFFF()
            false -> getColor000000()
        }.copy(alpha = 0.4f),
        selectTextColor = when (pagerState.currentPage != 0) {
            true -> getColorFFFFFF()
            false -> getColor000000()
        },
        fontWeight = FontWeight.Normal,
        selectFontWeight = FontWeight.Medium,
        selectIndicatorColor = Color.Transparent,
        onIndicatorClick = { index ->
            //状态：切换到页面
            if (pagerState.settledPage == 2) {
                // Click analytics are logged only when leaving the settled short-video page.
                // Tapping title 2 logs nothing here. After the check, the pager jumps to the
                // tapped index without animation.
                if (index == 0) {
                    MobclickAgent.onEvent(Utils.getApp(), "home_collect_page")
                } else if (index == 1) {
                    MobclickAgent.onEvent(Utils.getApp(), "home_bangdan_page")
                }
            }
            scope.launch { pagerState.scrollToPage(index) }
        },
        modifier = Modifier
            .height(46.dp)
            .clipToBounds(),
    )
}
