/*
 * Shows a navigation destination that lets the user pick one tag from the tag list held by the
 * activity-scoped rank view model. The outer composable collects the view model's state and toast
 * side effects, then hands the tag list and two callbacks to a stateless content composable.
 * Tapping a tag passes that tag's index to the view model's `clickTag` and then navigates back,
 * while the arrow in the title bar only navigates back. The tag grid sits inside a vertically
 * scrolling column, so its height is computed in advance from the number of tags.
 */
package com.github.velvevel.video.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.github.velvevel.common.composables.TitleBarNoStatusBarsPadding
import com.github.velvevel.common.di.activityViewModel
import com.github.velvevel.common.viewmodel.contract.RankEffect
import com.github.velvevel.common.viewmodel.vm.RankVM
import com.github.velvevel.core.composables.noRippleClickable
import com.github.velvevel.core.entity.video.TagInfo
import com.github.velvevel.core.toaster.ToasterUtil
import com.github.velvevel.core.ui.theme.Color_f7f7f7
import com.github.velvevel.core.ui.theme.Color_f96648
import com.github.velvevel.core.ui.theme.Color_fff4f1
import com.github.velvevel.core.ui.theme.color.TextColor666666
import com.github.velvevel.video.R
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import kotlin.math.ceil

// 标签选择弹窗。
@Destination<RootGraph>
@Composable
fun ChooseTagDialog(navigator: DestinationsNavigator, vm: RankVM = activityViewModel()) {
    // Recomposes the screen whenever the view model's state, including its tag list, changes.
    val state by vm.collectAsState()
    val scrollState = rememberScrollState()
    // Only toast effects are acted on here, and every other effect is ignored on this screen.
    vm.collectSideEffect { effect ->
        when (effect) {
            is RankEffect.Toast -> ToasterUtil.show(effect.text)
            else -> {}
        }
    }
    // The tag callback sends the selection to the view model before navigating up. The close
    // callback is remembered per navigator, so it stays the same lambda across recompositions.
    ChooseTagDialogContent(
        scrollState = scrollState,
        list = state.tagList,
        onClickTag = {
            vm.clickTag(it, true)
            navigator.navigateUp()
        },
        onClickClose = remember(navigator) { { navigator.navigateUp() } }
    )
}

// 标签弹窗主体。
@Composable
private fun ChooseTagDialogContent(
    scrollState: ScrollState,
    list: List<TagInfo>,
    onClickTag: (Int) -> Unit,
    onClickClose: () -> Unit
) {
    // The grid below is a lazy layout inside this vertical scroll. It therefore needs a bounded
    // height, because a same-direction scrollable measured with unbounded height makes Compose
    // throw.
    Column(
        modifier = Modifier
            .navigationBarsPadding()
            .fillMaxWidth()
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TitleBarNoStatusBarsPadding(
            title = stringResource(R.string.video_all)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(vertical = 0.dp, horizontal = 18.dp)
                    .noRippleClickable(onClick = onClickClose), contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(R.drawable.video_ic_arrow_bottom_gray),
                    modifier = Modifier.size(18.dp, 12.dp),
                    contentScale = ContentScale.Fit,
                    contentDescription = null
                )
            }
        }
        // The extra 50 dp matches the bottom content padding. For example, 7 tags make 3 rows,
        // giving 3×34 + 2×14 = 130 dp, plus 50 for a height of 180 dp.
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 15.dp)
                .height(mathLazyVerticalGridHeight(list.size) + 50.dp),
            contentPadding = PaddingValues(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 50.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Items are keyed by position, so `onClickTag` receives the tag's index in the list
            // rather than the tag itself.
            items(list.size) {
                val item = list[it]
                // A tag with `choose` set gets the highlight background here and the highlight
                // text colour below.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(34.dp)
                        .background(
                            color = if (item.choose) Color_fff4f1 else Color_f7f7f7,
                            shape = RoundedCornerShape(100)
                        )
                        .clip(RoundedCornerShape(100))
                        .clickable(onClick = {
                            onClickTag(it)
                        })
                    , contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = item.title,
                        color = if (item.choose) Color_f96648 else TextColor666666,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal
                    )
                }
            }
        }
    }
}

/**
 * Computes the grid's content height from a fixed 3 columns, a 34 dp cell height and 14 dp row
 * spacing. These must match the values used in the grid, or the grid will be clipped or leave a
 * gap. A count of zero or less gives 0 dp.
 */
private fun mathLazyVerticalGridHeight(dataCount: Int): Dp {
    if (dataCount > 0) {
        // Float division followed by ceil rounds a partial row up, so 4 tags give 4/3 ≈ 1.33,
        // which becomes 2 rows.
        val showRow = ceil(dataCount / 3f).toInt()
        val itemHeight: Int = showRow * 34
        // Spacing only falls between rows, so one row adds no spacing and 2 rows add 14 dp.
        val mSpace: Int = (showRow - 1) * 14
        return (itemHeight + mSpace).dp
    } else {
        return 0.dp
    }
}

// 预览入口。
@Preview
@Composable
fun ChooseTagDialogContentPreview() {
    // With an empty list, the preview shows the title bar and a grid whose height is only the 50
    // dp bottom padding.
    ChooseTagDialogContent(
        scrollState = rememberScrollState(),
        list = emptyList(),
        onClickTag = {},
        onClickClose = {})
}
