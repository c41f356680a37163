/*
 * Shows the liked dramas as a three-column paged grid driven by MyLikeVM's Orbit state. The
 * state's list, hasMore and loading flags feed the grid, its pull states and the scaffold; pulling
 * down calls refresh, reaching the end calls loadMore, and both the empty and the error retry call
 * firstLoad. Toast side effects are shown as they arrive, and tapping a cover hands its video and
 * chapter ids to the external navigator.
 */
package com.github.velvevel.mine.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.github.velvevel.common.composables.TitleBar
import com.github.velvevel.core.composables.DefaultRefreshLazyGrid
import com.github.velvevel.core.composables.PageScaffold
import com.github.velvevel.core.composables.noRippleClickable
import com.github.velvevel.core.entity.video.VideoCollectInfo
import com.github.velvevel.core.toaster.ToasterUtil
import com.github.velvevel.core.ui.theme.color.textColor333333
import com.github.velvevel.core.ui.theme.color.textColor666666
import com.github.velvevel.core.ui.theme.color.textColorFFFFFF
import com.github.velvevel.core.ui.theme.color_ffffff
import com.github.velvevel.mine.R
import com.github.velvevel.mine.router.navigator.ModuleMineExternalNavigator
import com.github.velvevel.mine.screen.contract.MyLikeEffect
import com.github.velvevel.mine.screen.vm.MyLikeVM
import com.king.ultraswiperefresh.rememberUltraSwipeRefreshState
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import ua.hospes.lazygrid.GridCells
import ua.hospes.lazygrid.itemsIndexed

/**
 * 我的点赞：点赞过的短剧，三列，下拉刷新、上拉加载更多；点一项打开那一集
 */
@Composable
fun MyLikeScreen(
    navigator: DestinationsNavigator,
    externalNavigator: ModuleMineExternalNavigator,
    vm: MyLikeVM = viewModel()
) {
    // A delegated read, so this composable recomposes whenever the view model reduces a new state.
    val state by vm.collectAsState()
    vm.collectSideEffect {
        when (it) {
            is MyLikeEffect.Toast -> ToasterUtil.show(it.text)
        }
    }
    // isRefreshFinished / isLoadMoreFinished are raised while a refresh / next page is running.
    val refreshState = rememberUltraSwipeRefreshState()
    // Keyed on the flag, the effect runs again only when the flag's value changes, copying it into
    // the swipe-refresh state that the grid shows.
    LaunchedEffect(state.isRefreshFinished) {
        refreshState.isRefreshing = state.isRefreshFinished
    }
    LaunchedEffect(state.isLoadMoreFinished) {
        refreshState.isLoading = state.isLoadMoreFinished
    }
    // The title bar's back icon navigates up with the navigator of this destination.
    PageScaffold(
        uiAction = state.uiAction,
        showLoadingDialog = state.showLoadingDialog,
        containerColor = color_ffffff,
        topBar = {
            TitleBar(
                title = stringResource(R.string.mine_my_like),
                onClickStartIcon = { navigator.navigateUp() },
            )
        },
        uiEmptyRetry = { vm.firstLoad() },
        uiErrorRetry = { vm.firstLoad() }
    ) {
        // Three fixed columns share the width left after 12 dp side padding and two 10 dp gaps;
        // each new row starts 20 dp below the previous one.
        DefaultRefreshLazyGrid(
            modifier = Modifier
                .fillMaxSize()
                .padding(it),
            columns = GridCells.Fixed(3),
            refreshState = refreshState,
            list = state.list,
            onRefresh = { vm.refresh() },
            onLoadMore = { vm.loadMore() },
            contentPadding = PaddingValues(vertical = 24.dp, horizontal = 12.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            hasMore = state.hasMore,
            content = {
                itemsIndexed(state.list) { _, item ->
                    MyLikeItem(item) {
                        // The liked episode is opened through the external navigator with both its
                        // video id and its chapter id.
                        externalNavigator.navigateToVideoDetail(item.videoId, item.chapterId)
                    }
                }
            })
    }
}

/**
 * One grid cell: the cover with the episode number over it, a single-line title, and the like
 * count.
 */
@Composable
private fun MyLikeItem(item: VideoCollectInfo, itemClick: () -> Unit) {
    Column(modifier = Modifier
        .fillMaxWidth()
        .noRippleClickable { itemClick() }) {
        // The box height follows from the column width through the fixed aspect ratio, so every
        // cover in a row is the same size and taller than it is wide.
        Box(modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(0.7532467f)) {
            // The same default drawable shows while loading and when loading fails; Crop fills the
            // rounded box without distorting the image.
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
            // Declared after the image inside the Box, so it is drawn over the cover's top-left
            // corner.
            Text(
                modifier = Modifier.padding(6.dp),
                text = stringResource(R.string.mine_episode_x, item.sort),
                fontSize = 10.sp,
                color = textColorFFFFFF
            )
        }
        // A null title becomes an empty line, and long titles are cut to one line with an
        // ellipsis.
        Text(
            modifier = Modifier.padding(top = 3.dp),
            text = item.title ?: "",
            fontSize = 12.sp,
            color = textColor333333,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                modifier = Modifier.size(15.dp),
                painter = painterResource(R.drawable.mine_ic_my_like_video_item_like),
                contentDescription = null,
                contentScale = ContentScale.Fit
            )
            // A null like count shows as 0.
            Text(text = "${item.likeNum ?: 0}", fontSize = 11.sp, color = textColor666666)
        }
    }
}
