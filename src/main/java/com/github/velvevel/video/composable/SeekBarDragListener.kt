/*
 * Seeks the video player once the user finishes dragging the seek bar; drag start and progress
 * changes are ignored.
 */
package com.github.velvevel.video.composable

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.tencent.rtmp.TXVodPlayer

private class SeekBarDragListener(
    private val totalDuration: MutableIntState,
    private val vodPlayer: MutableState<TXVodPlayer>
) : VideoSeekBar.VideoSeekListener {
    override fun onStartDrag(seekBar: VideoSeekBar) {

    }

    override fun onDragDone(seekBar: VideoSeekBar) {

        // Skips seeking while the total duration is still zero.
        if (totalDuration.intValue > 0) {
            // Divides by 1000, so barProgress 500 with a total of 120 seeks to 60.
            val seekTo = totalDuration.intValue * seekBar.barProgress / 1000f
            vodPlayer.value.seek(seekTo, true)
        }
    }

    override fun onDragBarChanged(seekBar: VideoSeekBar, progress: Float, barProgress: Float) {

    }
}
