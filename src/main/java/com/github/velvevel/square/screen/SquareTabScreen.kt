/*
 * Draws a column with a label and two buttons, one that clears stored preferences and one that
 * opens a video detail through the outer navigation graph. After each composition it writes two
 * flags to a MainTabVM. When no view model is passed, one is looked up on the activity, so
 * repeated calls there get the same instance.
 */
package com.github.velvevel.square.screen

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.safeContentPadding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.SPUtils
import com.github.velvevel.common.di.LocalDIContainer
import com.github.velvevel.common.di.ViewModelFactory
import com.github.velvevel.common.di.localActivity
import com.github.velvevel.common.viewmodel.vm.MainTabVM
import com.github.velvevel.core.route.RoutePath
import com.github.velvevel.core.route.graph.OuterDestinationsNavigator
import com.github.velvevel.core.route.graph.OuterNavController

@Composable
fun SquareTabScreen(
    outerNavigator: OuterDestinationsNavigator,
    outerNavController: OuterNavController,
    // By default the view model is scoped to the hosting activity
    mainTabVM: MainTabVM = run {
        val activity: ComponentActivity = localActivity
        val container = LocalDIContainer.current
        // The factory is built from the composition-local DI container and the activity; get
        // returns the already stored instance if one exists for that activity.
        ViewModelProvider(activity, ViewModelFactory(container, activity)).get(MainTabVM::class.java)
    },
) {
    // SideEffect runs after every successful composition, so both flags are reapplied on each
    // recomposition.
    SideEffect {
        mainTabVM.setTabStyle(true)
        mainTabVM.setCanOpenDetail(false)
    }
    Column(
        modifier = Modifier
            .safeContentPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text("MineHomeTabScreen")
        // Clears every entry in the default SPUtils store; no navigation follows.
        Button(onClick = { SPUtils.getInstance().clear() }) {
            Text("退出登录")
        }
        // Opens video 2 in the detail screen of the outer graph.
        Button(onClick = { outerNavController.navController.navigate(RoutePath.getVideoDetailScreenPath("2")) }) {
            Text("进入详情")
        }
    }
}
