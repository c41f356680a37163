/*
 * Lays out one spending record as a white rounded row: the description and a time plus pay type
 * line on the left, the coin amount on the right in the theme colour.
 */
package com.github.velvevel.mine.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.github.velvevel.core.entity.mine.ExpensesRecordInfo
import com.github.velvevel.core.ext.second2String
import com.github.velvevel.core.ui.theme.color.textColor333333
import com.github.velvevel.core.ui.theme.color.textColor999999
import com.github.velvevel.core.ui.theme.color_ffffff
import com.github.velvevel.core.ui.theme.themeColor

/**
 * One coin spending: what was bought, when and with what, and the coins it took.
 */
@Composable
fun ExpensesRecordItem(modifier: Modifier, item: ExpensesRecordInfo) {
    // The top padding comes before the background, so it leaves a 10 dp gap above the card; the 12
    // dp padding after it sits inside the card.
    Row(
        modifier = modifier
            .padding(top = 10.dp)
            .background(color_ffffff, RoundedCornerShape(10.dp))
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 gives the text column all the width the amount does not use, which keeps the
        // amount at the right edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = item.desc, color = textColor333333, fontSize = 14.sp)
            // The pay time is formatted to the minute and joined to the pay type with two spaces.
            Text(
                text = item.payTime.second2String("yyyy-MM-dd HH:mm") + "  " + item.payType,
                modifier = Modifier.padding(top = 6.dp),
                color = textColor999999,
                fontSize = 12.sp
            )
        }
        // value is shown as the string it arrives in, with no formatting.
        Text(text = item.value, color = themeColor, fontSize = 15.sp)
    }
}
