/*
 * Sets a seek bar's progress back to zero.
 */
package com.github.velvevel.video.composable

private val SeekBarResetTwo: (VideoSeekBar) -> Unit = {
    it.progress = 0f
}
