/*
 * Defines the bottom tab bar of the main screen and the tabs it shows. BottomBar reads the current
 * destination of the inner tab NavController and marks the matching BottomBarDestination entry as
 * selected. A click goes either to the tab graph or, for tabs that need login, to the login screen
 * on the outer NavController. A global SelectFirstTab effect and the system back button both send
 * the inner graph back to the video tab. MainTabVM gives the bar its background and text colours,
 * and BottomBarIcon draws each item's icon and label from that same state.
 */
package com.soldelor.hmjc.main

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import com.blankj.utilcode.util.Utils
import com.github.velvevel.common.di.LocalDIContainer
import com.github.velvevel.common.di.ViewModelFactory
import com.github.velvevel.common.di.localActivity
import com.github.velvevel.common.viewmodel.vm.MainTabVM
import com.github.velvevel.core.entity.isLogin
import com.github.velvevel.core.mmkv.UserRepository
import com.github.velvevel.core.viewmodel.GlobalEffect
import com.github.velvevel.core.viewmodel.GlobalViewModel
import com.github.velvevel.core.viewmodel.globalViewModel
import com.ramcosta.composedestinations.generated.NavGraphs
import com.ramcosta.composedestinations.generated.login.destinations.LoginScreenDestination
import com.ramcosta.composedestinations.generated.mine.destinations.MineTabScreenDestination
import com.ramcosta.composedestinations.generated.task.destinations.TaskTabScreenDestination
import com.ramcosta.composedestinations.generated.video.destinations.VideoTabScreenDestination
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec
import com.ramcosta.composedestinations.spec.TypedDestinationSpec
import com.ramcosta.composedestinations.utils.currentDestinationAsState
import com.ramcosta.composedestinations.utils.startDestination
import com.soldelor.hmjc.R
import com.umeng.analytics.MobclickAgent
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * 底部导航栏
 */
enum class BottomBarDestination(
    val direction: DirectionDestinationSpec,
    @param:StringRes val label: Int,
    @param:DrawableRes val iconRes: Int,
    @param:DrawableRes val iconResSelect: Int
) {
    /**
     * BottomBar iterates these entries, so their order sets the order of items in the bar. iconRes
     * is drawn while the tab is unselected and iconResSelect while it is selected.
     */
    Tab1(VideoTabScreenDestination, R.string.app_home, R.drawable.app_ic_tab_home_d,R.drawable.app_ic_tab_home_s),
    /**
     * 个人中心
     */
    Tab4(MineTabScreenDestination, R.string.app_mine, R.drawable.app_ic_tab_mine_d,R.drawable.app_ic_tab_mine_s);
}

/**
 * The default vm comes from a ViewModelProvider scoped to the activity. BottomBar and
 * BottomBarIcon therefore get the same MainTabVM instance and see the same tab style.
 */
@Composable
fun BottomBar(
    navController: NavController,
    outerNavController: NavController,
    vm: MainTabVM = localActivity.let { activity ->
        ViewModelProvider(activity, ViewModelFactory(LocalDIContainer.current, activity))[MainTabVM::class.java]
    },
    model: GlobalViewModel = globalViewModel
) {
    // Before the inner nav host has a back stack entry the current destination is null, so the
    // tab graph's start destination stands in for it. This keeps tab selection and the back
    // handler working on the first frame.
    val currentDestination: TypedDestinationSpec<*> =
        navController.currentDestinationAsState().value
            ?: NavGraphs.tabRoute.startDestination
    val state = vm.collectAsState()
    // Side effects from the global view model are collected while BottomBar stays in composition.
    // Any effect other than SelectFirstTab is ignored here.
    model.collectSideEffect { effect ->
        if (effect == GlobalEffect.SelectFirstTab) {
            // These are the same options a tab click uses. The tab graph is popped to its root
            // while the popped tab's state is saved, no duplicate entry is put on top, and the
            // video tab's saved state is restored if there is one.
            navController.navigate(VideoTabScreenDestination.route) {
                popUpTo(NavGraphs.tabRoute.route) {
                    saveState = true
                }
                launchSingleTop = true
                restoreState = true
            }
        }
    }
    // The handler is active only away from the video tab. On the video tab, back presses pass to
    // whatever handler is registered beneath this one.
    BackHandler(currentDestination != VideoTabScreenDestination) {
        navController.navigate(VideoTabScreenDestination.route) {
            popUpTo(NavGraphs.tabRoute.route) {
                saveState = true
            }
            launchSingleTop = true
            restoreState = true
        }
    }
    NavigationBar(
        modifier = Modifier
            .background(color = state.value.tabContainerColor)
            .navigationBarsPadding()
            .height(60.dp),
        containerColor = state.value.tabContainerColor
    ) {
        BottomBarDestination.entries.forEach { destination ->
            NavigationBarItem(
                selected = currentDestination == destination.direction,
                icon = {
                    BottomBarIcon(currentDestination, destination)
                },
                onClick = {
                    // Task and Mine tabs require a logged-in user
                    if (
                        (destination.direction == TaskTabScreenDestination ||
                                destination.direction == MineTabScreenDestination) &&
                        !UserRepository.userInfo.value.isLogin()
                    ) {
                        // Login opens on the outer NavController, so it covers the whole main
                        // screen and does not replace a tab. The selected tab stays the same.
                        outerNavController.navigate(LoginScreenDestination().route)
                    } else {
                        // Opening Mine calls setTabStyle(false) before navigating. Other tabs
                        // leave the current style as it is.
                        if (destination.direction.route == MineTabScreenDestination.route) {
                            vm.setTabStyle(false)
                        }

                        navController.navigate(destination.direction.route) {
                            popUpTo(NavGraphs.tabRoute.route) {
                                saveState = true
                            }
                            launchSingleTop = true
                            restoreState = true
                        }
                        // Analytics events are sent only after a tab navigation, never for the
                        // login redirect.
                        if (destination.direction == VideoTabScreenDestination) {
                            MobclickAgent.onEvent(Utils.getApp(), "tabbar_home_page")
                        } else if (destination.direction == MineTabScreenDestination) {
                            MobclickAgent.onEvent(Utils.getApp(), "tabbar_mine_page")
                        }
                    }
                },
                colors = NavigationBarItemDefaults.colors(
                    indicatorColor = Color.Transparent
                )
            )
        }
    }
}

/**
 * 底部导航栏图标：选中时使用选中图标与选中文字颜色，颜色随 MainTabVM 的 tab 样式（黑/白）变化
 */
@Composable
fun BottomBarIcon(
    currentDestination: TypedDestinationSpec<*>,
    destination: BottomBarDestination,
    vm: MainTabVM = localActivity.let { activity ->
        ViewModelProvider(activity, ViewModelFactory(LocalDIContainer.current, activity))[MainTabVM::class.java]
    },
) {
    val state by vm.collectAsState()
    // Selection is decided the same way as in BottomBar, by comparing destination specs, so the
    // icon and the item's selected flag always agree.
    val selected = currentDestination == destination.direction
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Image(
            modifier = Modifier.size(24.dp),
            painter = painterResource(if (selected) destination.iconResSelect else destination.iconRes),
            contentDescription = null,
        )
        // The label colour depends on both selection and the current MainTabVM colours. The icon
        // depends on selection alone.
        Text(
            text = stringResource(destination.label),
            color = if (selected) state.tabTextSelectColor else state.tabTextUnSelectColor,
            fontSize = 11.sp,
        )
    }
}
