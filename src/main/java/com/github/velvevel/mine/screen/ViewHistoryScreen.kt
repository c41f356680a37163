/*
 * Shows the user's viewing history as a three-column grid of video cards with pull-to-refresh and
 * load-more, backed by ViewHistoryVM in the orbit MVI style. The screen reads VM state through
 * collectAsState and reacts to one-off effects through collectSideEffect: a Toast, or opening a
 * video detail through the external navigator. Refresh and loading flags flow from VM state into a
 * locally remembered swipe-refresh state. The clear icon in the title bar only shows a
 * confirmation dialog, and clearing happens from that dialog's confirm button. Card taps send only
 * a list index back to the VM.
 */
package com.github.velvevel.mine.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.github.velvevel.common.composables.TitleBar
import com.github.velvevel.core.composables.DefaultRefreshLazyGrid
import com.github.velvevel.core.composables.MessageDialog
import com.github.velvevel.core.composables.PageScaffold
import com.github.velvevel.core.composables.noRippleClickable
import com.github.velvevel.core.entity.video.VideoCollectInfo
import com.github.velvevel.core.toaster.ToasterUtil
import com.github.velvevel.core.ui.theme.Color_ffffff
import com.github.velvevel.core.ui.theme.color.textColor333333
import com.github.velvevel.core.ui.theme.color.textColor666666
import com.github.velvevel.core.ui.theme.color.textColor999999
import com.github.velvevel.core.ui.theme.color.textColorFFFFFF
import com.github.velvevel.mine.R
import com.github.velvevel.mine.router.navigator.ModuleMineExternalNavigator
import com.github.velvevel.mine.screen.contract.ViewHistoryEffect
import com.github.velvevel.mine.screen.vm.ViewHistoryVM
import com.king.ultraswiperefresh.rememberUltraSwipeRefreshState
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import ua.hospes.lazygrid.GridCells
import ua.hospes.lazygrid.itemsIndexed

/**
 * The destination is registered on the root graph. vm defaults to viewModel(), so the instance
 * comes from the surrounding ViewModelStoreOwner rather than being recreated on each
 * recomposition.
 */
@Composable
@Destination<RootGraph>
fun ViewHistoryScreen(
    navigator: DestinationsNavigator,
    externalNavigator: ModuleMineExternalNavigator,
    vm: ViewHistoryVM = viewModel()
) {
    val state by vm.collectAsState()
    // Effects are handled once each, not replayed from state. OpenVideoDetail carries both videoId
    // and chapterId, so the detail screen opens at the chapter stored for that entry.
    vm.collectSideEffect {
        when (it) {
            is ViewHistoryEffect.Toast -> ToasterUtil.show(it.text)
            is ViewHistoryEffect.OpenVideoDetail -> {
                externalNavigator.navigateToVideoDetail(it.videoId, it.chapterId)
            }
        }
    }
    // The swipe-refresh state belongs to this composable, not the VM. The two effects below copy
    // each flag whenever its value changes, so the grid's indicators follow VM state. Without them
    // a started refresh or load-more would never be shown as finished.
    val refreshState = rememberUltraSwipeRefreshState()
    LaunchedEffect(state.isRefreshing) {
        refreshState.isRefreshing = state.isRefreshing
    }
    LaunchedEffect(state.isLoading) {
        refreshState.isLoading = state.isLoading
    }
    // Visibility depends only on state.showMessageDialog. Confirm does not call hideMessageDialog
    // here, so closing the dialog after confirming depends on clearViewHistory changing that flag.
    MessageDialog(
        visible = state.showMessageDialog,
        title = stringResource(R.string.mine_tips),
        content = stringResource(R.string.mine_confirm_clear_view_history),
        confirmButton = stringResource(R.string.mine_confirm),
        cancelButton = stringResource(R.string.mine_cancel),
        onClickConfirm = {
            vm.clearViewHistory()
        }, onClickCancel = {
            vm.hideMessageDialog()
        }, onDismissRequest = {
            vm.hideMessageDialog()
        })
    // Both the empty retry and the error retry call firstLoad, the same call that pull-to-refresh
    // uses.
    PageScaffold(
        uiAction = state.uiAction,
        showLoadingDialog = state.showLoadingDialog,
        containerColor = Color_ffffff,
        topBar = {
            TitleBar(
                title = stringResource(R.string.mine_view_history),
                onClickStartIcon = { navigator.navigateUp() },
                actions = {
                    // Clearing asks first: the dialog above confirms it.
                    Image(
                        painter = painterResource(R.drawable.mine_ic_clear),
                        contentDescription = stringResource(R.string.mine_clear_empty),
                        modifier = Modifier
                            .padding(end = 12.dp)
                            .size(20.dp)
                            .noRippleClickable { vm.showMessageDialog() }
                    )
                }
            )
        },
        uiEmptyRetry = {
            vm.firstLoad()
        },
        uiErrorRetry = {
            vm.firstLoad()
        }
    ) {
        // padding(it) applies the scaffold's inner padding so the hint text and grid start below
        // the title bar.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(it), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.mine_view_history_tips),
                modifier = Modifier.padding(start = 12.dp, top = 10.dp, end = 12.dp),
                color = textColor999999,
                fontSize = 12.sp,
            )
            // onRefresh restarts from firstLoad and onLoadMore appends through loadMore. hasMore
            // from state is passed with them.
            DefaultRefreshLazyGrid(modifier = Modifier.fillMaxSize(),
                columns = GridCells.Fixed(3),
                refreshState = refreshState,
                list = state.list,
                onRefresh = {
                    vm.firstLoad()
                }, onLoadMore = {
                    vm.loadMore()
                }, contentPadding = PaddingValues(
                    vertical = 24.dp,
                    horizontal = 12.dp
                ), verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                hasMore = state.hasMore,
                content = {
                    itemsIndexed(state.list) { index, item ->
                        Item(item) {
                            // Only the position is sent. Because items come from
                            // itemsIndexed(state.list), the index lines up with the VM's list as
                            // long as that list is what was rendered.
                            vm.clickItem(index)
                        }
                    }
                })
        }
    }

}

/**
 * Draws one history card: a clickable cover with an episode-count overlay, then a one-line title,
 * then a chapter line.
 */
@Composable
fun Item(item: VideoCollectInfo, itemClick: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // The aspect ratio is width divided by height, so a 100dp-wide cell gets a cover about
        // 132.8dp tall (100 / 0.7532467). Only this cover Box reacts to taps; the title and
        // chapter rows below it do not.
        Box(modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(0.7532467f)
            .noRippleClickable {
                itemClick()
            }) {
            // The placeholder and error images use the same default video drawable. Crop fills the
            // rounded clip without letterboxing.
            AsyncImage(
                model = item.img,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(6.dp)),
                placeholder = painterResource(com.github.velvevel.core.R.drawable.core_ic_default_video),
                error = painterResource(com.github.velvevel.core.R.drawable.core_ic_default_video),
                contentDescription = null,
                contentScale = ContentScale.Crop
            )
            // The Box's default alignment places this label at the cover's top-left corner. A null
            // chapterNum is shown as 0.
            Text(
                modifier = Modifier.padding(6.dp),
                text = stringResource(R.string.mine_total_x_episode, item.chapterNum ?: 0),
                fontSize = 10.sp,
                color = textColorFFFFFF
            )
        }

        // A null title is shown as an empty line. The title is limited to one line and ellipsized,
        // which keeps card heights equal across a grid row.
        Text(
            modifier = Modifier.padding(top = 3.dp),
            text = item.title ?: "",
            fontSize = 12.sp,
            color = textColor333333,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Row(modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically) {
            Image(
                modifier = Modifier.size(15.dp),
                painter = painterResource(R.drawable.mine_ic_episode),
                contentDescription = null,
                contentScale = ContentScale.Fit
            )

            // When type is 1, chapterTitle is shown as it is. For any other type it is inserted
            // into the mine_episode_x format string.
            Text(
                text = if (item.type == 1) item.chapterTitle else stringResource(R.string.mine_episode_x, item.chapterTitle),
                fontSize = 11.sp,
                color = textColor666666
            )
            Spacer(modifier = Modifier.height(10.dp))
        }
    }

}


/**
 * Previews a single card built from a default VideoCollectInfo, with an empty click handler.
 */
@Composable
@Preview
fun ViewHistoryScreenPreview() {
    Item(VideoCollectInfo()) {

    }
}
