/*
 * Draws the act_ic_new_comer_question drawable as an image inside a row, with a null content
 * description so accessibility services treat it as decorative.
 */
package com.github.velvevel.task.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.github.velvevel.act.R

@Composable
internal fun RowScope.QuestionIcon() {
    // Size comes before padding, so the box is 46dp and the 12dp inset on each side leaves 46 − 24
    // = 22dp for the drawable.
    Image(
        painter = painterResource(R.drawable.act_ic_new_comer_question),
        contentDescription = null,
        modifier = Modifier.size(46.dp)
            .padding(12.dp)
    )
}
