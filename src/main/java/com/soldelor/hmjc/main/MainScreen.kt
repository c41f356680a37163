/*
 * Builds the main screen as a two-page outer pager. Page 0 holds the tab content, which is a
 * bottom bar over a nested navigation host, and page 1 is a loading-only video detail page that
 * swiping reveals. Effects started in MainScreen tie the pagers to navigation: outer page changes
 * go to one collector, inner tab page changes go to another, and a single check of the settled tab
 * page can move users without VIP to page 1. MainScreen and TempVideoDetail both default to the
 * activity-scoped MainTabVM, so they read the same state, which also gates swiping and shows the
 * registration reward dialog. Back presses on page 1 return to page 0.
 */
package com.soldelor.hmjc.main

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

import com.soldelor.hmjc.R
import com.github.velvevel.common.composables.TitleBar
import com.github.velvevel.common.di.ViewModelFactory
import com.github.velvevel.common.di.getLocalActivity
import com.github.velvevel.common.di.localDIContainer
import com.github.velvevel.common.viewmodel.vm.MainTabVM
import com.github.velvevel.common.viewmodel.vm.WelfareVM
import com.github.velvevel.core.composables.LifecycleEvent
import com.github.velvevel.core.composables.PageScaffold
import com.github.velvevel.core.ext.formatDecimal
import com.github.velvevel.core.route.graph.OuterPagerState
import com.github.velvevel.core.route.graph.VideoHomePagerState
import com.github.velvevel.core.route.graph.VideoTabPagerState
import com.github.velvevel.core.ui.theme.color_17181a
import com.github.velvevel.core.ui.theme.color_ffe4b8
import com.github.velvevel.core.ui.theme.color.textColor7291FC
import com.github.velvevel.core.ui.theme.color.textColorEC7161
import com.github.velvevel.core.ui.theme.color.textColorFFFFFF
import com.github.velvevel.core.viewmodel.UiAction
import com.github.velvevel.core.viewmodel.globalViewModel
import com.lt.compose_views.compose_pager.ComposePagerState
import com.lt.compose_views.compose_pager.ComposePager
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.generated.NavGraphs
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOf

import org.orbitmvi.orbit.compose.collectAsState

/**
 * 主页面
 */
@Composable
fun MainScreen(
    outerNavController: NavController,
    outNavigator: DestinationsNavigator,
    videoHomePagerState: VideoHomePagerState,
    videoTabPagerState: VideoTabPagerState,
    outerPagerState: OuterPagerState,
    mainTabVM: MainTabVM = getLocalActivity().let { activity ->
        ViewModelProvider(activity, ViewModelFactory(localDIContainer.current, activity))[MainTabVM::class.java]
    },
    welfareVM: WelfareVM = getLocalActivity().let { activity ->
        ViewModelProvider(activity, ViewModelFactory(localDIContainer.current, activity))[WelfareVM::class.java]
    },
) {
    // The State holder is kept alongside the delegated value so it can be handed to the
    // outer-pager collector below, which receives the holder rather than one value read at launch.
    val mainTabState = mainTabVM.collectAsState()
    val state by mainTabState
    // This controller drives only the nested tab graph, while outerNavController and outNavigator
    // keep control of screens outside the pager.
    val navController = rememberNavController()
    val composePagerState = outerPagerState.pagerState
    // Collected as a State and passed to the tab-page collector below.
    val globalStateValue = globalViewModel.collectAsState()

    // The startup and user-loading handlers are passed as values to be run at the create and
    // resume lifecycle events; they are not called here.
    LifecycleEvent(
        onCreate = MainScreenStartup,
        onResume = MainScreenLoadUser,
    )

    // The navigator that ResponseParser's 401 path opens the login screen with.
    LaunchedEffect(outNavigator) { globalViewModel.setNavigator(outNavigator) }
    // Swiping the outer pager to page 1 opens the video detail of the current home video.
    LaunchedEffect(composePagerState) {
        composePagerState.createCurrSelectIndexFlow()
            .collect(MainScreenTempVideoCollector(outNavigator, mainTabState, composePagerState))
    }
    // snapshotFlow emits the current tab page when the effect starts and again on each change, and
    // hands each one to the collector together with the outer pager state. The effect restarts if
    // a different PagerState instance arrives.
    LaunchedEffect(videoTabPagerState.pagerState) {
        snapshotFlow { videoTabPagerState.pagerState.currentPage }
            .collect(MainScreenTabFlowCollector(outerPagerState, globalStateValue))
    }

    // Saved with MainScreen's back-stack entry, so coming back from another screen does not run it again.
    var settledPageChecked by rememberSaveable(videoTabPagerState.pagerState) { mutableStateOf(false) }
    LaunchedEffect(videoTabPagerState.pagerState) {
        if (settledPageChecked) return@LaunchedEffect
        // The flag is set before collecting, so a relaunch of this effect for the same pager
        // state, including one after state restoration, returns early and the check runs at most
        // once.
        settledPageChecked = true
        // flowOf emits the settled page only as it was read at launch, so later tab changes never
        // reach this block.
        flowOf(videoTabPagerState.pagerState.settledPage).collect {
            // A null userInfo counts as non-VIP. For example, with settledPage 1 and no user
            // loaded yet, the outer pager animates to page 1.
            if (it == 1 && state.userInfo?.isVip() != true) {
                outerPagerState.pagerState.setPageIndexWithAnimate(1)
            }
        }
    }

    // Back is intercepted only while the detail page is selected; on page 0 the press falls
    // through to any other handler.
    BackHandler(enabled = composePagerState.currSelectIndex != 0) {
        if (composePagerState.currSelectIndex != 0) {
            composePagerState.setPageIndexWithAnimate(0)
        }
    }

    // The page count is fixed at two, and user swiping follows canOpenDetail from the view model.
    ComposePager(
        pageCount = 2,
        composePagerState = composePagerState,
        userEnable = state.canOpenDetail,
    ) {
        when (index) {
            0 -> {
                // The inner navController is remembered in MainScreen, above the pager, and passed
                // down here instead of being created on this page.
                MainScreenContent(
                    outerNavController,
                    outNavigator,
                    composePagerState,
                    videoHomePagerState,
                    videoTabPagerState.pagerState,
                    navController,
                )
            }
            1 -> TempVideoDetail(composePagerState, outNavigator)
        }
    }

    // Dismissal, whether from the confirm button or from the dialog's own dismiss request, is
    // reported to the view model, which owns the flag.
    if (state.showRegisterRewardDialog) {
        RewardDialog(state.registerReward) {
            mainTabVM.hideRegisterRewardDialog()
        }
    }
}

/**
 * Shows the registration reward in a dialog with a fixed 326×418 dp box. A background image fills
 * the box, and the content column sits at its bottom centre. Both the dialog's dismiss request and
 * a tap on the confirm area call onDismiss, and the dialog keeps no visibility state of its own.
 */
@Composable
private fun RewardDialog(reward: Double, onDismiss: ()->Unit) {
    Dialog(onDismissRequest = { onDismiss() }) {
        Box(
            modifier = Modifier.size(326.dp, 418.dp),
            contentAlignment = Alignment.BottomCenter
        ) {
            Image(
                modifier = Modifier.fillMaxSize(),
                painter = painterResource(id = R.drawable.app_bg_reward_dialog),
                contentDescription = null,
                contentScale = ContentScale.Fit
            )
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The width and the aspect ratio together fix the height at 190.84 / 5.072289 ≈
                // 37.6 dp, and FillBounds stretches the image to exactly that box.
                Image(
                    modifier = Modifier
                        .width(190.84.dp)
                        .aspectRatio(5.072289f),
                    painter = painterResource(id = R.drawable.app_ic_register_reward_text),
                    contentDescription = null,
                    contentScale = ContentScale.FillBounds,
                )
                // Bottom alignment puts the large amount and the small unit label on a common
                // bottom edge, and the label's 18 dp bottom padding then lifts its pill above that
                // edge.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Bottom
                ) {
                    Text(
                        reward.formatDecimal(),
                        fontSize = 60.sp,
                        color = textColor7291FC,
                        fontWeight = FontWeight.SemiBold,
                    )
                    // Padding placed before the background gives outer spacing, and padding placed
                    // after it gives inner spacing inside the pill. RoundedCornerShape(100) means
                    // 100 percent corners, so both ends are fully rounded.
                    Text(
                        "金币",
                        modifier = Modifier
                            .padding(start = 4.dp, bottom = 18.dp)
                            .background(color_ffe4b8, RoundedCornerShape(100))
                            .padding(horizontal = 10.dp, vertical = 2.dp),
                        fontSize = 13.sp,
                        lineHeight = 14.sp,
                        color = textColorEC7161,
                    )
                }
                // The whole button area, both image and label, is the click target, and its height
                // works out to 215.64 / 2.525862 ≈ 85.4 dp.
                Box(
                    modifier = Modifier
                        .padding(bottom = 16.dp)
                        .width(215.64.dp)
                        .aspectRatio(2.525862f)
                        .composed {
                            clickable(enabled = true, onClickLabel = null, role = null, onClick = onDismiss)
                        },
                    contentAlignment = Alignment.TopCenter
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.app_ic_register_reward_confrim),
                        contentDescription = null,
                        contentScale = ContentScale.Fit
                    )
                    // The label is drawn over the button image, 24 dp down from its top, and its
                    // string comes from the mine module's resources.
                    Text(
                        modifier = Modifier.padding(top = 24.dp),
                        text = stringResource(id = com.github.velvevel.mine.R.string.mine_confirm),
                        fontSize = 18.sp,
                        color = textColorFFFFFF,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }
    }
}

/**
 * Renders the dialog with a sample amount of 10.0 and a dismiss callback that does nothing.
 */
@Preview
@Composable
private fun RewardDialogPreview() {
    RewardDialog(10.0) {

    }
}

/**
 * Fills page 1 of the outer pager with a title bar over a loading page on a dark background. Its
 * start icon animates the outer pager back to page 0. When the selected index later becomes 0
 * while openVideoDetail is set, it pops the back stack of the given navigator. By default it takes
 * the activity-scoped MainTabVM, so it reads the same state as MainScreen.
 */
@Composable
fun TempVideoDetail(
    pagerState: ComposePagerState,
    navigator: DestinationsNavigator,
    mainTabVM: MainTabVM = getLocalActivity().let { activity ->
        ViewModelProvider(activity, ViewModelFactory(localDIContainer.current, activity))[MainTabVM::class.java]
    }
) {
    val state by mainTabVM.collectAsState()

    LaunchedEffect(pagerState) {
        pagerState.createCurrSelectIndexFlow().collect {
            // state is a delegated property, so each check inside the collector reads the current
            // view-model state rather than the value at launch.
            if (it == 0 && state.openVideoDetail) {
                navigator.popBackStack()
            }
        }
    }

    PageScaffold(
        topBar = {
            TitleBar(
                title = "",
                onClickStartIcon = {
                   pagerState.setPageIndexWithAnimate(0)
                },
            )
        },
        uiAction = UiAction.showLoadingPage(),
        containerColor = color_17181a
    ) {

    }
}

/**
 * Lays out page 0 as a Scaffold whose bottom bar and nested DestinationsNavHost share the inner
 * navController. Dependencies for the tab destinations are supplied by MainScreenNavHostContent,
 * which is built from the outer navigators, the pager states and the inner controller.
 */
@Composable
fun MainScreenContent(
    outerNavController: NavController,
    outNavigator: DestinationsNavigator,
    outerPagerState: ComposePagerState,
    videoHomePagerState: VideoHomePagerState,
    tabPagerState: PagerState,
    navController: NavHostController,
) {
    // Only the bottom inset is applied, which keeps tab content above the bar; the Scaffold's top
    // padding is not used.
    Scaffold(
        bottomBar = {
            BottomBar(navController, outerNavController)
        }
    ) { innerPadding ->
        DestinationsNavHost(
            modifier = Modifier
                .padding(bottom = innerPadding.calculateBottomPadding())
                .fillMaxSize(),
            navGraph = NavGraphs.tabRoute,
            navController = navController,
            dependenciesContainerBuilder = {
                MainScreenNavHostContent(
                    outerNavController,
                    outNavigator,
                    outerPagerState,
                    videoHomePagerState,
                    tabPagerState,
                    navController,
                ).Content(this)
            },
            manualComposableCallsBuilder = {}
        )
    }
}
