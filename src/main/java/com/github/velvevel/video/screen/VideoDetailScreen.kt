/*
 * Builds the episode viewer: a vertical pager of chapters driven by an activity-scoped
 * VideoDetailVM, a bottom bar that asks for the chapter picker, and floating red-envelope and
 * invite icons fed by WelfareVM and ActBaseVM. Chapter data flows from view model state into the
 * pager. The pager's selected index flows back through pageChanged, while currentPlayIndex and
 * ScrollToIndex move the pager from the other side. Side effects from all three view models become
 * navigation, dialogs, toasts, a reward ad or task reports. VideoItem stacks the player under the
 * like, collect and clear-screen layer, and DownTimerRedEnvelope draws the draggable envelope with
 * its progress ring.
 */
package com.github.velvevel.video.screen

import com.ramcosta.composedestinations.spec.Direction
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSavedStateRegistryOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.github.velvevel.common.ad.RewardAdUtils
import com.github.velvevel.common.composables.CircularProgressBar
import com.github.velvevel.common.composables.DragView
import com.github.velvevel.common.composables.TitleBar
import com.github.velvevel.common.di.LocalDIContainer
import com.github.velvevel.common.di.ViewModelFactory
import com.github.velvevel.common.di.getLocalActivity
import com.github.velvevel.common.viewmodel.contract.ActBaseEffect
import com.github.velvevel.common.viewmodel.contract.WelfareEffect
import com.github.velvevel.common.viewmodel.vm.ActBaseVM
import com.github.velvevel.common.viewmodel.vm.WelfareVM
import com.github.velvevel.core.composables.PageScaffold
import com.github.velvevel.core.composables.noRippleClickable
import com.github.velvevel.core.entity.UserInfo
import com.github.velvevel.core.entity.isLogin
import com.github.velvevel.core.entity.task.CurrentInviteTaskInfo
import com.github.velvevel.core.entity.video.VideoChapterDetailInfo
import com.github.velvevel.core.entity.video.VideoDetailVideoInfo
import com.github.velvevel.core.entity.video.VideoUrlInfo
import com.github.velvevel.core.ext.formatViewCount
import com.github.velvevel.core.toaster.ToasterUtil
import com.github.velvevel.core.ui.theme.color.textColorFFFFFF
import com.github.velvevel.core.ui.theme.color_000000
import com.github.velvevel.core.ui.theme.color_17181a
import com.github.velvevel.core.ui.theme.color_666666
import com.github.velvevel.core.ui.theme.color_fad784
import com.github.velvevel.core.ui.theme.color_ffffff
import com.github.velvevel.core.util.SoundPlayer
import com.github.velvevel.core.viewmodel.globalViewModel
import com.github.velvevel.video.R
import com.github.velvevel.video.composable.ShortVideoPlayer
import com.github.velvevel.video.composable.keepScreenOff
import com.github.velvevel.video.composable.keepScreenOn
import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.factory.VideoDetailViewModelFactory
import com.github.velvevel.video.screen.vm.VideoDetailVM
import com.lt.compose_views.compose_pager.ComposePager
import com.lt.compose_views.compose_pager.ComposePagerState
import com.lt.compose_views.compose_pager.rememberComposePagerState
import com.ramcosta.composedestinations.generated.video.destinations.BulkPurchaseScreenDestination
import com.ramcosta.composedestinations.generated.video.destinations.ChooseChapterDialogDestination
import com.ramcosta.composedestinations.generated.video.destinations.ChooseUnlockTypeDialogDestination
import com.ramcosta.composedestinations.generated.video.destinations.WelfareScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * Both defaults look up their view model on the hosting activity through the DI-backed factory, so
 * every screen in that activity that does the same gets the same WelfareVM and ActBaseVM
 * instances.
 */
@Composable
fun VideoDetailScreen(
    outerNavigator: DestinationsNavigator,
    navController: NavController,
    videoId: String,
    chapterId: String,
    welfareVM: WelfareVM = getLocalActivity().let { activity ->
        ViewModelProvider(activity, ViewModelFactory(LocalDIContainer.current, activity))[WelfareVM::class.java]
    },
    actBaseVM: ActBaseVM = getLocalActivity().let { activity ->
        ViewModelProvider(activity, ViewModelFactory(LocalDIContainer.current, activity))[ActBaseVM::class.java]
    }
) {
    // The factory is rebuilt on every recomposition, but ViewModelProvider uses it only when no
    // VideoDetailVM is stored yet for the activity. Later calls return that stored instance, so
    // the view model outlives this screen.
    val owner = LocalSavedStateRegistryOwner.current
    val factory = VideoDetailViewModelFactory(owner)
    val vm = ViewModelProvider(getLocalActivity(), factory)[VideoDetailVM::class.java]
    // The State holder is kept as well as its delegated value, because the play-complete action
    // below is given vmState itself rather than a snapshot of state.
    val vmState = vm.collectAsState()
    val state by vmState
    val actBaseState by actBaseVM.collectAsState()
    val localActivity = getLocalActivity()
    val coroutineScope = rememberCoroutineScope()
    val welfareState by welfareVM.collectAsState()
    // Welfare effects only navigate by route, show a toast or play the coin sound; this screen
    // keeps no state of its own for them.
    welfareVM.collectSideEffect {
        when (it) {
            WelfareEffect.OpenLoginScreen -> outerNavigator.navigate(Direction("LoginScreen"))
            WelfareEffect.OpenWelfareCenterScreen -> outerNavigator.navigate(WelfareScreenDestination(true))
            is WelfareEffect.Toast -> ToasterUtil.show(it.text)
            WelfareEffect.PlayRedPackageMusic -> SoundPlayer.instance.play(R.raw.coin)
        }
    }
    // Only the three invite-related effects are handled here; the else branch drops every other
    // ActBaseEffect.
    actBaseVM.collectSideEffect {
        when (it) {
            ActBaseEffect.OpenInviteTaskHomeScreen -> outerNavigator.navigate(Direction("NewComerStartScreen"))
            ActBaseEffect.ShowInviteTaskFirstDialog -> outerNavigator.navigate(Direction("NewComerDialog"))
            is ActBaseEffect.Toast -> ToasterUtil.show(it.text)
            else -> {}
        }
    }
    // Data is fetched unless this video is loaded already. The view model is shared across visits
    // and a system back does not reset it, so another video must not find the last one's state.
    LaunchedEffect(videoId, chapterId) {
        // Example: leaving video A with the top-bar back icon calls resetVM, while leaving by
        // system back keeps A's state. Opening A again then finds state.videoId equal to A, skips
        // getData and shows the retained data. Opening B finds a different id and reloads.
        if (state.videoId != videoId) {
            vm.getData(videoId, chapterId)
        }
    }
    // Every value emitted by the back stack flow goes to the view model, which tells from it
    // whether the chapter and unlock dialogs are open.
    LaunchedEffect(navController) {
        // Runs once per NavController and keeps collecting for as long as the screen is composed.
        navController.currentBackStack.collect(NavStackCollector(vm))
    }
    // With enabled set to false this handler never runs, so system back goes to the enclosing
    // handlers without calling resetVM.
    BackHandler(false) {
        outerNavigator.navigateUp()
        vm.resetVM()
    }
    // The pager position is kept in composition rather than in the view model, so the effects
    // below move it in both directions.
    val pagerState = rememberComposePagerState()
    vm.collectSideEffect {
        when (it) {
            is VideoDetailEffect.Toast -> {
                ToasterUtil.show(it.text)
            }

            VideoDetailEffect.OpenLogin -> {
                outerNavigator.navigate(Direction("LoginScreen"))
            }

            VideoDetailEffect.OpenBulkPurchase -> {
                outerNavigator.navigate(BulkPurchaseScreenDestination)
            }

            VideoDetailEffect.ShowChooseChapterDialog -> {
                // The open flag comes from the back stack collector above. Checking it keeps a
                // repeated show effect from pushing a second copy of the chapter dialog.
                if (state.chooseChapterDialogIsShowing.not()) {
                    outerNavigator.navigate(ChooseChapterDialogDestination())
                }
            }

            is VideoDetailEffect.ShowChooseUnlockTypeDialog -> {
                // The same guard as for the chapter dialog; the chapter to unlock is passed as a
                // navigation argument.
                if (state.chooseUnlockTypeDialogIsShowing.not()) {
                    outerNavigator.navigate(ChooseUnlockTypeDialogDestination(it.chapterId))
                }
            }

            is VideoDetailEffect.ShowRewardAd -> {
                // The chapter id is copied before the ad starts, so onReward unlocks the chapter
                // the ad was requested for even if later effects arrive meanwhile. The loading
                // callbacks toggle showLoadingDialog, which PageScaffold renders.
                val rewardChapterId = it.chapterId
                RewardAdUtils.playRewardAd(
                    localActivity,
                    rewardChapterId,
                    onShowLoading = {
                        vm.showLoadingDialog()
                    },
                    onHideLoading = {
                        vm.hideLoadingDialog()
                    },
                    onShow = {
                    },
                    onError = {
                    },
                    onReward = {
                        vm.adUnlock(rewardChapterId)
                    },
                    onDismiss = {
                    },
                    onRewardCancel = {
                    }
                )
            }

            VideoDetailEffect.HideChooseChapterDialog -> {
                // Inclusive pop removes the dialog destination itself, and saveState = false
                // discards its saved state, so the next open starts fresh.
                outerNavigator.popBackStack(ChooseChapterDialogDestination, inclusive = true, saveState = false)
            }

            is VideoDetailEffect.ScrollToIndex -> {
                // Skipping the call when the pager is already on the target page avoids a
                // redundant page change. That matters because each change is reported back to the
                // view model through pageChanged.
                if (pagerState.currSelectIndex != it.index) {
                    coroutineScope.launch(Dispatchers.Default) {
                        pagerState.setPageIndex(it.index)
                    }
                }
            }

            VideoDetailEffect.HideChooseUnlockTypeDialog -> {
                outerNavigator.popBackStack(ChooseUnlockTypeDialogDestination, inclusive = true, saveState = false)
            }

            is VideoDetailEffect.ShowRechargeDialog -> {
                // The route carries the diamond amount and the loaded video's id. For example, 30
                // diamonds on video "v1" gives "RechargeDialog/30/v1"; with no video info the id
                // segment falls back to an empty string.
                outerNavigator.navigate(
                    Direction("RechargeDialog/${it.needDiamond}/${state.videoInfo?.id ?: ""}")
                )
            }

            VideoDetailEffect.VideoCollectSuccess -> {
                //视频收藏
                actBaseVM.reportTaskComplete(CurrentInviteTaskInfo.TASK_TYPE_COLLECT)
            }

            VideoDetailEffect.VideoLikeSuccess -> {
                //视频点赞
                actBaseVM.reportTaskComplete(CurrentInviteTaskInfo.TASK_TYPE_ZAN)
            }
        }
    }

    // Every selected-page change from user swipes or programmatic scrolls is forwarded, which
    // keeps the view model's notion of the current chapter in step with what is on screen.
    LaunchedEffect(pagerState) {
        pagerState.createCurrSelectIndexFlow().collect {
            vm.pageChanged(it)
        }
    }
    // Keyed on both values, so an index set before the list arrives is applied once totalList
    // changes. Example: with 5 chapters and currentPlayIndex 7, getOrNull returns null and the
    // pager is not moved.
    LaunchedEffect(state.currentPlayIndex, state.totalList) {
        if (state.totalList.getOrNull(state.currentPlayIndex) != null) {
            pagerState.setPageIndex(state.currentPlayIndex)
        }
    }
    // The error and empty retry callbacks repeat the initial getData with the route's ids.
    // onResume and onPause switch the keep-screen-on flag with the host lifecycle.
    PageScaffold(
        pageName = "追剧",
        containerColor = color_17181a,
        showLoadingDialog = state.showLoadingDialog,
        uiAction = state.uiAction,
        uiErrorRetry = {
            vm.getData(videoId, chapterId)
        },
        uiEmptyRetry = {
            vm.getData(videoId, chapterId)
        },
        topBar = {
            TitleBar(
                state.videoInfo?.title ?: "",
                backgroundColor = color_17181a,
                titleColor = color_ffffff,
                onClickStartIcon = {
                    outerNavigator.navigateUp()
                    vm.resetVM()
                }
            )
        },
        onResume = {
            keepScreenOn(localActivity)
        },
        onPause = {
            keepScreenOff(localActivity)
        }
    ) {
        // The pager takes all height left over after the divider and the 60 dp chapter bar,
        // through weight(1f).
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(it.calculateBottomPadding()),
            horizontalAlignment = Alignment.Start
        ) {

            // pageCount follows totalList, and the page content reads the same list by index. A
            // page whose chapter or video info is still missing composes nothing.
            ComposePager(
                pageCount = state.totalList.size,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                composePagerState = pagerState,
                orientation = Orientation.Vertical
            ) {
                val videoInfo = state.videoInfo
                val chapterInfo = state.totalList.getOrNull(index)
                if (videoInfo != null && chapterInfo != null) {
                    // The like and collect lambdas capture the pager index, so the view model
                    // updates the chapter on that page rather than the current play index.
                    VideoItem(
                        index,
                        videoInfo,
                        pagerState,
                        chapterInfo,
                        clearScreen = state.clearScreen,
                        needPause = false,
                        onClickLike = {
                            vm.switchLike(index)
                        },
                        onClickCollect = {
                            vm.switchCollect(index)
                        },
                        onClickClearScreen = {
                            vm.switchClearScreen()
                        },
                        playOnceComplete = PageChangedAndReportAction(vm, actBaseVM, vmState),
                        onVideoPause = PauseTimerAction(welfareVM),
                        onVideoResume = StartTimerAction(welfareVM)
                    )
                }
            }
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(color_ffffff.copy(alpha = 0.4f))
            )
            // Tapping the bar only calls the view model; navigation to the chapter dialog happens
            // solely in the ShowChooseChapterDialog effect, behind its open-flag check.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .height(60.dp)
                    .noRippleClickable {
                        vm.showChooseChapterDialog()
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
                    Image(
                        painter = painterResource(id = R.drawable.video_ic_chapter_menu),
                        contentDescription = null,
                        modifier = Modifier.size(12.dp),
                        contentScale = ContentScale.Fit
                    )
                    // Shows the current chapter name and the total count from totalList.size,
                    // through the format resource.
                    Text(
                        modifier = Modifier,
                        text = stringResource(
                            R.string.video_x_total_x_episode,
                            state.currentChapterName,
                            state.totalList.size
                        ),
                        color = textColorFFFFFF.copy(alpha = 0.6f),
                        fontSize = 14.sp
                    )
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        modifier = Modifier,
                        text = stringResource(R.string.video_anthology),
                        color = textColorFFFFFF,
                        fontSize = 14.sp
                    )
                    Image(
                        painter = painterResource(id = R.drawable.video_ic_arrow_top),
                        contentDescription = null,
                        modifier = Modifier.size(width = 12.dp, height = 6.dp),
                        contentScale = ContentScale.Fit
                    )

                }
            }
        }
        //看视频任务
        if (welfareState.showSeeVideoTask) {
            // Progress and its maximum are converted to Float for the ring. Drag end and click go
            // through the action objects, and the offset they receive is fed back in as
            // welfareState.redOffset.
            DownTimerRedEnvelope(
                welfareState.userInfo,
                welfareState.getProgress().toFloat(),
                welfareState.getMaxProgress().toFloat(),
                welfareState.redOffset,
                ClickRedEnvelopeAction(welfareVM),
                SetDragOffsetAction(welfareVM),
                welfareState.showGif
            )
        }
        //邀请图标
        if (actBaseState.showInviteIcon) {
            // The drag end offset is handed to actBaseVM, and inviteFloatOffset is read back from
            // its state, so the icon's position lives in the activity-scoped view model.
            InviteTaskFloatIcon(
                actBaseState.inviteFloatOffset,
                onClickIcon = {
                    actBaseVM.openNewComerScreen()
                },
                onDragEnd = {
                    actBaseVM.setDragOffset(it)
                },
            )
        }
    }
}

/**
 * One pager page: the player fills the box and the interaction layer is drawn over it, because
 * later Box children draw on top.
 */
@Composable
internal fun VideoItem(
    index: Int,
    videoInfo: VideoDetailVideoInfo,
    pagerState: ComposePagerState,
    chapterInfo: VideoChapterDetailInfo,
    clearScreen: Boolean,
    needPause: Boolean,
    onClickLike: () -> Unit,
    onClickCollect: () -> Unit,
    onClickClearScreen: () -> Unit,
    playOnceComplete: () -> Unit,
    onVideoPause: () -> Unit,
    onVideoResume: (callbackDiamond: String) -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // A chapter without a url falls back to a default VideoUrlInfo, so the player always gets
        // a non-null source.
        ShortVideoPlayer(
            index,
            chapterInfo.id,
            pagerState,
            chapterInfo.url ?: VideoUrlInfo(),
            videoInfo.cover,
            playOnceComplete = {
                //记录播放完成分集id
                globalViewModel.playComplete(chapterInfo.id)
                playOnceComplete()
            },
            playerStarted = {
                //记录播放开始分集id
                globalViewModel.playStart(chapterInfo.id)
            },
            needPause = needPause,
            onVideoPause = onVideoPause,
            onVideoResume = onVideoResume
        )
        // The clear-screen flag is passed down unchanged; the layer hides only the like and
        // collect buttons, not the player.
        VideoDetailItemLayer(chapterInfo, clearScreen, videoInfo.cover, onClickLike, onClickCollect, onClickClearScreen)
    }
}

/**
 * Places a 60 dp wide column at the bottom-right corner, 10 dp from the end and bottom edges. The
 * end arrangement and bottom alignment of the full-size Row do the positioning.
 */
@Composable
fun VideoDetailItemLayer(
    chapterInfo: VideoChapterDetailInfo,
    clearScreen: Boolean,
    videoCover: String,
    onClickLike: () -> Unit,
    onClickCollect: () -> Unit,
    onClickClearScreen: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Bottom,
    ) {
        //右侧工具栏
        Column(
            modifier = Modifier
                .padding(start = 0.dp, top = 0.dp, end = 10.dp, bottom = 10.dp)
                .width(60.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Only like and collect are inside the animation. The clear-screen toggle stays
            // outside it, so it stays visible to turn the buttons back on.
            AnimatedVisibility(
                modifier = Modifier
                    .fillMaxWidth(),
                visible = clearScreen.not()
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Column(
                        modifier = Modifier
                            .padding(top = 26.dp)
                            .noRippleClickable {
                                onClickLike.invoke()
                            },
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The filled or outlined like icon is chosen from chapterInfo.isLiked() on
                        // each recomposition. A toggle shows up once the view model publishes the
                        // updated chapter in totalList.
                        Image(
                            painter = painterResource(id = if (chapterInfo.isLiked()) R.drawable.video_ic_like_s else R.drawable.video_ic_like_d),
                            contentDescription = null,
                            modifier = Modifier.size(34.dp),
                            contentScale = ContentScale.Fit
                        )
                        // The count text comes from formatViewCount applied to likeNum.
                        Text(
                            modifier = Modifier.padding(top = 2.dp),
                            text = chapterInfo.likeNum.formatViewCount(),
                            color = Color.White,
                            fontSize = 12.sp
                        )
                    }
                    Column(
                        modifier = Modifier
                            .padding(top = 26.dp)
                            .noRippleClickable {
                                onClickCollect.invoke()
                            },
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Image(
                            painter = painterResource(id = if (chapterInfo.isCollected()) R.drawable.video_ic_collect_s else R.drawable.video_ic_collect_d),
                            contentDescription = null,
                            modifier = Modifier.size(34.dp),
                            contentScale = ContentScale.Fit
                        )
                        // The label switches between the collected and collect strings with the
                        // same isCollected() check as the icon above.
                        Text(
                            modifier = Modifier.padding(top = 2.dp),
                            text = stringResource(if (chapterInfo.isCollected()) R.string.video_collected else R.string.video_collect),
                            color = Color.White,
                            fontSize = 12.sp
                        )
                    }
                }
            }
            // The outer top padding acts as a 40 dp margin, then the 42 by 34 dp pill is painted
            // (percent = 100 rounds the ends fully). The inner padding leaves a 16 by 14 dp area
            // (42 − 2×13, 34 − 2×10) for the icon. ContentScale.Inside only scales the icon down
            // to fit, never up.
            Image(
                painter = painterResource(id = if (clearScreen.not()) R.drawable.video_ic_clear_screen_d else R.drawable.video_ic_clear_screen_s),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 40.dp)
                    .width(42.dp)
                    .height(34.dp)
                    .background(
                        color = color_666666.copy(alpha = 0.3f),
                        shape = RoundedCornerShape(percent = 100)
                    )
                    .padding(horizontal = 13.dp, vertical = 10.dp)
                    .noRippleClickable {
                        onClickClearScreen.invoke()
                    },
                contentScale = ContentScale.Inside
            )
        }
    }
}

/**
 * DragView owns positioning: it is given the stored offset and a 43 by 53 dp size, and reports the
 * final offset on drag end so it can be persisted by the caller.
 */
@Composable
private fun DownTimerRedEnvelope(
    userInfo: UserInfo?,
    progress: Float,
    maxProgress: Float,
    offset: Offset,
    onClickRedEnvelope: () -> Unit,
    onDragEnd: (Offset) -> Unit,
    showGif: Boolean,
) {
    DragView(
        modifier = Modifier
            .fillMaxSize(),
        dragOffset = offset,
        width = 43.dp,
        height = 53.dp,
        sidePadding = 14.5.dp,
        onDragEnd = { onDragEnd(it) },
        onClick = { onClickRedEnvelope() }
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopCenter
        ) {
            // A square as wide as the envelope, starting 3 dp down, forms the translucent circle
            // that hosts the progress ring.
            Box(
                modifier = Modifier
                    .padding(top = 3.dp)
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .background(color_000000.copy(alpha = 0.15f), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // The ring is drawn only when isLogin() holds for userInfo. Otherwise the circle
                // stays empty behind the envelope.
                if (userInfo.isLogin()) {
                    CircularProgressBar(
                        modifier = Modifier.fillMaxSize(),
                        progress = progress,
                        maxProgress = maxProgress,
                        progressColor = color_fad784,
                        progressWidth = 2.5.dp,
                        backgroundProgressColor = Color.Transparent,
                        backgroundProgressWidth = 2.5.dp,
                        rotateProgress = true
                    )
                }
            }

            // showGif picks the animated drawable at 34 by 47 dp or the static icon, which is
            // pushed 11 dp down at 28 by 36 dp. Both are loaded through Coil's AsyncImage from a
            // resource id.
            if (showGif) {
                AsyncImage(
                    model = R.drawable.video_ic_float_red_package_gif,
                    contentDescription = null,
                    modifier = Modifier
                        .size(34.dp, 47.dp),
                    contentScale = ContentScale.Fit
                )
            } else {
                AsyncImage(
                    model = R.drawable.video_ic_float_red_package_icon,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = 11.dp)
                        .size(28.dp, 36.dp),
                    contentScale = ContentScale.Fit
                )
            }
            // The label image is placed last, so it draws over the lower part of the envelope,
            // starting 39 dp from the top.
            Image(
                painter = painterResource(id = R.drawable.video_ic_float_red_package_text),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 39.dp)
                    .size(43.dp, 15.dp),
                contentScale = ContentScale.Fit
            )
        }
    }
}
