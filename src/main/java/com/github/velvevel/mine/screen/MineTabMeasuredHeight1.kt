/*
 * Function object that maps a measured layout to its measured height.
 */
package com.github.velvevel.mine.screen

import androidx.compose.ui.layout.Measured

private object MineTabMeasuredHeight1 : (Measured) -> Int {
    override fun invoke(measurable: Measured): Int = measurable.measuredHeight
}
