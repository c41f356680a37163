/*
 * Renders the task tab as a label and a button that wipes the default SPUtils preferences store.
 * It also pushes two false flags into the shared MainTabVM after every composition.
 */
package com.github.velvevel.task.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.SPUtils
import com.github.velvevel.common.di.ViewModelFactory
import com.github.velvevel.common.di.localActivity
import com.github.velvevel.common.di.localDIContainer
import com.github.velvevel.common.viewmodel.vm.MainTabVM

/**
 * The default view model comes from the activity's ViewModelProvider, so every caller that uses
 * the same activity gets the same MainTabVM instance.
 */
@Composable
fun TaskTabScreen(
    vm: MainTabVM = localActivity.let { activity ->
        ViewModelProvider(
            activity,
            ViewModelFactory(
                localDIContainer.current,
                activity
            )
        )[MainTabVM::class.java]
    }
) {
    // SideEffect runs after each successful recomposition, so both flags are set again every time
    // this screen recomposes.
    SideEffect {
        with(vm) {
            setTabStyle(false)
            setCanOpenDetail(false)
        }
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = "MineHomeTabScreen")
        // Clearing SPUtils.getInstance() erases every key in the default preferences file; nothing
        // here navigates away or resets the view model.
        Button(onClick = {
            SPUtils.getInstance().clear()
        }) {
            LogoutText()
        }
    }
}
