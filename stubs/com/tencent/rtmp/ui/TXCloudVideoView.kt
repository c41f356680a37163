// Stand-in for the Tencent LiteAV player's video view (com.tencent.rtmp.ui), whose only served build is native:
// a plain black view that the stand-in TXVodPlayer is attached to; it draws no video.
package com.tencent.rtmp.ui

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import com.tencent.rtmp.TXVodPlayer

class TXCloudVideoView(context: Context) : FrameLayout(context) {
    internal var player: TXVodPlayer? = null

    init {
        setBackgroundColor(Color.BLACK)
    }

    /** Detaches the player that renders into this view. */
    fun removeVideoView() {
        player?.view = null
        player = null
    }

    fun onDestroy() = removeVideoView()
}
