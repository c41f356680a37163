/*
 * Resets a seek bar's progress to zero.
 */
package com.github.velvevel.video.composable

private val SeekBarResetOne: (VideoSeekBar) -> Unit = {
    it.progress = 0f
}
