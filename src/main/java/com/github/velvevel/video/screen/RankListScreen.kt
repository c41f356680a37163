/*
 * Shows a ranked video list for one type, with pull-to-refresh at the top and load-more at the
 * bottom. The list is driven by a RankListVM created with the given typeId. Its state is read
 * through collectAsState, and its one-shot effects through collectSideEffect. The VM's refresh and
 * load-more status enums are copied into two refresh-layout states so the spinners follow the VM.
 * Each row is a RankListItem card that navigates to the video detail route by realVideoId, and the
 * first three rows also draw a rank badge over the card.
 */
package com.github.velvevel.video.screen

import com.ramcosta.composedestinations.spec.Direction
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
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
import androidx.compose.ui.text.font.FontWeight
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
import com.github.velvevel.core.entity.video.RankVideoInfo
import com.github.velvevel.core.ext.formatViewCount
import com.github.velvevel.core.route.RoutePath
import com.github.velvevel.core.toaster.ToasterUtil
import com.github.velvevel.core.ui.theme.Color_f8f8f8
import com.github.velvevel.core.ui.theme.Color_ffffff
import com.github.velvevel.core.ui.theme.color.getTextColor000000
import com.github.velvevel.core.ui.theme.color.getTextColor333333
import com.github.velvevel.core.ui.theme.color.getTextColor666666
import com.github.velvevel.video.R
import com.github.velvevel.video.screen.contract.RankListEffect
import com.github.velvevel.video.screen.vm.RankListVM
import com.lt.compose_views.refresh_layout.rememberRefreshLayoutState
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * typeId is only handed to the view model. typeName is only used as the title bar text.
 */
@Composable
fun RankListScreen(navigator: DestinationsNavigator, typeId: String = "", typeName: String = "") {
    // The initializer lambda runs only when no RankListVM exists yet in the owner's store. A later
    // recomposition with a different typeId keeps the existing VM and its original typeId.
    val vm = viewModel<RankListVM> {
        RankListVM(typeId = typeId)
    }
    // Reading vmState through the delegate makes this composable recompose whenever the VM
    // publishes a new state.
    val vmState by vm.collectAsState()

    // Side effects are one-shot events, so toasts are not replayed on recomposition.
    // RankListEffect.Toast is the only case handled and shows its text.
    vm.collectSideEffect {
        when (it) {
            is RankListEffect.Toast -> ToasterUtil.show(it.text)
        }
    }

    // Two independent layout states are kept. This one is for the top pull, and its action calls
    // vm.refresh(). The one below is for the bottom edge, and its action calls vm.loadMore().
    val refreshContentStateEnum = rememberRefreshLayoutState {
        vm.refresh()
    }
    val loadMoreContentStateEnum = rememberRefreshLayoutState {
        vm.loadMore()
    }
    // The effect is keyed on the VM's enum, so it reruns on every change and pushes the value into
    // the layout state. Without it the refresh indicator would not learn that the VM finished or
    // restarted.
    LaunchedEffect(vmState.refreshContentStateEnum) {
        refreshContentStateEnum.setRefreshState(vmState.refreshContentStateEnum)
    }
    // Same mirroring for the bottom edge. loadMoreIsFinish below also stops further loading once
    // hasMore is false.
    LaunchedEffect(vmState.loadMoreContentStateEnum) {
        loadMoreContentStateEnum.setRefreshState(vmState.loadMoreContentStateEnum)
    }

    // Retry from the scaffold's error UI calls firstLoad rather than refresh.
    PageScaffold(
        containerColor = Color_f8f8f8,
        uiAction = vmState.uiAction,
        uiErrorRetry = vm::firstLoad,
        topBar = {
            TitleBar(
                typeName,
                Color_ffffff,
                getTextColor000000(),
                onClickStartIcon = {
                    navigator.popBackStack()
                }
            )
        },
        showLoadingDialog = vmState.showLoadingDialog
    ) { paddingValues ->
        DefaultRefreshLayout(
            topRefreshLayoutState = refreshContentStateEnum,
            bottomRefreshLayoutState = loadMoreContentStateEnum,
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            loadMoreIsFinish = !vmState.hasMore,
        ) {
            // PaddingValues(12.dp, 10.dp) gives 12dp left and right and 10dp top and bottom.
            // spacedBy adds 10dp only between cards, not before the first or after the last.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(12.dp, 10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // The zero-based index goes to RankListItem, where it chooses the badge. Taps
                // navigate with info.realVideoId.
                itemsIndexed(vmState.list) { index, info ->
                    RankListItem(
                        index,
                        info,
                        onClickItem = {
                            navigator.navigate(Direction(RoutePath.getVideoDetailScreenPath(info.realVideoId)))
                        }
                    )
                }
            }
        }
    }
}

/**
 * Index values 0, 1 and 2 get a badge image. Any other index, including negative ones, gets none.
 */
@Composable
fun RankListItem(index: Int, rankVideoInfo: RankVideoInfo, onClickItem: () -> Unit) {
    // A Box is used so the badge, declared after the Row, is drawn on top of the card at the
    // top-start corner.
    Box(
        modifier = Modifier.run {
            // Inside run the receiver is Modifier, so this chain starts from
            // Modifier.fillMaxWidth(). The white rounded background is applied before the click
            // handler.
            fillMaxWidth()
                .background(color = Color_ffffff, shape = RoundedCornerShape(10.dp))
                .noRippleClickable(onClick = onClickItem)
        },
    ) {
        Row(modifier = Modifier.fillMaxWidth()) {
            // The cover takes 129×171dp plus 10dp padding on every side. If loading fails, the
            // core default video drawable is shown.
            AsyncImage(
                model = rankVideoInfo.cover,
                contentDescription = null,
                modifier = Modifier
                    .padding(10.dp)
                    .size(129.dp, 171.dp)
                    .clip(shape = RoundedCornerShape(10.dp)),
                error = painterResource(com.github.velvevel.core.R.drawable.core_ic_default_video),
                contentScale = ContentScale.Crop // 裁剪填充
            )
            // The column's 171dp height plus 10dp of padding above and below gives 191dp, the same
            // total height as the padded cover. This keeps the text block level with the image.
            Column(
                modifier = Modifier
                    .padding(vertical = 10.dp)
                    .padding(end = 10.dp)
                    .fillMaxWidth()
                    .height(171.dp),
            ) {
                // The title is held to one line and cut with an ellipsis.
                Text(
                    text = rankVideoInfo.title,
                    color = getTextColor333333(),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // The description shows at most 3 lines at a 14sp line height, about 42sp, before
                // the ellipsis.
                Text(
                    modifier = Modifier.fillMaxWidth().padding(top = 5.dp),
                    text = rankVideoInfo.desc,
                    color = getTextColor666666(),
                    fontSize = 12.sp,
                    lineHeight = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3
                )
                // The weighted Spacer takes all leftover height in the 171dp column. This pushes
                // the play, like and episode lines to the bottom edge.
                Spacer(modifier = Modifier.weight(1f))
                // viewNum goes through formatViewCount and is inserted into the video_play_x
                // format string. The like and episode lines follow the same pattern.
                Text(
                    text = stringResource(
                        R.string.video_play_x,
                        rankVideoInfo.viewNum.formatViewCount()
                    ),
                    color = getTextColor666666(),
                    fontSize = 12.sp,
                    lineHeight = 12.sp
                )
                Text(
                    modifier = Modifier.padding(top = 6.dp),
                    text = stringResource(
                        R.string.video_like_x,
                        rankVideoInfo.likeNum.formatViewCount()
                    ),
                    color = getTextColor666666(),
                    fontSize = 12.sp,
                    lineHeight = 12.sp
                )

                // The row holds a single text, so SpaceBetween places it at the start.
                Row(
                    modifier = Modifier.padding(top = 6.dp).fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = stringResource(
                            R.string.video_episode_x,
                            rankVideoInfo.chapterNum.formatViewCount()
                        ),
                        color = getTextColor666666(),
                        fontSize = 12.sp,
                        lineHeight = 12.sp
                    )
                }
            }
        }
        // The badges are 27×32dp with a 3dp start inset and no top padding, so they sit on the
        // card's top-left corner over the cover.
        when (index) {
            0 -> {
                Image(
                    painter = painterResource(R.drawable.video_ic_rank_1),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 3.dp)
                        .size(27.dp, 32.dp),
                    contentScale = ContentScale.Fit
                )
            }

            1 -> {
                Image(
                    painter = painterResource(R.drawable.video_ic_rank_2),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 3.dp)
                        .size(27.dp, 32.dp),
                    contentScale = ContentScale.Fit
                )
            }

            2 -> {
                Image(
                    painter = painterResource(R.drawable.video_ic_rank_3),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 3.dp)
                        .size(27.dp, 32.dp),
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}

/**
 * The preview uses index 0 so the first badge appears. Only title and desc are set, and the other
 * RankVideoInfo fields take their defaults. The long description exercises the three-line
 * ellipsis.
 */
@Composable
@Preview
fun RankListItemPreview() {
    RankListItem(
        0,
        RankVideoInfo(
            title = "123123",
            desc = "这是内容描述这是内容描述这是内容描述这是内容描述这是内容描述这是内容描述这是内容描述这是内容描述这是内容描述这是内容描述这是内容描述"
        ), {})
}
