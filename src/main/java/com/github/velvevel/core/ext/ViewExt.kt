/*
 * Puts a drawable above a TextView's text, and the zero ids clear the other three compound slots.
 */
package com.github.velvevel.core.ext

import android.widget.TextView
import androidx.annotation.DrawableRes

fun TextView.setTopDrawable( @DrawableRes drawableRes: Int) {
    setCompoundDrawablesWithIntrinsicBounds(
        0, drawableRes,0, 0
    )
}
