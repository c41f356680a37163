/*
 * Shows a pull-to-refresh list of question entries held in QuestionQueryVM state, where tapping an
 * entry expands its content and flips its arrow. Data flows one way: the screen collects the view
 * model's state, renders uiState.list, and sends user actions back as calls to firstLoad, refresh
 * and switchOpen. The screen keeps no list state of its own. Side effects from the view model
 * arrive separately from state and are shown as toasts.
 */
package com.github.velvevel.mine.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.github.velvevel.common.composables.TitleBar
import com.github.velvevel.core.composables.DefaultRefreshLazyColumn
import com.github.velvevel.core.composables.PageScaffold
import com.github.velvevel.core.entity.mine.QuestionQueryInfo
import com.github.velvevel.core.ext.second2String
import com.github.velvevel.core.toaster.ToasterUtil
import com.github.velvevel.core.ui.theme.color_ffffff
import com.github.velvevel.core.ui.theme.color.getTextColor000000
import com.github.velvevel.core.ui.theme.color.getTextColor999999
import com.github.velvevel.mine.R
import com.github.velvevel.mine.screen.contract.QuestionQueryEffect
import com.github.velvevel.mine.screen.vm.QuestionQueryVM
import com.king.ultraswiperefresh.rememberUltraSwipeRefreshState
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

@Composable
@Destination<RootGraph>
fun QuestionQueryScreen(
    navigator: DestinationsNavigator,
    vm: QuestionQueryVM = viewModel()
) {
    // Delegating through collectAsState makes every read of uiState below recompose when the view
    // model emits new state.
    val uiState by vm.collectAsState()
    // Effects are one-off events kept apart from state, so a toast is shown once per emission and
    // is not replayed on recomposition.
    vm.collectSideEffect {
        when (it) {
            is QuestionQueryEffect.Toast -> {
                ToasterUtil.show(it.text)
            }
        }
    }

    // The swipe state belongs to the refresh column, so it has its own isRefreshing flag alongside
    // the view model's.
    val refreshState = rememberUltraSwipeRefreshState()
    // Keyed on the view model's flag, this copies each change into the swipe state, so the
    // indicator stops only when the view model reports that loading has finished.
    LaunchedEffect(uiState.isRefreshing) {
        refreshState.isRefreshing = uiState.isRefreshing
    }

    // Error and empty retries both restart with firstLoad, while a pull gesture calls refresh, so
    // the two paths can show loading differently.
    PageScaffold(
        showLoadingDialog = uiState.showLoadingDialog,
        topBar = {
            TitleBar(title = stringResource(R.string.mine_question_query), onClickStartIcon = {
                navigator.popBackStack()
            })
        },
        containerColor = color_ffffff,
        uiAction = uiState.uiAction,
        uiErrorRetry = {
            vm.firstLoad()
        },
        uiEmptyRetry = {
            vm.firstLoad()
        }
    ) { innerPadding ->
        DefaultRefreshLazyColumn(
            refreshState = refreshState,
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            list = uiState.list,
            onRefresh = {
                vm.refresh()
            },
            contentPadding = PaddingValues(vertical = 18.dp),
            verticalArrangement = Arrangement.spacedBy(30.dp),
        ) {
            // The index is the position in uiState.list, and switchOpen receives that same index,
            // so it relies on the view model using the same list order.
            itemsIndexed(
                items = uiState.list
            ) { index, item ->
                QuestionQueryItem(item) {
                    // No local state changes here; the item expands or collapses only once the
                    // view model emits a list in which that entry's isOpen has changed.
                    vm.switchOpen(index)
                }
            }
        }
    }

}

/**
 * Renders one entry from its data alone; the only state it holds is the arrow's animated angle.
 */
@Composable
fun QuestionQueryItem(info: QuestionQueryInfo, onItemClick: () -> Unit) {
    // 动画角度值
    val rotationValue by animateFloatAsState(targetValue = if (info.isOpen) -180f else 0f, label = "")
    // Because clickable comes before padding, the tap area also covers the 12dp horizontal
    // margins.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                onItemClick.invoke()
            }
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Image(
            painter = painterResource(R.drawable.mine_ic_question_query_logo),
            contentDescription = null,
            modifier = Modifier.size(40.dp)
        )

        // With weight(1f), the text column takes the width left between the fixed 40dp logo and
        // the 15dp arrow, so a long title is ellipsized instead of pushing the arrow off the row.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = info.title,
                color = getTextColor000000(),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

            // The content is composed only while the entry is open, and it animates in and out as
            // isOpen changes.
            AnimatedVisibility(info.isOpen) {
                Text(
                    text = info.content,
                    modifier = Modifier.padding(top = 2.dp),
                    color = getTextColor999999(),
                    fontSize = 12.sp,
                )
            }

            Text(
                text = info.createdAt.second2String("yyyy-MM-dd HH:mm"),
                color = getTextColor999999(),
                fontSize = 12.sp,
                modifier = Modifier.padding(top = 8.dp),
            )
        }

        Image(
            painter = painterResource(R.drawable.mine_ic_arrow_bottom_black),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 6.dp)
                .size(15.dp)
                .graphicsLayer {
                    // Rotating about the horizontal axis by -180 mirrors the arrow top to bottom,
                    // so the downward arrow appears to point up when the entry is open.
                    rotationX = rotationValue
                },
        )
    }
}

/**
 * The long title exercises the single-line ellipsis next to the arrow.
 */
@Preview
@Composable
fun QuestionQueryItem() {
    // The white background matches the screen's container color, so the preview shows the text
    // colors as they appear on the screen.
    Box(modifier = Modifier.background(color_ffffff)) {
        QuestionQueryItem(
            QuestionQueryInfo(
                title = "asdaasdaasdaasdaasdaasdaasdaasdaasdaasdaasdaasdaasdaasdaasda",
                content = "sadasda"
            ),
        ) {}
    }
}
