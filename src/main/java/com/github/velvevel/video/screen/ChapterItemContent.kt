/*
 * Renders one chapter cell of a lazy list: a 90dp-wide column holding a cropped 3:4 cover image
 * above a title of at most two lines, with the whole cell clickable through chapterItemClickable.
 * The title uses the theme color when this chapter's id equals the id of the entry at
 * currentPlayIndex in the state's totalList, and the grey text color otherwise. Because
 * vmState.value is read during composition, a change to the state recomposes the cell and moves
 * the highlight.
 */
package com.github.velvevel.video.screen

import com.github.velvevel.video.screen.contract.VideoDetailState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.github.velvevel.core.R
import com.github.velvevel.core.entity.video.VideoChapterDetailInfo
import com.github.velvevel.core.ui.theme.color.getTextColor999999
import com.github.velvevel.core.ui.theme.color.getThemeColor
import com.github.velvevel.video.screen.vm.VideoDetailVM
import com.ramcosta.composedestinations.result.ResultBackNavigator

class ChapterItemContent(
    private val items: List<VideoChapterDetailInfo>,
    private val vm: VideoDetailVM,
    private val navigator: ResultBackNavigator<Boolean>,
    private val vmState: State<VideoDetailState>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        p1: LazyItemScope,
        p2: Int
    ) {
        // p2 must be a valid index into items, or this throws.
        val item = items[p2]
        Column(
            modifier = Modifier
                .width(90.dp)
                .chapterItemClickable(
                    enabled = true,
                    onClickLabel = null,
                    role = null,
                    vm = vm,
                    index = p2,
                    navigator = navigator
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // With width 90dp and aspect 3:4, the image is 120dp tall; a failed load shows the
            // default video drawable instead.
            AsyncImage(
                model = item.cover,
                modifier = Modifier
                    .width(90.dp)
                    .aspectRatio(3f / 4)
                    .clip(RoundedCornerShape(6.dp)),
                contentDescription = null,
                error = painterResource(R.drawable.core_ic_default_video),
                contentScale = ContentScale.Crop
            )
            // An out-of-range currentPlayIndex gives null through getOrNull rather than throwing,
            // and the comparison is then against null.
            Text(
                text = item.title,
                color = if (item.id == vmState.value.totalList
                        .getOrNull(vmState.value.currentPlayIndex)?.id
                ) getThemeColor()
                else getTextColor999999(),
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
    }
}
