/*
 * Draws one payment method as a tappable row: a remote icon, the name, and a radio image picked
 * from two drawables by whether this index is chosen. The tap only reports the index to
 * onClickChooseType; the caller's RechargeState holds the choice.
 */
package com.github.velvevel.mine.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.github.velvevel.common.viewmodel.contract.RechargeState
import com.github.velvevel.core.composables.noRippleClickable
import com.github.velvevel.core.entity.mine.PayTypeInfo
import com.github.velvevel.core.ui.theme.color.textColor333333
import com.github.velvevel.mine.R

/**
 * One pay type row: icon, name and a radio mark that is set for rechargeState.chosenTypeIndex. A
 * tap chooses it.
 */
@Composable
fun PayTypeItem(
    index: Int,
    item: PayTypeInfo,
    list: List<PayTypeInfo>,
    onClickChooseType: (chooseIndex: Int) -> Unit,
    rechargeState: RechargeState,
) {
    // The row is chosen only if its index matches chosenTypeIndex and lies inside list, so an
    // index past the end never shows the set radio image.
    val chosen = rechargeState.chosenTypeIndex == index && index < list.size
    // The click handler covers the whole row width, not just the radio image.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .noRippleClickable { onClickChooseType(index) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is loaded from item.icon with no placeholder into a fixed 24 dp slot.
        AsyncImage(model = item.icon, contentDescription = null, modifier = Modifier.size(24.dp))
        Text(
            text = item.name,
            modifier = Modifier
                .padding(start = 10.dp)
                .weight(1f),
            color = textColor333333,
            fontSize = 14.sp
        )
        Image(
            painter = painterResource(if (chosen) R.drawable.mine_ic_rd_s else R.drawable.mine_ic_rd_d),
            contentDescription = null,
            modifier = Modifier.size(15.dp)
        )
    }
}
