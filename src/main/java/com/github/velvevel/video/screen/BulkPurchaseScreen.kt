/*
 * Shows the bulk-purchase page for a video's chapters: a sticky header with the title and a
 * select-all toggle, a list of chapters, and a bottom bar with the chosen total and a buy button.
 * BulkPurchaseScreen gets the activity-scoped VideoDetailVM, collects its state and side effects,
 * and passes a plain VideoDetailState plus callbacks into BulkPurchaseScreenContent. That split
 * keeps the content composable stateless, so the preview can drive it with a hand-built state.
 * Clicks go back to the ViewModel, which publishes new state that recomposes the page.
 */
package com.github.velvevel.video.screen

import com.github.velvevel.core.composables.noRippleClickable
import com.github.velvevel.core.ui.theme.color.textColor333333
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.Alignment
import com.ramcosta.composedestinations.annotation.RootGraph
import com.ramcosta.composedestinations.spec.Direction
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSavedStateRegistryOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import com.github.velvevel.common.composables.ThemeButton
import com.github.velvevel.common.composables.TitleBar
import com.github.velvevel.common.di.localActivity
import com.github.velvevel.core.composables.PageScaffold
import com.github.velvevel.core.entity.video.VideoChapterDetailInfo
import com.github.velvevel.core.entity.video.VideoDetailVideoInfo
import com.github.velvevel.core.ext.formatDecimal
import com.github.velvevel.core.ui.theme.color_f6f6f6
import com.github.velvevel.core.ui.theme.color_ffffff
import com.github.velvevel.core.ui.theme.themeColor
import com.github.velvevel.core.ui.theme.color.textColor666666
import com.github.velvevel.video.R
import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState
import com.github.velvevel.video.screen.factory.VideoDetailViewModelFactory
import com.github.velvevel.video.screen.vm.VideoDetailVM
import com.hjq.toast.Toaster
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.collections.immutable.toPersistentList
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

@Composable
@Destination<RootGraph>(route = "BulkPurchaseScreen")
/**
 * Builds a factory on every recomposition, but ViewModelProvider only uses it when no
 * VideoDetailVM exists yet for this activity. Later calls return the stored instance, so this
 * screen works on the same state object as any other caller that uses the activity and class.
 */
fun BulkPurchaseScreen(navigator: DestinationsNavigator) {
    val owner = LocalSavedStateRegistryOwner.current
    val factory = VideoDetailViewModelFactory(owner)
    // ViewModel scoped to the hosting activity
    val vm = ViewModelProvider(localActivity, factory)[VideoDetailVM::class.java]
    // Reading vmState.value during composition subscribes the page, so each new state emitted by
    // the ViewModel recomposes the scaffold and content.
    val vmState = vm.collectAsState()
    // The recharge route is built from the effect's needDiamond and from the video id in the state
    // snapshot taken when the effect is handled, not when the page was composed. All other effect
    // types are ignored here.
    vm.collectSideEffect {
        when (it) {
            is VideoDetailEffect.Toast -> Toaster.show(it.text)
            is VideoDetailEffect.ShowRechargeDialog -> {
                val id = vmState.value.videoInfo?.id.orEmpty()
                navigator.navigate(Direction("RechargeDialog/${it.needDiamond}/$id"))
            }
            else -> {}
        }
    }
    // Because the ViewModel is scoped to the activity, it outlives this screen.
    // clearBulkPurchaseData is given to PageScaffold as its onDestroy hook so the screen's data is
    // not left behind in the shared instance.
    PageScaffold(
        onDestroy = vm::clearBulkPurchaseData,
        showLoadingDialog = vmState.value.showLoadingDialog,
        topBar = {
            TitleBar(
                title = stringResource(R.string.video_bulk_purchase),
                onClickStartIcon = { navigator.navigateUp() }
            )
        },
        containerColor = color_ffffff
    ) {
        // The scaffold's inner padding is applied here so the list starts below the title bar.
        BulkPurchaseScreenContent(
            modifier = Modifier
                .fillMaxSize()
                .padding(it),
            vmState = vmState.value,
            onClickChooseAll = vm::bulkPurchaseChooseAll,
            onClickItem = ChooseOneAction(vm),
            onClickConfirmBuy = BulkPurchaseAction(vm)
        )
    }
}


/**
 * Holds no state of its own. Every value comes from vmState, and every click is reported through
 * the three callbacks.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BulkPurchaseScreenContent(
    modifier: Modifier = Modifier,
    vmState: VideoDetailState,
    onClickChooseAll: () -> Unit,
    onClickItem: (Int) -> Unit,
    onClickConfirmBuy: () -> Unit
) {
    Column(modifier = modifier) {
        // weight(1f) lets the list take all the height the bottom bar does not use, so the bar
        // stays pinned at the bottom while the list scrolls.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            // LazyColumn keys must be unique. The fixed "header" key shares the key space with the
            // chapter ids used below.
            stickyHeader(
                key = "header",
            ) { ChapterListHeader(vmState = vmState, onClickChooseAll = onClickChooseAll) }

            // The item argument is discarded. The whole list and the index are passed instead, and
            // the result is invoked with this LazyItemScope as its receiver.
            itemsIndexed(
                items = vmState.chapterList,
                key = { _, info -> info.id },
                itemContent = { position, _ ->
                    BulkPurchaseItemContent(vmState.chapterList, onClickItem)(this, position)
                }
            )

        }
        // navigationBarsPadding comes before background, so the grey fill covers only the bar's
        // content area and not the system navigation-bar inset.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .background(color = color_f6f6f6)
                .padding(start = 17.dp, top = 8.dp, end = 12.dp, bottom = 10.dp)
        ) {
            Column(
                modifier = Modifier.weight(1f)
            ) {
                Column {
                    // The chosen total goes through formatDecimal before it is put into the string
                    // resource. The count on the next line is inserted as it stands.
                    Text(
                        text = stringResource(
                            R.string.video_x_hua_coin,
                            vmState.bulkPurchaseTotalChooseAmount.formatDecimal()
                        ),
                        color = themeColor,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    Text(
                        modifier = Modifier.padding(top = 3.dp),
                        text = stringResource(
                            R.string.video_total_x_episode,
                            vmState.bulkPurchaseTotalChooseCount
                        ),
                        color = textColor666666,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
            Spacer(modifier = Modifier.width(20.dp))
            // The lambda wrapper calls onClickConfirmBuy on each press and passes no arguments.
            ThemeButton(
                height = 44.dp,
                text = "确认购买",
                contentPaddingValues = PaddingValues(horizontal = 60.dp),
                onClick = { onClickConfirmBuy() }
            )
        }
    }
}

@Preview
@Composable
fun BulkPurchaseScreenContentPreview() {
    // Three chapters cover the visible cases: one free, one priced at 10.3 and already chosen, and
    // one with default fields.
    val vm = VideoDetailState(
        videoInfo = VideoDetailVideoInfo(
            title = "这是剧名称"
        ),
        chapterList = listOf(
            VideoChapterDetailInfo(
                id = "1",
                title = "1",
                isFree = 1
            ),
            VideoChapterDetailInfo(
                id = "2",
                title = "2",
                price = 10.3,
                isChosen = true
            ),
            VideoChapterDetailInfo(
                id = "3",
                title = "3"
            )
        ).toPersistentList()
    )
    BulkPurchaseScreenContent(
        vmState = vm,
        onClickChooseAll = {},
        onClickItem = {},
        onClickConfirmBuy = {}
    )
}

/**
 * 批量购买列表的头部：剧名和全选/取消全选。
 */
@Composable
private fun ChapterListHeader(vmState: VideoDetailState, onClickChooseAll: () -> Unit) {
    // The white background is needed because the sticky header is drawn over rows that scroll
    // under it. Without it, those rows would show through.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color_ffffff)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) with one line and an ellipsis lets a long title shrink, so the select-all
        // text always keeps its space at the end of the row.
        Text(
            text = vmState.videoInfo?.title.orEmpty(),
            modifier = Modifier.weight(1f),
            color = textColor333333,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        // bulkPurchaseIsChooseAll is true while a locked chapter is still unchosen.
        Text(
            text = stringResource(if (vmState.bulkPurchaseIsChooseAll) R.string.video_select_all else R.string.video_delete_select_all),
            modifier = Modifier.noRippleClickable { onClickChooseAll() },
            color = themeColor,
            fontSize = 14.sp
        )
    }
}
