/*
 * Draws one row of a bulk-purchase chapter list inside a lazy list: a title, then a check control
 * for locked chapters or an unlocked label for the rest, then a thin divider. The class holds the
 * chapter list and one click callback. The lazy list calls invoke with an index, reads that item,
 * and reports the same index back on every tap. No selection state lives here: the check control
 * only reflects item.isChosen, so a tap shows up only after the caller updates the list and
 * recomposition runs.
 */
package com.github.velvevel.video.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.github.velvevel.core.composables.CircularCheckbox
import com.github.velvevel.core.entity.video.VideoChapterDetailInfo
import com.github.velvevel.core.ui.theme.color_cbcbcb
import com.github.velvevel.core.ui.theme.color_cccccc
import com.github.velvevel.core.ui.theme.color_f8f8f8
import com.github.velvevel.core.ui.theme.color.textColor333333
import com.github.velvevel.core.ui.theme.color.textColor999999
import com.github.velvevel.video.R

internal class BulkPurchaseItemContent(
    private val items: List<VideoChapterDetailInfo>,
    private val onClickItem: (position: Int) -> Unit
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // items[index] throws when the index is out of range, so the lazy list's item count must
        // match items.size.
        val item = items[index]
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // Taps on unlocked rows also reach the callback, so the caller must decide
                    // what a tap on an unlocked chapter does.
                    onClickItem.invoke(index)
                }
                .background(if (item.isLocked) Color.Transparent else color_f8f8f8)
                .padding(
                    horizontal = 12.dp
                )
                .padding(
                    top = 12.dp,
                )

        ) {

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // weight(1f) lets the title take the leftover width, so the trailing control keeps
                // its size and a long title is cut with an ellipsis.
                Text(
                    text = stringResource(R.string.video_x_episode, item.title),
                    modifier = Modifier.weight(1f),
                    color = textColor333333,
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                )

                if (item.isLocked) {
                    // Tapping the check control and tapping the row both call onClickItem with the
                    // same index, so the caller sees one kind of event.
                    CircularCheckbox(
                        Modifier
                            .padding(6.dp)
                            .size(15.dp),
                        item.isChosen,
                        {
                            onClickItem.invoke(index)
                        },
                        R.drawable.video_ic_collect_check_d,
                        R.drawable.video_ic_collect_check_s,
                        ColorFilter.tint(color_cbcbcb)
                    )
                } else {
                    Text(
                        text = stringResource(R.string.video_unlocked),
                        modifier = Modifier,
                        color = textColor999999,
                        fontSize = 10.sp,
                        overflow = TextOverflow.Ellipsis,
                    )
                }


            }

            // The top padding sits outside the background, so the row gets 15dp of empty space
            // above a 0.5dp coloured divider line.
            Spacer(
                Modifier.padding(
                    top = 15.dp,
                )
                    .background(color_cccccc)
                    .height(0.5.dp)
                    .fillMaxWidth()
            )
        }
    }
}
