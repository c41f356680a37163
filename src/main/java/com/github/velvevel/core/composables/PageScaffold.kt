/*
 * Wraps each app page in a Material3 Scaffold, applies status and navigation bar colors, binds
 * page lifecycle callbacks, and swaps the body between loading, error, empty and real content.
 * PageScaffold drives the whole flow. It registers lifecycle callbacks through LifecycleEvent and
 * sets bar colors after each composition. It passes the status bar height to the top bar and lets
 * the uiAction value pick whether LoadingPage, LoadingErrorPage, LoadingEmptyPage or the caller's
 * content fills the body. A separate loading dialog built from LoadingDialogContent appears on top
 * while showLoadingDialog is true, and the error and empty pages call back into the retry lambdas
 * the caller passed in.
 */
package com.github.velvevel.core.composables

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FabPosition
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.compose.rememberNavController
import com.github.velvevel.core.R
import com.github.velvevel.core.ui.theme.color_ffffff
import com.github.velvevel.core.ui.theme.setStatusBarColor
import com.github.velvevel.core.ui.theme.color.textColor666666
import com.github.velvevel.core.ui.theme.color.textColor999999
import com.github.velvevel.core.viewmodel.UIActionValue
import com.github.velvevel.core.viewmodel.UiAction
import com.github.velvevel.core.viewmodel.globalViewModel

/**
 * 应用内页面统一封装
 *
 * @param modifier Modifier
 * @param showLoadingDialog 是否展示Loading弹窗
 * @param pageName 页面名称
 * @param statusBarColor 状态栏颜色
 * @param navigationBarColor 底部导航欄颜色
 * @param statusBarDarkIcon 状态栏图标颜色
 * @param navigationBarDarkIcon 底部导航欄图标颜色
 * @param topBar Top栏，参数为状态栏高度
 * @param bottomBar 底部栏
 * @param snackbarHost 自带土司
 * @param floatingActionButton 悬浮按钮
 * @param floatingActionButtonPosition 悬浮按钮位置
 * @param containerColor 页面背景色
 * @param contentColor 页面颜色
 * @param uiAction 页面状态
 * @param uiErrorRetry 错误页面重试
 * @param uiEmptyRetry 无资料页面重试
 * @param onCreate 页面创建
 * @param onStart 页面启动
 * @param onResume 页面唤醒
 * @param onStop 页面结束
 * @param onPause 页面暂停
 * @param onDestroy 页面销毁
 * @param enableStatusBar 是否设置状态栏与导航栏颜色
 * @param content 内容
 */

@Composable
fun PageScaffold(
    modifier: Modifier = Modifier,
    showLoadingDialog: Boolean = false,
    pageName: String = "",
    statusBarColor: Color = Color.Transparent,
    navigationBarColor: Color = Color.Black,
    statusBarDarkIcon: Boolean? = null,
    navigationBarDarkIcon: Boolean? = null,
    topBar: @Composable (Dp) -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    snackbarHost: @Composable () -> Unit = {},
    floatingActionButton: @Composable () -> Unit = {},
    floatingActionButtonPosition: FabPosition = FabPosition.End,
    containerColor: Color = MaterialTheme.colorScheme.background,
    contentColor: Color = contentColorFor(containerColor),
    uiAction: UiAction = UiAction.showSuccessPage(),
    uiErrorRetry: (() -> Unit)? = null,
    uiEmptyRetry: (() -> Unit)? = uiErrorRetry,
    onCreate: (() -> Unit)? = null,
    onStart: (() -> Unit)? = null,
    onResume: (() -> Unit)? = null,
    onPause: (() -> Unit)? = null,
    onStop: (() -> Unit)? = null,
    onDestroy: (() -> Unit)? = null,
    enableStatusBar: Boolean = true,
    content: @Composable (PaddingValues) -> Unit,
) {
    val navController = rememberNavController()
    // Starts true; only the collector below writes it, and the BackHandler reads it.
    val hasMainScreen = remember { mutableStateOf(true) }
    // PageScaffoldCollector sets the flag while no back stack entry has the route "MainScreen".
    // This controller is created here and never gets a graph, so its stack stays empty and the flag
    // stays set.
    LaunchedEffect(navController) {
        navController.currentBackStack.collect(PageScaffoldCollector<Unit>(hasMainScreen))
    }
    // Back is intercepted only while the flag is clear. While it is set, the handler is disabled
    // and back falls through to the next handler.
    BackHandler(enabled = !hasMainScreen.value) {
        // launchSingleTop keeps a second MainScreen entry from being stacked onto one that is
        // already on top.
        navController.navigate("MainScreen") {
            launchSingleTop = true
        }
    }

    // Local copy of the flag so the dialog's dismiss callback can clear it. The next line copies
    // the parameter back on every recomposition, so a dismissal lasts only until the page
    // recomposes: if the caller still passes true, the dialog shows again.
    val showLoadingDialogState = remember { mutableStateOf(showLoadingDialog) }
    showLoadingDialogState.value = showLoadingDialog

    // Arguments are positional and follow LifecycleEvent's parameter order, where onStop comes
    // before onPause, unlike in this function's own parameter list.
    LifecycleEvent(
        pageName,
        onCreate,
        onStart,
        onResume,
        onStop,
        onPause,
        onDestroy
    )

    val view = LocalView.current
    // SideEffect runs after each successful composition, so the colors are reapplied every time
    // this page recomposes. With enableStatusBar false, the bars keep whatever an earlier call
    // set.
    if (enableStatusBar) {
        SideEffect {
            view.setStatusBarColor(
                statusBarColor = statusBarColor,
                navigationBarColor = navigationBarColor,
                statusBarDarkIcon = statusBarDarkIcon,
                navigationBarDarkIcon = navigationBarDarkIcon,
            )
        }
    }

    // navigationBarsPadding on the outer modifier lifts the whole scaffold, bottom bar included,
    // above the system navigation bar.
    Scaffold(
        modifier = modifier
            .autoCloseKeyboard()
            .navigationBarsPadding(),
        topBar = {
            val density = LocalDensity.current
            val statusBarHeight = with(density) {
                // The inset is read in pixels and converted with the current density; for example,
                // 72px at density 3 gives 24.dp, which topBar receives so it can pad itself below
                // the status bar.
                WindowInsets.statusBars.getTop(LocalDensity.current).toDp()
            }
            topBar(statusBarHeight)
        },
        bottomBar = bottomBar,
        snackbarHost = snackbarHost,
        floatingActionButton = floatingActionButton,
        floatingActionButtonPosition = floatingActionButtonPosition,
        containerColor = containerColor,
        contentColor = contentColor,
    ) { paddingValues ->
        AnimatedContent(
            targetState = uiAction,
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "Animated Content"
        ) {
            // Branches on the state handed to this lambda rather than on uiAction, so during a
            // fade the outgoing copy keeps drawing the old page. A new uiAction target starts the
            // fade, and any value other than the three below shows the caller's content with the
            // scaffold padding.
            when (it.value) {
                UIActionValue.ShowLoadingPage -> LoadingPage(Modifier.padding(paddingValues))
                UIActionValue.ShowErrorPage -> LoadingErrorPage(Modifier.padding(paddingValues), uiErrorRetry)
                // uiEmptyRetry defaults to uiErrorRetry, so the empty page retries the same way as
                // the error page unless the caller passes its own lambda.
                UIActionValue.ShowEmptyPage -> LoadingEmptyPage(Modifier.padding(paddingValues), uiEmptyRetry)
                else -> content(paddingValues)
            }
        }
    }

    // Dialog opens its own window, so it sits above the scaffold regardless of where it appears in
    // this function.
    if (showLoadingDialogState.value) {
        Dialog(
            onDismissRequest = {
                showLoadingDialogState.value = false
            }
        ) {
            LoadingDialogContent()
        }
    }
}

/**
 * Rounded white card with the loading animation over a loading label, used as the body of
 * PageScaffold's loading dialog.
 */
@Composable
fun LoadingDialogContent() {
    Column(
        modifier = Modifier
            .background(
                color = color_ffffff,
                shape = RoundedCornerShape(10.dp),
            )
            .padding(16.dp)
            .squareSize(0f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TiktokLoadingView(
            modifier = Modifier
                .padding(horizontal = 10.dp)
                .padding(top = 8.dp),
        )
        Text(
            text = stringResource(R.string.core_loading),
            modifier = Modifier.padding(top = 16.dp),
            color = textColor666666,
            fontSize = 12.sp,
        )
    }
}

/**
 * Centers the loading animation in the space the modifier leaves; PageScaffold passes a modifier
 * padded by the scaffold insets.
 */
@Composable
fun LoadingPage(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        TiktokLoadingView(
            modifier = Modifier
                .padding(horizontal = 10.dp)
                .padding(top = 8.dp),
        )
    }
}

/**
 * Error-state body in which both the image and the message call uiErrorRetry when tapped; a null
 * retry makes taps do nothing.
 */
@Composable
fun LoadingErrorPage(
    modifier: Modifier = Modifier,
    uiErrorRetry: (() -> Unit)? = null,
) {
    // visible is fixed at true, so this wrapper never hides its content.
    AnimatedVisibility(true) {
        Column(
            modifier = modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.drawable.core_ic_error),
                contentDescription = "",
                modifier = Modifier
                    .width(135.dp)
                    .composed {
                        // composed gives the modifier a composition so the interaction source can
                        // be remembered, and indication null drops the press ripple.
                        Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            enabled = true,
                            onClickLabel = null,
                            role = null,
                        ) { uiErrorRetry?.invoke() }
                    },
            )
            Text(
                text = stringResource(R.string.core_network_exception_click_to_retry),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .composed {
                        Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            enabled = true,
                            onClickLabel = null,
                            role = null,
                        ) { uiErrorRetry?.invoke() }
                    },
                color = textColor999999,
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal,
            )
        }
    }
}

/**
 * Same tap-to-retry layout as LoadingErrorPage, but items start at the top and the image is pushed
 * down by 120.dp of top padding instead of being centered vertically.
 */
@Composable
fun LoadingEmptyPage(
    modifier: Modifier = Modifier,
    uiEmptyRetry: (() -> Unit)? = null,
) {
    AnimatedVisibility(true) {
        Column(
            modifier = modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.drawable.core_ic_empty),
                contentDescription = "",
                modifier = Modifier
                    .width(135.dp)
                    .padding(top = 120.dp)
                    .composed {
                        Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            enabled = true,
                            onClickLabel = null,
                            role = null,
                        ) { uiEmptyRetry?.invoke() }
                    },
            )
            Text(
                text = stringResource(R.string.core_no_content),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .composed {
                        Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            enabled = true,
                            onClickLabel = null,
                            role = null,
                        ) { uiEmptyRetry?.invoke() }
                    },
                color = textColor999999,
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal,
            )
        }
    }
}

/**
 * Bridges the LocalLifecycleOwner's events to the nullable callbacks and records pageName as the
 * top screen on ON_CREATE.
 */
@Composable
fun LifecycleEvent(
    pageName: String = "",
    onCreate: (() -> Unit)? = null,
    onStart: (() -> Unit)? = null,
    onResume: (() -> Unit)? = null,
    onStop: (() -> Unit)? = null,
    onPause: (() -> Unit)? = null,
    onDestroy: (() -> Unit)? = null,
) {
    val owner = LocalLifecycleOwner.current
    val currentPageName by rememberUpdatedState(pageName)
    val currentOnCreate by rememberUpdatedState(onCreate)
    val currentOnStart by rememberUpdatedState(onStart)
    val currentOnResume by rememberUpdatedState(onResume)
    val currentOnStop by rememberUpdatedState(onStop)
    val currentOnPause by rememberUpdatedState(onPause)
    val currentOnDestroy by rememberUpdatedState(onDestroy)
    // Keyed only on owner, so the observer stays registered until the owner changes. The callbacks
    // and pageName are read from the latest composition.
    DisposableEffect(owner) {
        // An observer added to a lifecycle that has already advanced is replayed the events it
        // missed. A page composed while the owner is resumed therefore gets ON_CREATE, ON_START
        // and ON_RESUME in that order right away.
        val lifecycleEventObserver = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_CREATE -> {
                    // The top screen is set before the caller's onCreate runs, so it is already in
                    // place during that callback.
                    globalViewModel.setTopScreen(currentPageName)
                    currentOnCreate?.invoke()
                }
                Lifecycle.Event.ON_START -> {
                    currentOnStart?.invoke()
                }
                Lifecycle.Event.ON_RESUME -> {
                    currentOnResume?.invoke()
                }
                Lifecycle.Event.ON_STOP -> {
                    currentOnStop?.invoke()
                }
                Lifecycle.Event.ON_PAUSE -> {
                    currentOnPause?.invoke()
                }
                Lifecycle.Event.ON_DESTROY -> {
                    currentOnDestroy?.invoke()
                }
                // ON_ANY is not dispatched as an event of its own; this branch only completes the
                // match.
                Lifecycle.Event.ON_ANY -> {}
            }
        }
        owner.lifecycle.addObserver(lifecycleEventObserver)
        // Once removed, the observer receives no further events. A page that leaves composition
        // while its host stays resumed therefore gets no onPause, onStop or onDestroy.
        onDispose { owner.lifecycle.removeObserver(lifecycleEventObserver) }
    }
}
