/*
 * Shows a form where the user edits a nickname and submits it, with all data held by
 * UpdateNickNameVM. The VM's Orbit state drives the field's text, the loading dialog and the
 * scaffold's uiAction, while one-off effects arrive separately and are shown as toasts. Each
 * keystroke goes to setNickname and comes back through state, and the button calls updateNickname
 * on whatever nickname the VM holds. The back arrow pops this destination off the navigator's
 * stack.
 */
package com.github.velvevel.mine.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.github.velvevel.common.composables.TitleBar
import com.github.velvevel.core.composables.PageScaffold
import com.github.velvevel.core.toaster.ToasterUtil
import com.github.velvevel.core.ui.theme.color_000000
import com.github.velvevel.core.ui.theme.color_f8f8f8
import com.github.velvevel.core.ui.theme.color_ffffff
import com.github.velvevel.core.ui.theme.themeColor
import com.github.velvevel.mine.R
import com.github.velvevel.mine.screen.contract.UpdateNickNameEffect
import com.github.velvevel.mine.screen.vm.UpdateNickNameVM
import com.lt.compose_views.text_field.BackgroundComposeWithTextField
import com.lt.compose_views.text_field.GoodTextField
import com.github.velvevel.core.composables.HintTextField
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * The Destination annotation registers this composable in the root navigation graph, so callers
 * reach it through a navigator.
 */
@Destination<RootGraph>
@Composable
fun UpdateNickNameScreen(navigator: DestinationsNavigator, vm: UpdateNickNameVM = viewModel()) {

    // Reading state.value below makes this composable recompose whenever the VM posts a new state.
    val state = vm.collectAsState()

    // Effects are handled apart from state, so a toast appears only when the VM sends one, not on
    // every redraw.
    vm.collectSideEffect {
        when (it) {
            is UpdateNickNameEffect.Toast -> {
                ToasterUtil.show(it.text)
            }
        }
    }

    // The scaffold gets both uiAction and showLoadingDialog from the same state, so both change
    // together with each state the VM posts.
    PageScaffold(
        uiAction = state.value.uiAction,
        topBar = {
            TitleBar(
                title = stringResource(R.string.mine_edit_infomation),
                onClickStartIcon = { navigator.popBackStack() })
        },
        containerColor = color_f8f8f8,
        showLoadingDialog = state.value.showLoadingDialog,
    ) { it ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(it)
                .padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.mine_nickname),
                modifier = Modifier.padding(top = 16.dp),
                color = color_000000,
                fontSize = 16.sp, fontWeight = FontWeight.SemiBold
            )
            // The field is controlled: it shows state.value.nickname, so text typed here appears
            // only once setNickname has stored it in state.
            GoodTextField(
                value = state.value.nickname,
                onValueChange = {
                    vm.setNickname(it)
                },
                modifier = Modifier
                    .padding(top = 6.dp)
                    .fillMaxWidth()
                    .height(60.dp),
                hintCompose = HintTextField.createTextHintCompose(stringResource(R.string.mine_please_enter_nickname)),
                maxLines = 1,
                textSize = 12.sp,
                textColor = color_000000,
                background = BackgroundComposeWithTextField.createBackgroundCompose(
                    shape = RoundedCornerShape(10.dp),
                    backgroundColor = color_ffffff
                ),
                horizontalPadding = 12.dp,
                cursorBrush = SolidColor(color_000000),
            )
            // The weighted spacer takes up the Column's spare height and pushes the button toward
            // the bottom, where its 143 dp bottom padding keeps it above the edge.
            Spacer(modifier = Modifier.weight(1f))
            // The click passes no text, so the VM must work from the nickname already in its
            // state.
            Button(
                onClick = {
                    vm.updateNickname()
                },
                modifier = Modifier
                    .padding(bottom = 143.dp)
                    .fillMaxWidth()
                    .height(44.dp),
                colors = ButtonDefaults.buttonColors().copy(containerColor = themeColor),
            ) {
                Text(text = stringResource(R.string.mine_confirm_submission))
            }
        }
    }

}
