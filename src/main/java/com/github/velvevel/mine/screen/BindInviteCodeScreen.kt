/*
 * Shows a screen where the user types an invite code and saves it, connecting a view model to a
 * stateless content composable. BindInviteCodeScreen collects the view model's state and side
 * effects, passes state fields down to BindInviteCodeScreenContent, and routes text changes, back
 * and save clicks back up as lambdas that call the view model or the navigator. A BindSuccess
 * effect closes the screen, and a Toast effect shows its text. The preview gives the content
 * composable fixed values so it renders without a view model.
 */
package com.github.velvevel.mine.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

import com.github.velvevel.common.composables.ThemeButton
import com.github.velvevel.common.composables.TitleBar
import com.github.velvevel.core.composables.PageScaffold
import com.github.velvevel.core.toaster.ToasterUtil
import com.github.velvevel.core.ui.theme.color_f8f8f8
import com.github.velvevel.core.ui.theme.color_ffffff
import com.github.velvevel.core.ui.theme.color.textColor333333
import com.github.velvevel.core.ui.theme.color.textColor666666
import com.github.velvevel.core.viewmodel.UiAction
import com.github.velvevel.mine.R
import com.github.velvevel.mine.screen.contract.BindInviteCodeEffect
import com.github.velvevel.mine.screen.vm.BindInviteCodeVM
import com.lt.compose_views.text_field.BackgroundComposeWithTextField
import com.lt.compose_views.text_field.GoodTextField
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

@Composable
fun BindInviteCodeScreen(
    navigator: DestinationsNavigator,
    vm: BindInviteCodeVM = viewModel(),
) {
    // Delegated state makes this composable recompose whenever the view model publishes a new
    // state.
    val state by vm.collectAsState()
    // Side effects are one-off events, kept apart from state, so a success navigation or toast is
    // not replayed on recomposition.
    vm.collectSideEffect {
        when (it) {
            BindInviteCodeEffect.BindSuccess -> navigator.navigateUp()
            is BindInviteCodeEffect.Toast -> ToasterUtil.show(it.text)
        }
    }
    // The three trailing lambdas are passed by position in the order onInviteCodeChange,
    // onClickBack, onClickSave, so reordering them would swap the handlers.
    BindInviteCodeScreenContent(
        uiAction = state.uiAction,
        showLoadingDialog = state.showLoadingDialog,
        inviteCode = state.inviteCode,
        {
            vm.inviteCodeChange(it)
        }, {
            navigator.navigateUp()
        }, {
            vm.save()
        }
    )
}

/**
 * Stateless: every value and event comes in as a parameter, which lets the preview render it
 * without a view model or navigator.
 */
@Composable
fun BindInviteCodeScreenContent(
    uiAction: UiAction,
    showLoadingDialog: Boolean,
    inviteCode: String,
    onInviteCodeChange: (String) -> Unit,
    onClickBack: () -> Unit,
    onClickSave: () -> Unit,
) {
    PageScaffold(
        containerColor = color_f8f8f8,
        uiAction = uiAction,
        showLoadingDialog = showLoadingDialog,
        topBar = {
            TitleBar(
                title = stringResource(R.string.mine_bind_invite_code),
                backgroundColor = color_ffffff,
                onClickStartIcon = onClickBack
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(top = 20.dp)
                .padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // The outer column uses SpaceBetween, so this group stays at the top and the save
            // button is pushed to the bottom.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.mine_fill_in_the_invite_code),
                    color = textColor666666,
                    fontSize = 12.sp

                )
                // The field is controlled: it shows only inviteCode from state, so typed text
                // appears once the view model updates state and the screen recomposes.
                GoodTextField(
                    value = inviteCode, onValueChange = onInviteCodeChange,
                    modifier = Modifier.fillMaxWidth().padding(top = 7.dp).height(52.dp),
                    maxLines = 1,
                    textSize = 15.sp,
                    textColor = textColor333333,
                    background = BackgroundComposeWithTextField.createBackgroundCompose(shape = RoundedCornerShape(10.dp), backgroundColor = color_ffffff),
                    cursorBrush = SolidColor(textColor333333),
                )
            }
            // Sits 100 dp above the bottom edge because of its bottom padding, and only forwards
            // the click; any checks on the code are left to the view model.
            ThemeButton(
                modifier = Modifier.fillMaxWidth().padding(bottom = 100.dp).height(44.dp),
                text = stringResource(R.string.mine_save),
                onClick = onClickSave
            )
        }
    }
}

@Preview
@Composable
fun BindInviteCodeScreenPreview() {
    // Uses an empty invite code and a success page action so the preview shows the plain form with
    // no loading dialog.
    BindInviteCodeScreenContent(
        uiAction = UiAction.showSuccessPage(),
        showLoadingDialog = false,
        inviteCode = "",
        onInviteCodeChange = {},
        onClickBack = {},
        onClickSave = {}
    )
}
