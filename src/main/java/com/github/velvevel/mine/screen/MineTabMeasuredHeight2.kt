/*
 * Returns the measuredHeight of whatever Measured value it receives.
 */
package com.github.velvevel.mine.screen

import androidx.compose.ui.layout.Measured

private object MineTabMeasuredHeight2 : (Measured) -> Int {
    override fun invoke(measurable: Measured): Int = measurable.measuredHeight
}
