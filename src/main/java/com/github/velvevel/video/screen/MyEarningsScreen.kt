/*
 * Shows a paginated list of earnings records from MyEarningsVM, with pull-to-refresh, load-more
 * and a dialog that explains earnings. MyEarningsScreen collects the view model's state and its
 * toast side effects. It copies the refresh and load flags into an UltraSwipeRefreshState and
 * passes the list to MyEarningsContent, which draws one MyEarningsContentItem per entry. The
 * question-mark image in the title bar opens the dialog through the view model, and both of the
 * dialog's buttons close it again. Error and empty pages retry through firstLoad.
 */
package com.github.velvevel.video.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.github.velvevel.common.composables.TitleBar
import com.github.velvevel.core.composables.DefaultRefreshLazyColumn
import com.github.velvevel.core.composables.MessageDialog
import com.github.velvevel.core.composables.PageScaffold
import com.github.velvevel.core.composables.noRippleClickable
import com.github.velvevel.core.entity.video.MyEarningInfo
import com.github.velvevel.core.toaster.ToasterUtil
import com.github.velvevel.core.ui.theme.color_cccccc
import com.github.velvevel.core.ui.theme.color_f8f8f8
import com.github.velvevel.core.ui.theme.color_ffffff
import com.github.velvevel.core.ui.theme.color.textColor333333
import com.github.velvevel.core.ui.theme.color.textColor999999
import com.github.velvevel.video.R
import com.github.velvevel.video.screen.contract.MyEarningsEffect
import com.github.velvevel.video.screen.vm.MyEarningsVM
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.king.ultraswiperefresh.rememberUltraSwipeRefreshState
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

@Composable
fun MyEarningsScreen(
    navigator: DestinationsNavigator,
    vm: MyEarningsVM = viewModel(),
) {
    // Delegating with by means every composable that reads state recomposes when the view model
    // emits a new state.
    val state by vm.collectAsState()
    // Toast is the only effect handled here, and its text goes straight to ToasterUtil.
    vm.collectSideEffect {
        when (it) {
            is MyEarningsEffect.Toast -> ToasterUtil.show(it.text)
        }
    }
    // The swipe state is remembered across recompositions, so its indicator keeps its position
    // while the list recomposes.
    val refreshState = rememberUltraSwipeRefreshState()
    // The effect runs again only when one of the two flags changes. For example, when the view
    // model sets isRefreshing back to false after a refresh, the indicator is told to stop.
    LaunchedEffect(state.isRefreshing, state.isLoadMore) {
        refreshState.isRefreshing = state.isRefreshing
        refreshState.isLoading = state.isLoadMore
    }

    // Both retry callbacks point at firstLoad, so an error page and an empty page reload in the
    // same way.
    PageScaffold(
        showLoadingDialog = state.showLoadingDialog,
        uiAction = state.uiAction,
        uiErrorRetry = vm::firstLoad,
        uiEmptyRetry = vm::firstLoad,
        topBar = {
            TitleBar(
                title = stringResource(id = R.string.video_my_earnings),
                backgroundColor = color_f8f8f8,
                onClickStartIcon = { navigator.navigateUp() },
                actions = {
                    titleBarContent(vm)
                },
            )
        },
        containerColor = color_ffffff
    ) { values ->
        MyEarningsContent(
            values = values,
            state = refreshState,
            list = state.list,
            hasMore = state.hasMore,
            onRefresh = vm::refresh,
            onLoadMore = vm::loadMore,
        )
    }

    // The dialog sits outside the scaffold and overlays the whole page. Its body text comes from
    // state.incomeDesc, and dismissing it or pressing confirm both hide it.
    MessageDialog(
        visible = state.showEarningsIntroduceInfoDialog,
        title = stringResource(id = R.string.video_description_of_earnings),
        content = state.incomeDesc,
        confirmButton = stringResource(id = R.string.video_confirm),
        onDismissRequest = vm::hideEarningsIntroduceInfoDialogState,
        onClickConfirm = vm::hideEarningsIntroduceInfoDialogState,
    )
}


/**
 * The title bar's question mark, which opens the earnings description dialog.
 */
@Composable
private fun titleBarContent(vm: MyEarningsVM) {
    // The size of 46dp minus 12dp of padding on each side leaves 22dp for the icon. The click
    // modifier comes after the padding, so it covers that inner area.
    Image(
        painter = painterResource(R.drawable.video_ic_question_mark),
        contentDescription = null,
        modifier = Modifier
            .size(46.dp)
            .padding(12.dp)
            .noRippleClickable { vm.showEarningsIntroduceInfoDialogState() }
    )
}

/**
 * The scaffold's padding values are applied here so the list starts below the title bar and is not
 * drawn beneath it.
 */
@Composable
private fun MyEarningsContent(
    values: PaddingValues,
    state: UltraSwipeRefreshState,
    list: List<MyEarningInfo>,
    hasMore: Boolean,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
) {
    DefaultRefreshLazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(values),
        refreshState = state,
        list = list,
        onRefresh = onRefresh,
        onLoadMore = onLoadMore,
        hasMore = hasMore,
    ) {
        // Items are added by index with no key, so the list tracks each row by its position.
        items(list.size) { index ->
            val info = list[index]
            MyEarningsContentItem(info)
        }
    }
}

/**
 * Each record shows its description and status on the first line, its creation time and value on
 * the second, and a thin divider underneath.
 */
@Composable
private fun MyEarningsContentItem(info: MyEarningInfo) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color_ffffff)
            .padding(horizontal = 12.dp)
            .padding(top = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // SpaceBetween pushes the second text to the right edge, and the same holds for the
            // next row.
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = info.desc,
                    color = textColor333333,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                )
                // A status value of 2 draws the label in the lighter grey, and any other value
                // uses the darker text colour.
                Text(
                    text = info.statusStr,
                    color = if (info.status == 2) textColor999999 else textColor333333,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = info.createdAt,
                    modifier = Modifier.padding(top = 8.dp),
                    color = textColor999999,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                )
                Text(
                    text = info.value,
                    modifier = Modifier.padding(top = 8.dp),
                    color = textColor333333,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
            // The padding comes before the height and background, which gives a 12dp gap above a
            // 0.5dp grey line. Only the line itself is coloured.
            Spacer(
                Modifier
                    .padding(top = 12.dp)
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(color_cccccc)
            )
        }
    }
}
