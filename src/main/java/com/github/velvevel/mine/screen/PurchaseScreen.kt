/*
 * Shows the user's purchased videos as a three-column staggered grid that supports pull-to-refresh
 * and load-more. PurchaseScreen reads state and one-off toast effects from PurchaseVM through
 * Orbit, and pushes the view model's refresh and load-more status into two refresh-layout states.
 * Those layout states call back into vm.refresh() and vm.loadMore() when the user pulls. Each
 * entry is drawn by PurchaseItem, and tapping one hands its movieId to the external navigator to
 * open the video detail.
 */
package com.github.velvevel.mine.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import com.github.velvevel.common.composables.DefaultRefreshLayout
import com.github.velvevel.common.composables.TitleBar
import com.github.velvevel.core.composables.PageScaffold
import com.github.velvevel.core.composables.noRippleClickable
import com.github.velvevel.core.entity.mine.PurchaseVideoInfo
import com.github.velvevel.core.toaster.ToasterUtil
import com.github.velvevel.core.ui.theme.color_f8f8f8
import com.github.velvevel.core.ui.theme.color_ffffff
import com.github.velvevel.core.ui.theme.color.textColor666666
import com.github.velvevel.mine.R
import com.github.velvevel.mine.router.navigator.ModuleMineExternalNavigator
import com.github.velvevel.mine.screen.contract.PurchaseEffect
import com.github.velvevel.mine.screen.vm.PurchaseVM
import com.lt.compose_views.refresh_layout.rememberRefreshLayoutState
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * Wires PurchaseVM to the page, which takes its empty and error overlays from the scaffold and its
 * paging from DefaultRefreshLayout.
 */
@Composable
fun PurchaseScreen(
    navigator: DestinationsNavigator,
    externalNavigator: ModuleMineExternalNavigator,
    vm: PurchaseVM = viewModel(),
) {
    // Recomposes whenever the view model's state changes, so every state.value read below always
    // shows the latest list and flags.
    val state = vm.collectAsState()
    // Toast is the only effect handled, so each one becomes a ToasterUtil message.
    vm.collectSideEffect { sideEffect ->
        when (sideEffect) {
            is PurchaseEffect.Toast -> ToasterUtil.show(sideEffect.text)
        }
    }
    //刷新
    val refreshState = rememberRefreshLayoutState { vm.refresh() }
    // Keyed on the enum, so this runs only when the refresh status changes. It copies that status
    // into the layout so the top indicator starts or stops to match the view model.
    LaunchedEffect(state.value.refreshContentStateEnum) {
        refreshState.setRefreshState(state.value.refreshContentStateEnum)
    }
    //加载更多
    val loadMoreState = rememberRefreshLayoutState { vm.loadMore() }
    // Does the same for the bottom indicator, keyed on the load-more status.
    LaunchedEffect(state.value.loadMoreContentStateEnum) {
        loadMoreState.setRefreshState(state.value.loadMoreContentStateEnum)
    }
    // uiAction decides whether the scaffold shows content, an empty view or an error view. Both
    // retry paths call firstLoad() rather than refresh().
    PageScaffold(
        showLoadingDialog = state.value.showLoadingDialog,
        topBar = {
            TitleBar(
                title = stringResource(R.string.mine_purchased),
                onClickStartIcon = { navigator.navigateUp() },
                actions = {
                    IconButton(onClick = { navigator.navigateUp() }) {
                        // The action icon and the start icon both call navigateUp(), so either one
                        // leaves the screen.
                        Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
                    }
                }
            )
        },
        containerColor = color_f8f8f8,
        uiAction = state.value.uiAction,
        uiEmptyRetry = { vm.firstLoad() },
        uiErrorRetry = { vm.firstLoad() },
    ) { padding ->
        DefaultRefreshLayout(
            modifier = Modifier.padding(padding),
            topRefreshLayoutState = refreshState,
            bottomRefreshLayoutState = loadMoreState,
            loadMoreIsFinish = !state.value.hasMore,
        ) {
            // When the list is empty, the refresh layout gets no child content.
            if (state.value.list.isNotEmpty()) {
                // Fixed(3) splits the width into three equal columns with 5dp gaps. Cell height
                // then comes from each item's own aspect ratio.
                LazyVerticalStaggeredGrid(
                    modifier = Modifier.fillMaxSize(),
                    columns = StaggeredGridCells.Fixed(3),
                    contentPadding = PaddingValues(vertical = 5.dp),
                    verticalItemSpacing = 5.dp,
                    horizontalArrangement = Arrangement.spacedBy(5.dp)
                ) {
                    // Each item opens the video detail for its movieId when tapped.
                    items(state.value.list) { item ->
                        PurchaseItem(item) {
                            externalNavigator.navigateToVideoDetail(item.movieId, "")
                        }
                    }
                }
            }

        }
    }

}

/**
 * Draws one card: a cover with the episode count and title overlaid, then a footer row with an
 * icon and the sort number.
 */
@Composable
fun PurchaseItem(
    item: PurchaseVideoInfo,
    onItemClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = color_ffffff,
                shape = RoundedCornerShape(6.dp)
            )
            .noRippleClickable { onItemClick() }
    ) {
        // Height follows from width at 154/116. For example, a 100dp-wide cell gives a cover about
        // 132.8dp tall.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(116f / 154f)
        ) {
            // The same default drawable is shown while loading and on failure. Only the top
            // corners are rounded, so the cover sits flush with the footer.
            AsyncImage(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(topStart = 6.dp, topEnd = 6.dp)),
                model = item.img,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                error = painterResource(id = com.github.velvevel.core.R.drawable.core_ic_default_video),
                placeholder = painterResource(id = com.github.velvevel.core.R.drawable.core_ic_default_video)
            )
            // Stacked over the image inside the Box, SpaceBetween pins the episode count to the
            // top and the title to the bottom.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    modifier = Modifier.padding(7.dp),
                    text = stringResource(R.string.mine_total_x_episode, item.chapterNum),
                    fontSize = 10.sp,
                    color = color_ffffff
                )
                // The title is cut to one line with an ellipsis, so every cover keeps the same
                // height.
                Text(
                    modifier = Modifier.padding(7.dp),
                    text = item.title,
                    overflow = TextOverflow.Ellipsis,
                    fontSize = 12.sp,
                    maxLines = 1,
                    color = color_ffffff
                )
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 7.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.mine_ic_purchase_video),
                contentDescription = null,
                modifier = Modifier.size(15.dp)
            )
            // A null sort is shown as 0.
            Text(
                modifier = Modifier.padding(start = 5.dp),
                text = stringResource(R.string.mine_episode_x, item.sort ?: 0),
                overflow = TextOverflow.Ellipsis,
                fontSize = 11.sp,
                lineHeight = 12.sp,
                maxLines = 1,
                color = textColor666666
            )
        }
    }
}

/**
 * A very long title exercises the one-line ellipsis. Other fields use the entity's defaults, and
 * the click does nothing.
 */
@Preview
@Composable
fun PurchaseItemPreview() {
    PurchaseItem(
        PurchaseVideoInfo(title = "12312312ahsdghsagdhsgdfjhsgfhsdgfhsdgfhjgsdhjfgsdhjgfhsjd12312312ahsdghsagdhsgdfjhsgfhsdgfhsdgfhjgsdhjfgsdhjgfhsjd")
    ) {

    }
}
