/*
 * Renders one ranking card in a lazy list by looking up the rank type at the given position and
 * skipping it when its data is null. Otherwise it draws a fixed-width white rounded card with a
 * header row, the type name followed by a small icon, and then one RankItem row per entry in the
 * data list.
 */
package com.github.velvevel.video.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout

import com.github.velvevel.core.entity.video.RankTypeInfo
import com.github.velvevel.core.ui.theme.color_ffffff
import com.github.velvevel.core.ui.theme.color.textColor000000
import com.github.velvevel.video.R

@Composable
private fun LazyItemScope.RankListItemContent(
    items: List<RankTypeInfo>,
    onClickRankList: (RankTypeInfo) -> Unit,
    index: Int
) {
    // The index must lie within items, otherwise this lookup throws IndexOutOfBoundsException.
    val rankInfo = items[index]
    // Nothing is shown for a rank type without data
    val rankItems = rankInfo.data ?: return
    // Background comes before padding so the white rounded shape also covers the 10dp inset; the
    // composed modifier added last receives the click callback and this rank info.
    val modifier = Modifier
        .width(306.dp)
        .background(color_ffffff, RoundedCornerShape(10.dp))
        .padding(10.dp)
        .composed(factory = RankListItemModifier(true, null, null, onClickRankList, rankInfo) as @Composable Modifier.() -> Modifier)
    Column(
        modifier,
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth(),
        ) {
            val (rankName, icon) = createRefs()
            // A packed chain with bias 0 keeps the name and icon side by side, pushed to the start
            // of the row.
            createHorizontalChain(
                rankName,
                icon,
                chainStyle = ChainStyle.Packed(0f)
            )
            // One line with ellipsis stops a long name from wrapping, and the 7dp end padding is
            // the gap before the icon.
            Text(
                rankInfo.typeName,
                color = textColor000000, fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier
                    .padding(end = 7.dp)
                    .constrainAs(rankName, RankListConstrainTop),
                overflow = TextOverflow.Ellipsis, maxLines = 1
            )
            // The icon's constraint object is remembered per rankName reference, so it is rebuilt
            // only when that reference changes.
            Image(
                painterResource(R.drawable.video_ic_rank_view),
                contentDescription = "",
                modifier = Modifier
                    .size(15.dp)
                    .constrainAs(
                        icon,
                        remember(rankName) { RankListConstrainText(rankName) })
            )
        }
        // An empty data list leaves only the header row in the card.
        rankItems.forEachIndexed { itemIndex, item -> RankItem(itemIndex, item) }
    }
}
