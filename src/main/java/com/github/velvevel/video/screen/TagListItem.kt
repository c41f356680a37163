/*
 * Draws one tag chip for a lazy list, looking up its TagInfo by index in the list given at
 * construction. The chip's fill and text colors depend on the tag's choose flag. A tap reports the
 * chip's index through onClickTag.
 */
package com.github.velvevel.video.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.github.velvevel.core.entity.video.TagInfo
import com.github.velvevel.core.ui.theme.color_f96648
import com.github.velvevel.core.ui.theme.color_ffffff
import com.github.velvevel.core.ui.theme.color.textColor666666
import com.github.velvevel.core.ui.theme.color.textColorFFFFFF

/**
 * Index must be a valid position in list, because every lookup uses list[index] with no bounds
 * check.
 */
private class TagListItem(
    private val list: List<TagInfo>,
    private val onClickTag: (Int) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // RoundedCornerShape(100) rounds each corner by 100 percent, giving a pill shape. clip
        // comes before clickable, so the ripple stays inside the pill. padding comes after
        // clickable, so the horizontal padding is part of the tap area.
        Box(
            modifier = Modifier
                .height(32.dp)
                .background(
                    color = if (list[index].choose) color_f96648 else color_ffffff,
                    shape = RoundedCornerShape(100)
                )
                .clip(RoundedCornerShape(100))
                .clickable {
                    // The callback receives the index rather than the TagInfo, so the caller must
                    // resolve it against the same list.
                    onClickTag.invoke(index)
                }
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            // Selected tags (choose true) show white text on the accent fill, and unselected tags
            // show grey text on white.
            Text(
                text = list[index].title,
                color = if (list[index].choose) textColorFFFFFF else textColor666666,
                fontSize = 14.sp
            )
        }
    }
}
