/*
 * Shows a user's collected videos as a three-column grid with pull-to-refresh, paging and an edit
 * mode for selecting and deleting entries, or a login prompt when no one is signed in.
 * CollectScreen reads state from CollectVM and copies its refresh and loading flags into a
 * swipe-refresh state. It then passes plain values and callbacks to ContentPage, which holds no
 * state of its own. ContentPage draws a header, then either the grid of Item cells or the prompt.
 * Taps travel back up as index-based callbacks that CollectScreen turns into VM calls or
 * navigation, so an index must still match state.list when the callback runs.
 */
package com.github.velvevel.video.screen

import com.ramcosta.composedestinations.spec.Direction
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.github.velvevel.core.R as CoreR
import com.github.velvevel.core.composables.CircularCheckbox
import com.github.velvevel.core.composables.PageScaffold
import com.github.velvevel.core.composables.DefaultRefreshLazyGrid
import com.github.velvevel.core.entity.UserInfo
import com.github.velvevel.core.entity.isLogin
import com.github.velvevel.core.entity.video.VideoCollectInfo
import com.github.velvevel.core.route.graph.OuterDestinationsNavigator
import com.github.velvevel.core.ui.theme.color.getTextColor000000
import com.github.velvevel.core.ui.theme.color.getTextColor333333
import com.github.velvevel.core.ui.theme.color.getTextColor666666
import com.github.velvevel.core.ui.theme.color.getTextColorFFFFFF
import com.github.velvevel.core.ui.theme.color_f8f8f8
import com.github.velvevel.core.ui.theme.getThemeColor
import com.github.velvevel.core.viewmodel.UiAction
import com.github.velvevel.video.R
import com.github.velvevel.video.screen.vm.CollectVM
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.king.ultraswiperefresh.rememberUltraSwipeRefreshState
import com.ramcosta.composedestinations.generated.video.destinations.VideoDetailScreenDestination
import kotlinx.collections.immutable.PersistentList
import org.orbitmvi.orbit.compose.collectAsState
import ua.hospes.lazygrid.GridCells
import ua.hospes.lazygrid.LazyGridState

@Composable
fun CollectScreen(
    outerNavigator: OuterDestinationsNavigator,
    lazyGridState: LazyGridState,
    tabPagerState: PagerState,
    vm: CollectVM = viewModel(),
) {
    // Delegated state from the orbit container; each new state recomposes the screen and pushes
    // fresh values into ContentPage.
    val state by vm.collectAsState()

    // The swipe-refresh state is remembered across recompositions, and its flags are driven only
    // from VM state by the effects below.
    val refreshState = rememberUltraSwipeRefreshState()
    // Keyed on the flag, so the effect reruns each time isRefreshing changes and copies the VM
    // value into the refresh indicator.
    LaunchedEffect(key1 = state.isRefreshing) {
        refreshState.isRefreshing = state.isRefreshing
    }
    // A separate effect for the load-more footer means a change to one flag does not rewrite the
    // other.
    LaunchedEffect(key1 = state.isLoading) {
        refreshState.isLoading = state.isLoading
    }

    // Status bar handling is enabled only while the outer tab pager is on page 0. Edit and cancel
    // both call toggleEditMode, so they depend on the VM flipping the flag. A tapped cell is
    // looked up in state.list by the grid's index, and both retry paths call firstLoad.
    ContentPage(
        uiAction = state.uiAction,
        showLoadingDialog = state.showLoadingDialog,
        lazyGridState = lazyGridState,
        enableStatusBar = tabPagerState.currentPage == 0,
        totalCount = state.totalCount,
        list = state.list,
        hasMore = state.hasMore,
        userInfo = state.userInfo,
        editMode = state.editMode,
        refreshState = refreshState,
        loginClick = {
            outerNavigator.navigator.navigate(Direction("LoginScreen"))
        },
        editClick = { vm.toggleEditMode() },
        cancelClick = { vm.toggleEditMode() },
        deleteClick = { vm.deleteCollect() },
        onCheckedChange = { index, _ -> vm.toggleChecked(index) },
        onClickItem = { index ->
            outerNavigator.navigator.navigate(VideoDetailScreenDestination(state.list[index].videoId, ""))
        },
        retry = { vm.firstLoad() },
        onRefresh = { vm.refresh() },
        onLoadMore = {
            vm.loadMore()
        }
    )
}


/**
 * Builds the page from parameters alone, so it can be rendered with fixed values; every user
 * action leaves through a callback.
 */
@Composable
fun ContentPage(
    uiAction: UiAction,
    showLoadingDialog: Boolean,
    lazyGridState: LazyGridState,
    enableStatusBar: Boolean,
    totalCount: Int,
    list: PersistentList<VideoCollectInfo>,
    hasMore: Boolean,
    userInfo: UserInfo?,
    editMode: Boolean,
    refreshState: UltraSwipeRefreshState,
    loginClick: () -> Unit,
    editClick: () -> Unit,
    cancelClick: () -> Unit,
    deleteClick: () -> Unit,
    onCheckedChange: (index: Int, isChecked: Boolean) -> Unit,
    onClickItem: (index: Int) -> Unit,
    retry: () -> Unit,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
) {
    // The scaffold gets the current uiAction, and its error and empty retries both call the same
    // retry callback.
    PageScaffold(
        modifier = Modifier.fillMaxSize(),
        showLoadingDialog = showLoadingDialog,
        statusBarDarkIcon = true,
        containerColor = color_f8f8f8,
        enableStatusBar = enableStatusBar,
        uiAction = uiAction,
        uiErrorRetry = { retry() },
        uiEmptyRetry = { retry() },
        topBar = {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.BottomStart
            ) {
                // The background image sets the header height, and the avatar row below is
                // overlaid at its bottom-start corner, 28dp above the edge.
                Image(
                    painter = painterResource(id = R.drawable.video_collect_top_bg),
                    contentDescription = "",
                    modifier = Modifier.fillMaxWidth(),
                )

                Row(
                    modifier = Modifier.padding(start = 12.dp, end = 12.dp, bottom = 28.dp),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // The avatar URL is null when there is no user, and loading or failure falls
                    // back to the default avatar, cropped into a circle.
                    AsyncImage(
                        model = userInfo?.avatar,
                        contentDescription = "",
                        modifier = Modifier
                            .size(56.dp)
                            .clip(CircleShape),
                        placeholder = painterResource(id = CoreR.drawable.core_ic_default_avatar),
                        error = painterResource(id = CoreR.drawable.core_ic_default_avatar),
                        contentScale = ContentScale.Crop,
                    )

                    // When isLogin() is true the user is read with `!!` and a null nickname
                    // becomes an empty string; otherwise the not-logged-in label is shown.
                    val nickname = if(userInfo.isLogin()) userInfo!!.nickname ?: "" else stringResource(id = R.string.video_not_login_in)

                    // The 56dp height matches the avatar size, so the name and badge are centred
                    // against the avatar.
                    Column(
                        modifier = Modifier
                            .padding(start = 7.dp)
                            .height(56.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = nickname,
                            modifier = Modifier,
                            color = getTextColor000000(),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                        // The VIP badge shows only when `isVip` is exactly 1. Null or a missing
                        // user count as not VIP.
                        if(userInfo?.isVip == 1){
                            Image(
                                painter = painterResource(id = R.drawable.video_collect_ic_top_vip),
                                contentDescription = "",
                            )
                        }
                    }
                }
            }
        },
        content = { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Login state picks between the collection grid and the login prompt; the header
                // above is drawn in both cases.
                if(userInfo.isLogin()) {
                    Row(
                        modifier = Modifier
                            .padding(horizontal = 12.dp)
                            .padding(top = 17.dp)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The count comes from totalCount in state, not from list.size, so it does
                        // not depend on how many pages are loaded.
                        Text(
                            text = stringResource(id = R.string.video_my_collect_x, totalCount),
                            color = getTextColor000000()
                        )

                        // Edit mode swaps the edit icon for the cancel text and the delete icon.
                        if (editMode) {
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text(
                                    text = stringResource(id = R.string.video_cancel),
                                    modifier = Modifier
                                        .clickable(onClick = cancelClick)
                                        .padding(horizontal = 5.dp),
                                    color = getTextColor666666(),
                                    fontSize = 14.sp
                                )
                                // deleteClick carries no selection. The chosen entries are
                                // whatever the list marks with isChosen.
                                Image(
                                    painter = painterResource(id = R.drawable.video_ic_collect_delete),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .padding(start = 22.dp)
                                        .size(16.dp)
                                        .clickable(onClick = deleteClick)
                                )
                            }
                        } else {
                            // Outside edit mode only this icon appears, and tapping it enters edit
                            // mode through editClick.
                            Image(
                                painter = painterResource(id = R.drawable.video_ic_edit),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(16.dp)
                                    .clickable(onClick = editClick)
                            )
                        }
                    }

                    // Pull-to-refresh is turned off while in edit mode. Load-more runs through
                    // onLoadMore, with hasMore telling the grid whether more pages exist.
                    DefaultRefreshLazyGrid(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(top = 10.dp),
                        columns = GridCells.Fixed(3),
                        lazyGridState = lazyGridState,
                        refreshState = refreshState,
                        list = list,
                        onRefresh = onRefresh,
                        onLoadMore = onLoadMore,
                        enableRefresh = !editMode,
                        hasMore = hasMore,
                        contentPadding = PaddingValues(horizontal = 12.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        // Cells are keyed by position, and that same index is passed up to
                        // onCheckedChange and onClickItem. A callback therefore addresses
                        // list[index] of the list that was composed.
                        items(list.size) { index ->
                            Item(
                                info = list[index],
                                editMode = editMode,
                                onCheckedChange = { onCheckedChange(index, it) },
                                onClickItem = { onClickItem(index) }
                            )
                        }
                    }
                }else{
                    //未登录
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ){
                        // The signed-out prompt fills the content area and is centred on both
                        // axes.
                        Image(
                            painter = painterResource(id = R.drawable.video_ic_not_login),
                            contentDescription = "",
                            modifier = Modifier.size(186.dp, 136.dp)
                        )

                        // The button only calls loginClick; CollectScreen navigates to the
                        // "LoginScreen" route.
                        Button(
                            onClick = loginClick,
                            modifier = Modifier.padding(top = 39.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = getThemeColor()),
                            contentPadding = PaddingValues(horizontal = 60.dp, vertical = 12.dp)
                        ){
                            Text(text = stringResource(id = CoreR.string.core_login))
                        }
                    }
                }
            }
        }
    )
}


/**
 * Draws one grid cell: a cover with a view-count overlay and, in edit mode, a selection checkbox,
 * with the title underneath.
 */
@Composable
fun Item(
    info: VideoCollectInfo,
    editMode: Boolean,
    onCheckedChange: (isChecked: Boolean) -> Unit,
    onClickItem: () -> Unit,

    ) {
    Column {
        // The aspect ratio is width divided by height, so a cell 100dp wide is about 133.7dp tall.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.7478992f)
                .composed {
                    // Wrapped in composed so remember can run inside the modifier. Passing a null
                    // indication removes the press ripple, while the remembered interaction source
                    // keeps the same instance for each cell.
                    val interactionSource = remember {
                        MutableInteractionSource()
                    }
                    clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = onClickItem
                    )
                },
            contentAlignment = Alignment.TopStart
        ) {
            // The cover has an error painter but no placeholder, so nothing is drawn until the
            // image loads or fails.
            AsyncImage(
                model = info.img,
                contentDescription = "",
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(10.dp)),
                error = painterResource(id = CoreR.drawable.core_ic_default_video),
                contentScale = ContentScale.Crop,
            )
            // The checkbox appears only in edit mode and shows info.isChosen, so it redraws only
            // when the list in state changes. CollectScreen ignores the boolean it reports and
            // toggles by index.
            if (editMode) {

                // Anchored to the top-end corner of the cover, with 10dp of padding and an 18dp
                // size.
                CircularCheckbox(
                    modifier = Modifier
                        .padding(10.dp)
                        .size(18.dp)
                        .align(Alignment.TopEnd),
                    checked = info.isChosen,
                    onCheckedChange = onCheckedChange,
                    uncheckedIconRes = R.drawable.video_ic_collect_check_d,
                    checkedIconRes = R.drawable.video_ic_collect_check_s,
                )
            }

            // View count sits at the bottom-start of the cover in white 10sp text, shown as the
            // raw number.
            Row(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.video_ic_collect_view_count),
                    contentDescription = "",
                    modifier = Modifier.size(10.dp)
                )
                Text(
                    text = info.viewNum.toString(),
                    modifier = Modifier.padding(start = 3.dp),
                    color = getTextColorFFFFFF(),
                    fontSize = 10.sp
                )
            }
        }

        // The title is one line below the cover, ellipsised, and a null title shows as empty text.
        Text(
            text = info.title ?: "",
            modifier = Modifier.padding(top = 3.dp),
            color = getTextColor333333(),
            fontSize = 12.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
