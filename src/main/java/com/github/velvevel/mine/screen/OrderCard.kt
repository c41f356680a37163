/*
 * Draws one recharge record as a white rounded card of three lines: the title with its price, the
 * order number, then the creation time with the status text. Every field is shown as received
 * except the price, which goes through formatDecimal, and the time, which is formatted to the
 * minute.
 */
package com.github.velvevel.mine.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.github.velvevel.core.entity.mine.RechargeRecordInfo
import com.github.velvevel.core.ext.formatDecimal
import com.github.velvevel.core.ext.second2String
import com.github.velvevel.core.ui.theme.color.textColor333333
import com.github.velvevel.core.ui.theme.color.textColor999999
import com.github.velvevel.core.ui.theme.color_ffffff
import com.github.velvevel.core.ui.theme.themeColor
import com.github.velvevel.mine.R

/**
 * One recharge order: pack title and price, order number, time and payment status.
 */
@Composable
fun OrderCard(item: RechargeRecordInfo) {
    // Top padding before the background leaves a 10 dp gap between stacked cards; the 12 dp
    // padding after it is the card's inner margin.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp)
            .background(color_ffffff, RoundedCornerShape(10.dp))
            .padding(12.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Weight 1 lets the title take the space the price leaves, which pushes the price to
            // the right edge; the status text below is placed the same way.
            Text(
                text = item.title,
                modifier = Modifier.weight(1f),
                color = textColor333333,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )
            Text(
                text = stringResource(R.string.mine_cny_unit_x, item.price.formatDecimal()),
                color = themeColor,
                fontSize = 15.sp
            )
        }
        Text(
            text = item.orderSn,
            modifier = Modifier.padding(top = 6.dp),
            color = textColor999999,
            fontSize = 12.sp
        )
        Row(modifier = Modifier.padding(top = 4.dp)) {
            // createdAt goes through second2String with a minute-precision pattern, so seconds are
            // not shown.
            Text(
                text = item.createdAt.second2String("yyyy-MM-dd HH:mm"),
                modifier = Modifier.weight(1f),
                color = textColor999999,
                fontSize = 12.sp
            )
            Text(text = item.statusStr, color = textColor999999, fontSize = 12.sp)
        }
    }
}
