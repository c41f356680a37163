/*
 * Shows a vertical video feed with native ads inside a layout that can be pulled at both top and
 * bottom. VideoScreen reads VideoVM state and sends its effects to login navigation, toasts, pager
 * steps and task reports in ActBaseVM. Two collectors pass the index changes of the inner and
 * outer pagers to HomeVideoIndexCollector and HomeVideoInitialCollector. A pull either steps the
 * pager by one or asks VideoVM to reload or load more, and LaunchedEffects stop the pull
 * indicators as the loading state changes. VideoItem draws one video with its overlays.
 * NativeAdView hosts an SDK ad in a FrameLayout behind a shimmer, and playNativeAd picks the SDK.
 */
package com.github.velvevel.video.screen

import com.ramcosta.composedestinations.spec.Direction
import android.app.Activity
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import com.github.velvevel.common.ad.baidu.BaiduAdUtil
import com.github.velvevel.common.ad.csj.CsjAdUtil
import com.github.velvevel.common.ad.gdt.GDTAdUtil
import com.github.velvevel.common.ad.ks.KsAdUtil
import com.github.velvevel.common.di.LocalDIContainer
import com.github.velvevel.common.di.ViewModelFactory
import com.github.velvevel.common.di.getLocalActivity
import com.github.velvevel.common.viewmodel.vm.ActBaseVM
import com.github.velvevel.common.viewmodel.vm.MainTabVM
import com.github.velvevel.common.viewmodel.vm.WelfareVM
import com.github.velvevel.core.composables.PageScaffold
import com.github.velvevel.core.composables.noRippleClickable
import com.github.velvevel.core.entity.task.CurrentInviteTaskInfo
import com.github.velvevel.core.entity.main.AdStation
import com.github.velvevel.core.entity.video.VideoInfo
import com.github.velvevel.core.entity.video.VideoUrlInfo
import com.github.velvevel.core.ext.formatViewCount
import com.github.velvevel.core.route.graph.OuterDestinationsNavigator
import com.github.velvevel.core.route.graph.VideoHomePagerState
import com.github.velvevel.core.toaster.ToasterUtil
import com.github.velvevel.core.ui.theme.color_000000
import com.github.velvevel.core.viewmodel.globalViewModel
import com.github.velvevel.video.R
import com.github.velvevel.video.composable.ShortVideoPlayer
import com.github.velvevel.video.screen.contract.VideoSideEffect
import com.github.velvevel.video.screen.vm.VideoVM
import com.lt.compose_views.compose_pager.ComposePagerState
import com.lt.compose_views.refresh_layout.RefreshContentStateEnum
import com.lt.compose_views.refresh_layout.VerticalRefreshableLayout
import com.lt.compose_views.refresh_layout.rememberRefreshLayoutState
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.valentinilk.shimmer.Shimmer
import com.valentinilk.shimmer.ShimmerBounds
import com.valentinilk.shimmer.rememberShimmer
import com.valentinilk.shimmer.shimmer
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * 首页刷剧（VideoTabScreen 的第 3 页）：竖向的视频流，穿插原生广告。
 * 上拉到底加载下一页，下拉刷新；当前视频的 id 交给 MainTabVM，供外层左滑进入详情。
 */
@Composable
fun VideoScreen(
    outerNavigator: OuterDestinationsNavigator,
    outerPagerState: ComposePagerState,
    tabPagerState: PagerState,
    videoHomePagerState: VideoHomePagerState,
    vm: VideoVM = viewModel(initializer = VideoVMFactory),
    mainTabVM: MainTabVM = getLocalActivity().let { activity ->
        ViewModelProvider(activity, ViewModelFactory(LocalDIContainer.current, activity))[MainTabVM::class.java]
    },
    welfareVM: WelfareVM = getLocalActivity().let { activity ->
        ViewModelProvider(activity, ViewModelFactory(LocalDIContainer.current, activity))[WelfareVM::class.java]
    },
    actBaseVM: ActBaseVM = getLocalActivity().let { activity ->
        ViewModelProvider(activity, ViewModelFactory(LocalDIContainer.current, activity))[ActBaseVM::class.java]
    },
) {
    // Kept as a State object, not a delegate, so lambdas and collectors that read .value later
    // always see the latest list and flags.
    val vmState = vm.collectAsState()
    val welfareState = welfareVM.collectAsState()
    // The pager state comes from videoHomePagerState, so outer code and this screen move the same
    // pager.
    val pagerState = videoHomePagerState.pagerState
    val activity = getLocalActivity()
    // One shimmer bounded to the window is created here and passed to every ad placeholder.
    val shimmerInstance = rememberShimmer(ShimmerBounds.Window)
    vm.collectSideEffect {
        when (it) {
            // Navigates by the raw route string "LoginScreen" through the outer navigator, so a
            // destination with exactly that route must exist in the outer graph.
            VideoSideEffect.OpenLogin -> outerNavigator.navigator.navigate(Direction("LoginScreen"))
            is VideoSideEffect.Toast -> ToasterUtil.show(it.text)
            // 加载更多成功后播放下一个
            VideoSideEffect.PlayNext -> pagerState.setPageIndexWithAnimate(pagerState.currSelectIndex + 1)
            // A successful like or collect reports the matching task type to ActBaseVM, which
            // feeds the invite-task progress.
            VideoSideEffect.VideoLikeSuccess -> actBaseVM.reportTaskComplete(CurrentInviteTaskInfo.TASK_TYPE_ZAN)
            VideoSideEffect.VideoCollectSuccess -> actBaseVM.reportTaskComplete(CurrentInviteTaskInfo.TASK_TYPE_COLLECT)
        }
    }
    // Keyed on the pager state, so collection restarts only if a different pager state instance
    // arrives.
    LaunchedEffect(pagerState) {
        pagerState.createCurrSelectIndexFlow().collect(HomeVideoIndexCollector(vm, mainTabVM, vmState))
    }
    LaunchedEffect(outerPagerState) {
        outerPagerState.createCurrSelectIndexFlow().collect(HomeVideoInitialCollector(mainTabVM, pagerState, vmState))
    }
    // Called when a top pull triggers. Example: at index 3 the indicator is stopped at once and
    // the pager animates to 2. At index 0, firstLoad runs and the isLoading effect below stops the
    // indicator.
    val topRefreshState = rememberRefreshLayoutState {
        // 顶部下拉：不是第一个时回到上一个，否则重新加载
        if (pagerState.currSelectIndex > 0) {
            setRefreshState(RefreshContentStateEnum.Stop)
            pagerState.setPageIndexWithAnimate(pagerState.currSelectIndex - 1)
        } else {
            vm.firstLoad()
        }
    }
    // Example: with 10 items, lastIndex is 9. At index 5 the pager moves to 6. At index 9,
    // loadMore runs, the indicator follows loadMoreStateEnum, and PlayNext advances after a
    // successful load.
    val bottomRefreshState = rememberRefreshLayoutState {
        // 底部上拉：还有下一个时直接播放，否则加载更多
        if (pagerState.currSelectIndex < vmState.value.list.lastIndex) {
            setRefreshState(RefreshContentStateEnum.Stop)
            pagerState.setPageIndexWithAnimate(pagerState.currSelectIndex + 1)
        } else {
            vm.loadMore()
        }
    }
    // Runs on every isLoading change, including the first composition, and stops the top indicator
    // whenever loading is false.
    LaunchedEffect(vmState.value.isLoading) {
        if (!vmState.value.isLoading) topRefreshState.setRefreshState(RefreshContentStateEnum.Stop)
    }
    // loadMoreStateEnum is already a RefreshContentStateEnum, so it is passed straight to the
    // bottom indicator.
    LaunchedEffect(vmState.value.loadMoreStateEnum) {
        bottomRefreshState.setRefreshState(vmState.value.loadMoreStateEnum)
    }
    // Both the error retry and the empty retry restart from the first page.
    PageScaffold(
        pageName = "刷剧",
        containerColor = color_000000,
        uiAction = vmState.value.uiAction,
        uiErrorRetry = { vm.firstLoad() },
        uiEmptyRetry = { vm.firstLoad() },
    ) {
        // Load-finish is true only with no more pages and the last item showing. Example: with
        // hasMore false, 10 items and index 8 it is false, so a bottom pull still steps to 9.
        VerticalRefreshableLayout(
            topRefreshLayoutState = topRefreshState,
            bottomRefreshLayoutState = bottomRefreshState,
            modifier = Modifier.fillMaxSize(),
            topRefreshContent = {},
            bottomIsLoadFinish = !vmState.value.hasMore && pagerState.currSelectIndex >= vmState.value.list.lastIndex,
            bottomRefreshContent = {},
        ) {
            VideoPagerContent(
                pagerState = pagerState,
                vmState = vmState,
                vm = vm,
                outerNavigator = outerNavigator,
                tabPagerState = tabPagerState,
                activity = activity,
                shimmerInstance = shimmerInstance,
                welfareState = welfareState,
            )
        }
    }
}

/**
 * 刷剧页的一个视频：播放器，右侧点赞、收藏、清屏，左下角剧名和简介（点击进入详情），看剧领金币提示。
 */
@Composable
internal fun VideoItem(
    index: Int,
    pagerState: ComposePagerState,
    info: VideoInfo,
    clearScreen: Boolean,
    showPlayVideoGetCoinTips: Boolean,
    vm: VideoVM,
    navigator: DestinationsNavigator,
    isCurrentPage: Boolean,
) {
    // A missing chapter gives an empty chapterId, URL and fileId. That empty id is still what
    // playStart and playComplete receive.
    val chapter = info.chapter
    val chapterId = chapter?.id.orEmpty()
    Box(modifier = Modifier.fillMaxSize()) {
        // needPause is true for every page except the current one, so a composed neighbouring page
        // does not play.
        ShortVideoPlayer(
            index,
            chapterId,
            pagerState,
            VideoUrlInfo(chapter?.url.orEmpty(), chapter?.fileId.orEmpty(), chapter?.tencentToken),
            info.cover,
            playOnceComplete = {
                //记录播放完成分集id
                globalViewModel.playComplete(chapterId)
            },
            playerStarted = {
                //记录播放开始分集id
                globalViewModel.playStart(chapterId)
            },
            needPause = !isCurrentPage,
        )
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 12.dp, end = 10.dp, bottom = 30.dp),
            verticalAlignment = Alignment.Bottom,
        ) {
            // weight(1f) gives this column all the width left after the 60dp action column. It
            // stays clickable even when clearScreen hides its text.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .noRippleClickable(enabled = true, navigator = navigator, videoInfo = info)
            ) {
                if (!clearScreen) {
                    Text(text = info.title, color = Color.White, fontSize = 16.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    Text(
                        modifier = Modifier.padding(top = 6.dp),
                        text = info.desc.orEmpty(),
                        color = Color.White.copy(alpha = 0.8f),
                        fontSize = 13.sp,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
            Column(modifier = Modifier.width(60.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                if (!clearScreen) {
                    // Liked and collected icons switch drawables from info flags. Their clicks go
                    // through modifier overloads that take vm and index.
                    Image(
                        painter = painterResource(if (info.isLiked) R.drawable.video_ic_like_s else R.drawable.video_ic_like_d),
                        contentDescription = null,
                        modifier = Modifier
                            .size(34.dp)
                            .noRippleClickable(enabled = true, vm = vm, index = index),
                        contentScale = ContentScale.Fit
                    )
                    Text(text = info.likeNum.formatViewCount(), color = Color.White, fontSize = 12.sp)
                    Image(
                        painter = painterResource(if (info.isCollected) R.drawable.video_ic_collect_s else R.drawable.video_ic_collect_d),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = 26.dp)
                            .size(34.dp)
                            .noRippleCollectClickable(enabled = true, vm = vm, index = index),
                        contentScale = ContentScale.Fit
                    )
                    Text(
                        text = stringResource(if (info.isCollected) R.string.video_collected else R.string.video_collect),
                        color = Color.White,
                        fontSize = 12.sp
                    )
                }
                // The clear-screen toggle sits outside the clearScreen check, so it stays visible
                // and the overlays can be restored.
                Image(
                    painter = painterResource(if (clearScreen) R.drawable.video_ic_clear_screen_s else R.drawable.video_ic_clear_screen_d),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = 40.dp)
                        .size(42.dp, 34.dp)
                        .noRippleClickable(onClick = SwitchClearScreenAction(vm)),
                    contentScale = ContentScale.Inside
                )
            }
        }
        // The coin tip shows only when VideoVM asks for it and the screen is not cleared. Its
        // close icon calls hidePlayVideoGetCoinTips.
        if (showPlayVideoGetCoinTips && !clearScreen) {
            Row(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = 12.dp, top = 100.dp)
                    .background(Color.Black.copy(alpha = 0.4f), RoundedCornerShape(percent = 50))
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Image(painterResource(R.drawable.video_ic_guide_tips_icon), null, Modifier.size(16.dp))
                Text(text = stringResource(R.string.video_watch_a_short_play_and_get_gold_coins), color = Color.White, fontSize = 12.sp)
                Image(
                    painterResource(R.drawable.video_ic_close_guide_tips),
                    null,
                    Modifier
                        .size(14.dp)
                        .noRippleClickable { vm.hidePlayVideoGetCoinTips() }
                )
            }
        }
    }
}

/**
 * 信息流原生广告：按 adType 交给对应的广告 SDK 渲染，加载时显示骨架屏。
 * onClickAd 在广告展示时回调，onRemoveAd 在加载失败时回调。
 */
@Composable
internal fun NativeAdView(
    activity: ComponentActivity,
    onClickAd: () -> Unit,
    onRemoveAd: () -> Unit,
    adType: Int,
    shimmerInstance: Shimmer,
) {
    // Keyed on adType, so a new ad type starts again with the placeholder showing.
    var loading by remember(adType) { mutableStateOf(true) }
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // The factory creates the container and starts the ad request into it at creation time.
        // Either callback sets loading to false.
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = { context ->
                FrameLayout(context).also { container ->
                    playNativeAd(activity, adType, container, onShow = {
                        loading = false
                        onClickAd()
                    }, onError = {
                        loading = false
                        onRemoveAd()
                    })
                }
            }
        )
        // A 200dp shimmer card is drawn over the container until the ad shows or fails.
        if (loading) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp)
                    .padding(horizontal = 12.dp)
                    .shimmer(shimmerInstance)
                    .background(Color.Gray.copy(alpha = 0.3f), RoundedCornerShape(8.dp))
            )
        }
    }
}

/**
 * Picks the SDK by AdStation constant. Any other adType calls onError at once, which in
 * NativeAdView hides the placeholder and calls onRemoveAd.
 */
private fun playNativeAd(activity: Activity, adType: Int, container: FrameLayout, onShow: () -> Unit, onError: () -> Unit) {
    when (adType) {
        AdStation.AD_CSJ -> CsjAdUtil.instance.playNativeAd(activity, container, onShow, onError)
        AdStation.AD_GDT -> GDTAdUtil.instance.playNativeAd(activity, container, onShow, onError)
        AdStation.AD_KS -> KsAdUtil.instance.playNativeAd(activity, container, onShow, onError)
        AdStation.AD_BAIDU -> BaiduAdUtil.instance.playNativeAd(activity, container, onShow, onError)
        else -> onError()
    }
}
