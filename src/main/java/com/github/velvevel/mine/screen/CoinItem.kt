/*
 * Draws one recharge pack as a tappable rounded card whose colours depend on whether its index is
 * the chosen one in RechargeState. The card only reports the tapped index through
 * onClickChooseCoin; changing the choice and redrawing it is left to the caller's state.
 */
package com.github.velvevel.mine.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.github.velvevel.common.viewmodel.contract.RechargeState
import com.github.velvevel.core.composables.noRippleClickable
import com.github.velvevel.core.entity.mine.CoinInfo
import com.github.velvevel.core.ext.formatDecimal
import com.github.velvevel.core.ui.theme.color.textColor333333
import com.github.velvevel.core.ui.theme.color.textColor999999
import com.github.velvevel.core.ui.theme.color_e6e6e6
import com.github.velvevel.core.ui.theme.color_fff4f1
import com.github.velvevel.core.ui.theme.color_ffffff
import com.github.velvevel.core.ui.theme.themeColor
import com.github.velvevel.mine.R

/**
 * One coin pack of the recharge grid: coins, bonus and price; the chosen pack
 * (rechargeState.chosenCoinIndex) is framed in the theme colour. A tap chooses it.
 */
@Composable
fun CoinItem(
    index: Int,
    item: CoinInfo,
    list: List<CoinInfo>,
    onClickChooseCoin: (chooseIndex: Int) -> Unit,
    rechargeState: RechargeState,
) {
    // A card counts as chosen only when its index equals chosenCoinIndex and also lies inside
    // list, so an index beyond the list's end is never drawn as chosen.
    val chosen = rechargeState.chosenCoinIndex == index && index < list.size
    // Background and border share the 10 dp rounded shape, and the click handler is set before the
    // inner padding, so the whole card, padding included, takes the tap.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (chosen) color_fff4f1 else color_ffffff, RoundedCornerShape(10.dp))
            .border(1.dp, if (chosen) themeColor else color_e6e6e6, RoundedCornerShape(10.dp))
            .noRippleClickable { onClickChooseCoin(index) }
            .padding(vertical = 14.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(R.drawable.mine_ic_recharge_coin),
                contentDescription = null,
                modifier = Modifier.size(18.dp)
            )
            // The coin count and the unit string are joined directly, with the 18 dp coin icon
            // before them in the same vertically centred row.
            Text(
                text = item.value.formatDecimal(0) + stringResource(R.string.mine_hua_coin),
                modifier = Modifier.padding(start = 4.dp),
                color = textColor333333,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
        }
        // The bonus line shows only when the pack gives extra coins.
        if ((item.giveValue ?: 0.0) > 0) {
            // A null giveValue counts as 0, so a missing bonus and a zero bonus both skip this
            // line.
            Text(
                text = stringResource(R.string.mine_add_x_hua_coin, item.giveValue.formatDecimal(0)),
                modifier = Modifier.padding(top = 4.dp),
                color = themeColor,
                fontSize = 11.sp
            )
        }
        // The price goes into the mine_cny_unit_x format through formatDecimal with its default
        // arguments, in grey below the coin lines.
        Text(
            text = stringResource(R.string.mine_cny_unit_x, item.price.formatDecimal()),
            modifier = Modifier.padding(top = 6.dp),
            color = textColor999999,
            fontSize = 13.sp
        )
    }
}
