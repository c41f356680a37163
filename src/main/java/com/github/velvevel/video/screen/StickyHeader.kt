/*
 * Renders a full-width white header row for a lazy list, with the video title on the left and a
 * tappable select-all label on the right. The title and the choose-all flag are read from the
 * given state snapshot each time the row composes. Taps go only to the choose-all callback, and
 * the row changes no state itself. The lazy item scope argument is not used.
 */
package com.github.velvevel.video.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.github.velvevel.core.composables.noCheckTapClickable
import com.github.velvevel.core.ui.theme.Color_ffffff
import com.github.velvevel.core.ui.theme.color.textColor3FA496
import com.github.velvevel.core.ui.theme.color.textColor666666
import com.github.velvevel.video.R
import com.github.velvevel.video.screen.contract.VideoDetailState

internal class StickyHeader(
    private val vmState: VideoDetailState,
    private val onClickChooseAll: () -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        Row(
            modifier = Modifier
                .background(
                    color = Color_ffffff
                )
                .fillMaxWidth()
                .padding(start = 12.dp, top = 8.dp, end = 6.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A weight of 1 gives the title only the width the label leaves, so a long title
            // ellipsizes instead of crowding out the label, and a null videoInfo or title shows as
            // empty text.
            Text(
                modifier = Modifier.weight(1f),
                text = vmState.videoInfo?.title ?: "",
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                color = textColor3FA496,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                modifier = Modifier
                    .noCheckTapClickable {
                        onClickChooseAll()
                    }
                    .padding(6.dp),
                text = if (vmState.bulkPurchaseIsChooseAll) {
                    stringResource(R.string.video_select_all)
                } else {
                    stringResource(R.string.video_delete_select_all)
                },
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                color = textColor666666,
            )
        }
    }
}
