/*
 * Shows a notice list screen driven by NoticeVM's Orbit state, with pull-to-refresh and load-more
 * paging. State is collected from the view model, and its refreshing and loading flags are copied
 * into the swipe-refresh state. Toast side effects are shown through ToasterUtil. User actions go
 * back to the view model: readAll from the title bar, firstLoad from the empty and error retry
 * slots, refresh and loadMore from the list, and switchOpen with an item index when a row is
 * tapped. NoticeItem draws one entry, and its expanded state and colours come from NoticeInfo's
 * isOpen and status fields.
 */
package com.github.velvevel.mine.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.items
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
import com.github.velvevel.core.composables.noRippleClickable
import com.github.velvevel.core.entity.mine.NoticeInfo
import com.github.velvevel.core.toaster.ToasterUtil
import com.github.velvevel.core.ui.theme.color_ffffff
import com.github.velvevel.core.ui.theme.color.textColor000000
import com.github.velvevel.core.ui.theme.color.textColor333333
import com.github.velvevel.core.ui.theme.color.textColor999999
import com.github.velvevel.mine.R
import com.github.velvevel.mine.screen.contract.NoticeEffect
import com.github.velvevel.mine.screen.vm.NoticeVM
import com.king.ultraswiperefresh.rememberUltraSwipeRefreshState
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

@Composable
@Destination<RootGraph>
fun NoticeScreen(
    navigator: DestinationsNavigator,
    vm: NoticeVM = viewModel()
) {
    val uiState = vm.collectAsState() //收集状态
    // Only Toast effects are handled; any other effect type falls into the empty branch and is
    // dropped.
    vm.collectSideEffect { sideEffect ->
        when (sideEffect) {
            is NoticeEffect.Toast -> {
                ToasterUtil.show(sideEffect.text)
            }
            else -> {}
        }
    }
    // Only the LaunchedEffect below sets this state. The view model's flags therefore decide when
    // the refresh and load-more indicators show, not the gesture alone.
    val smartRefreshState = rememberUltraSwipeRefreshState()
    //监听状态变化更新刷新布局到状态
    LaunchedEffect(
        key1 = uiState.value.isRefreshing,
        key2 = uiState.value.isLoading,
        block = {
            smartRefreshState.isRefreshing = uiState.value.isRefreshing
            smartRefreshState.isLoading = uiState.value.isLoading
        }
    )

    // The empty and error retry slots both point at firstLoad. uiAction and showLoadingDialog are
    // passed straight from state, so the scaffold's overlays follow the view model.
    PageScaffold(
        topBar = {
            TitleBar(
                title = stringResource(R.string.mine_my_message),
                onClickStartIcon = { navigator.navigateUp() }
            ){
                // This goes in the title bar's trailing slot. A tap calls readAll without a
                // ripple, and the resulting list change arrives through the collected state.
                Text(
                    text = stringResource(R.string.mine_read_all),
                    modifier = Modifier
                        .padding(end = 12.dp)
                        .noRippleClickable { vm.readAll() },
                    color = textColor333333,
                    fontSize = 14.sp
                )
            }
        },
        uiEmptyRetry = vm::firstLoad,
        uiErrorRetry = vm::firstLoad,
        containerColor = color_ffffff,
        uiAction = uiState.value.uiAction,
        showLoadingDialog = uiState.value.showLoadingDialog
    ) { paddingValues ->
        DefaultRefreshLazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            refreshState = smartRefreshState,
            list = uiState.value.list,
            onRefresh = vm::refresh,
            onLoadMore = vm::loadMore,
            hasMore = uiState.value.hasMore,
            contentPadding = PaddingValues(12.dp, 20.dp),
            verticalArrangement = Arrangement.spacedBy(30.dp),
        ) {
            // Rows are built from the same list that DefaultRefreshLazyColumn receives, so both
            // always see one snapshot of state.
            items(uiState.value.list) { item ->
                NoticeItem(item){
                    // The index is found with indexOf, which scans the current list by equals and
                    // returns the first equal entry. Two equal notices would therefore both map to
                    // the first one's index.
                    vm.switchOpen(uiState.value.list.indexOf(item))
                }
            }
        }
    }
}


@Composable
@Preview
fun NoticeItemPreview() {
    // Uses a default-constructed NoticeInfo and an empty click handler, so the preview shows the
    // collapsed layout.
    NoticeItem(NoticeInfo()) {

    }
}

@Composable
fun NoticeItem(noticeInfo: NoticeInfo, onItemClick: () -> Unit) {
    // The target is -180 when open and 0 when closed. Toggling isOpen animates the arrow between
    // the two angles instead of snapping.
    val rotateAngle by animateFloatAsState(
        targetValue = if (noticeInfo.isOpen) {
            -180f
        } else {
            0f
        },
        label = ""
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .noRippleClickable {
                onItemClick()
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Image(
            painter = painterResource(id = R.drawable.mine_ic_notice_icon),
            contentDescription = null,
            modifier = Modifier.size(40.dp)
        )

        // The weight of 1 gives this column all width left after the 40dp icon and 15dp arrow. A
        // long title is then ellipsized to one line instead of pushing the arrow out.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = noticeInfo.title,
                color = if (noticeInfo.status == 1) {
                    textColor999999
                } else {
                    textColor000000
                },
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // This block is shown only while isOpen is true and animates in and out. It repeats
            // the title at 12sp under the single-line heading.
            AnimatedVisibility(visible = noticeInfo.isOpen) {
                Text(
                    text = noticeInfo.title,
                    modifier = Modifier.padding(top = 2.dp),
                    color = if (noticeInfo.status == 1) {
                        textColor999999
                    } else {
                        textColor333333
                    },
                    fontSize = 12.sp
                )
            }
            Text(
                text = noticeInfo.showTime,
                modifier = Modifier.padding(top = 8.dp),
                color = if (noticeInfo.status == 1) {
                    textColor999999
                } else {
                    textColor333333
                },
                fontSize = 12.sp
            )
        }
        Image(
            painter = painterResource(id = R.drawable.mine_ic_arrow_bottom_space),
            contentDescription = null,
            modifier = Modifier
                .size(15.dp)
                .graphicsLayer {
                    // Rotating about the X axis flips the arrow vertically. At -180 degrees it is
                    // drawn upside down, which marks an expanded row.
                    this.rotationX = rotateAngle
                }
        )
    }
}
