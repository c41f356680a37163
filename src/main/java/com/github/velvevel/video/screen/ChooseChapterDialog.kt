/*
 * Renders a chapter-picker sheet whose data comes from the VideoDetailVM that is shared at
 * activity scope, and whose clicks are reported back to that view model. The main composable shows
 * the video title with a close arrow and an optional horizontal row of PV items. Below that it
 * shows either a paged grid of chapter groups with a title indicator above it, or an empty
 * placeholder. Every tile is drawn by ChooseChapterDialogChapterItem, which highlights the tile
 * whose id matches currentChapterId and overlays a lock icon on locked chapters.
 */
package com.github.velvevel.video.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSavedStateRegistryOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.github.velvevel.common.composables.ThemeButton
import com.github.velvevel.common.di.getLocalActivity
import com.github.velvevel.core.composables.TextBoldPagerIndicator
import com.github.velvevel.core.composables.noRippleClickable
import com.github.velvevel.core.entity.video.VideoChapterDetailInfo
import com.github.velvevel.core.mmkv.ConfigRepository
import com.github.velvevel.core.ui.theme.color.getTextColor000000
import com.github.velvevel.core.ui.theme.color.getTextColor333333
import com.github.velvevel.core.ui.theme.color.getTextColor999999
import com.github.velvevel.core.ui.theme.color.getTextColorFFFFFF
import com.github.velvevel.core.ui.theme.color.getThemeColor
import com.github.velvevel.core.ui.theme.color_f6f6f6
import com.github.velvevel.core.ui.theme.color_f99b21
import com.github.velvevel.core.ui.theme.color_fff1ed
import com.github.velvevel.video.R
import com.github.velvevel.core.R as CoreR
import com.github.velvevel.video.screen.factory.VideoDetailViewModelFactory
import com.github.velvevel.video.screen.vm.VideoDetailVM
import com.lt.compose_views.compose_pager.ComposePager
import com.lt.compose_views.compose_pager.ComposePagerState
import com.lt.compose_views.compose_pager.rememberComposePagerState
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.ResultBackNavigator
import org.orbitmvi.orbit.compose.collectAsState

/**
 * 选集弹窗
 * */
@Composable
fun ChooseChapterDialog(navigator: DestinationsNavigator, resultNavigator: ResultBackNavigator<Boolean>) {
    val nestedSavedStateRegistryOwner = LocalSavedStateRegistryOwner.current
    // ViewModelProvider uses this factory only when the activity's store holds no VideoDetailVM
    // yet; otherwise the existing instance is returned and the factory is ignored.
    val factory = VideoDetailViewModelFactory(nestedSavedStateRegistryOwner)
    // 与详情页共用 Activity 范围内的 VideoDetailVM
    val vm: VideoDetailVM = ViewModelProvider(getLocalActivity(), factory)[VideoDetailVM::class.java]
    // Each state change in the orbit container recomposes this sheet, so the highlight and lock
    // icons follow the view model after clickChapter or a purchase.
    val vmState by vm.collectAsState()

    // The indicator and the pager both use this one state. The indicator reads its offset and
    // selected-index flows from it, and tapping a title moves the pager through setPageIndex.
    val pagerState: ComposePagerState = rememberComposePagerState()
    // The whole sheet scrolls vertically when its content is taller than the screen. Horizontal
    // LazyRow children are allowed inside this vertical scroll.
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .navigationBarsPadding()
            .fillMaxWidth()
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val topRowModifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp)
        Row(
            modifier = topRowModifier,
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // While videoInfo is still null, the title is drawn as an empty string instead of
            // failing.
            val title = vmState.videoInfo?.title ?: ""
            Text(
                text = title,
                modifier = Modifier.padding(top = 16.dp),
                color = getTextColor000000(),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )

            val imageModifier =
                Modifier
                    .padding(top = 20.dp, end = 18.dp)
                    .size(15.dp)
            Image(
                painter = painterResource(id = R.drawable.video_ic_arrow_bottom_space),
                contentDescription = null,
                modifier = imageModifier
                    .noRippleClickable {
                        // Closes the sheet without passing a result back.
                        resultNavigator.navigateBack()
                    },
                contentScale = ContentScale.Fit
            )
        }
        val pvList = vmState.pvList
        // A null or empty PV list hides both the section header and the row.
        if (pvList?.isNotEmpty() == true) {
            Text(
                text = stringResource(R.string.video_pv_and_bts),
                modifier = Modifier.padding(start = 14.dp, top = 16.dp, end = 14.dp),
                color = getTextColor000000(),
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold
            )
            LazyRow(
                modifier = Modifier.padding(top = 7.dp),
                contentPadding = PaddingValues(horizontal = 14.dp),
                reverseLayout = false,
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                itemsIndexed(pvList) { _, pvInfo ->
                    ChooseChapterDialogChapterItem(pvInfo, vmState.currentChapterId) {
                        // A PV click selects that item and then closes the sheet. A grid tile
                        // click, by contrast, only selects and leaves the sheet open.
                        vm.clickChapter(pvInfo.id)
                        resultNavigator.navigateBack()
                    }
                }
            }
        }
        // chapterGroupList holds one list per page, so its size is the page count.
        val size = vmState.chapterGroupList.size
        if (size > 0) {
            val chapterGroupTitleList = vmState.chapterGroupTitleList
            TextBoldPagerIndicator(
                chapterGroupTitleList,
                pagerState.createChildOffsetPercentFlow(),
                pagerState.createCurrSelectIndexFlow(),
                14.sp,
                14.sp,
                getTextColor999999(),
                getTextColor333333(),
                Color.Transparent,
                FontWeight.Normal,
                FontWeight.Medium,
                {
                    // `it` is the tapped title index; the pager then scrolls, and its flows update
                    // the indicator.
                    pagerState.setPageIndex(it)
                }, modifier = Modifier
                    .padding(vertical = 18.dp)
                    .height(25.dp)
                    .clipToBounds(), 30.dp
            )

            // The fixed 280dp height gives the lazy grid inside a bounded height, which a lazy
            // vertical list needs when it sits inside the vertical scroll above.
            ComposePager(
                vmState.chapterGroupList.size, Modifier
                    .fillMaxWidth()
                    .height(280.dp), pagerState
            ) {
                // Six fixed columns with square tiles. On a 360dp-wide screen each tile is (360 −
                // 28 padding − 5×10 gaps) / 6 = 47dp wide and tall.
                LazyVerticalGrid(
                    GridCells.Fixed(6), modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(horizontal = 14.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // `index` is the pager's page index. For example, with three groups, page 1
                    // shows chapterGroupList[1].
                    items(vmState.chapterGroupList[index]) { chapterInfo ->
                        ChooseChapterDialogChapterItem(chapterInfo, vmState.currentChapterId) {
                            vm.clickChapter(chapterInfo.id)
                        }
                    }
                }
            }
            // 存在未解锁的章节且开启付费时显示购买按钮
            val b = vmState.totalList.find { it.isLocked }?.isLocked
            // find returns the first locked chapter or null, so b is either true or null and never
            // false. The buttons also appear only in the non-empty branch, so they stay hidden
            // when chapterGroupList is empty.
            if (b != null && ConfigRepository.HAS_PAY) {
                val bottomModifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .padding(bottom = 30.dp)
                Row(
                    modifier = bottomModifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Both buttons have weight 1f, so they split the row width equally after the
                    // 8dp spacer. This button passes color_f99b21 explicitly; the second omits the
                    // colour and gets ThemeButton's default.
                    ThemeButton(
                        Modifier.weight(1f), color_f99b21, 44.dp, stringResource(R.string.video_bulk_purchase),
                        fontWeight = FontWeight.Normal,
                        fontColor = getTextColorFFFFFF(), fontSize = 14.sp, onClick = {
                            vm.clickBulkPurchase()
                        }
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    ThemeButton(
                        Modifier.weight(1f), height = 44.dp, text = stringResource(R.string.video_whole_purchase),
                        fontWeight = FontWeight.Normal,
                        fontColor = getTextColorFFFFFF(), fontSize = 14.sp, onClick = {
                            vm.buyVideoNeedCheckBalance()
                        }
                    )
                }
            }

        } else {
            // With no chapter groups, this branch shows only a heading and a placeholder; no
            // indicator, pager or purchase buttons appear.
            Text(
                text = stringResource(R.string.video_anthology),
                modifier = Modifier.padding(start = 14.dp, top = 13.dp, end = 14.dp),
                color = getTextColor333333(),
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )
            EmptyChapter()
        }

    }
}

/**
 * Draws one square chapter tile. The outer Box aligns to TopEnd so the lock icon sits in the
 * top-right corner, while the inner full-size Box centres the title. A tile whose id equals
 * currentChapterId gets both a tinted background and the theme text colour; all other tiles are
 * grey with black text.
 */
@Composable
fun ChooseChapterDialogChapterItem(chapterInfo: VideoChapterDetailInfo, currentChapterId: String, onItemClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .background(
                color = if (chapterInfo.id == currentChapterId) color_fff1ed else color_f6f6f6, shape = RoundedCornerShape(4.dp)
            )
            .noRippleClickable {
                // The tile only forwards the click; the caller decides whether to select, close or
                // both.
                onItemClick()
            },
        contentAlignment = Alignment.TopEnd
    ) {
        Box(
            modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center
        ) {
            // This uses the same id comparison as the background, so the colour and background
            // always change together.
            val color = if (chapterInfo.id == currentChapterId) {
                getThemeColor()
            } else getTextColor000000()
            Text(
                text = chapterInfo.title,
                color = color,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
        }
        // The lock icon is added as the outer Box's second child, so it is drawn on top of the
        // title.
        if (chapterInfo.isLocked) {
            Image(
                painter = painterResource(id = R.drawable.video_ic_choose_chapter_locked), contentDescription = null, modifier = Modifier.size(18.dp), contentScale = ContentScale.Fit
            )
        }
    }
}

/**
 * Shows a 300dp-high "no content" placeholder, used when the video has no chapter groups.
 */
@Composable
fun EmptyChapter() {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .height(300.dp)
    ) {
        val (image, text) = createRefs()
        // At 20% of the 300dp height, the image's top edge sits 60dp below the layout top.
        val topGuideline = createGuidelineFromTop(0.2f)
        Image(
            painter = painterResource(id = CoreR.drawable.core_ic_empty),
            modifier = Modifier
                .width(135.dp)
                .constrainAs(image) {
                    top.linkTo(topGuideline)
                    start.linkTo(parent.start)
                    // Linking both start and end to the parent centres the 135dp image
                    // horizontally.
                    end.linkTo(parent.end)
                },
            contentDescription = "",
            contentScale = ContentScale.Fit
        )

        Text(
            text = stringResource(id = CoreR.string.core_no_content), modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 10.dp)
                .constrainAs(text) {
                    // The text hangs from the image's bottom edge, so its 10dp top padding is the
                    // gap between them. It is centred the same way as the image.
                    top.linkTo(image.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }, color = getTextColor999999(), fontSize = 14.sp, fontWeight = FontWeight.Normal
        )
    }

}
