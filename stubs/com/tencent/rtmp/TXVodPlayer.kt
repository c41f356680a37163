// Stand-in for the Tencent LiteAV VOD player (com.tencent.rtmp), whose only served build is native: it plays no
// video, but runs a play clock on the main looper and reports through the listener, with the player's event codes
// and bundle keys: prepared, begin and first frame, progress (position and duration, in ms) every half second,
// then end, or a completed loop when looping. The length of a clip comes from its URL's temporal media fragment
// (W3C Media Fragments: "#t=,95" is 95 s long, "#t=10,95" starts at 10 s); without one the length is unknown (0)
// and the clock runs on.
package com.tencent.rtmp

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.tencent.rtmp.ui.TXCloudVideoView

interface ITXVodPlayListener {
    fun onPlayEvent(player: TXVodPlayer?, event: Int, param: Bundle?)
    fun onNetStatus(player: TXVodPlayer?, param: Bundle?)
}

/** A source given by its VOD file id instead of a URL. */
class TXPlayInfoParams(val appId: Int, val fileId: String, val sign: String?)

class TXVodPlayConfig {
    private var maxPreloadSize = 0f
    private var maxBufferSize = 0f
    private var connectRetryCount = 0

    fun setMaxPreloadSize(size: Float) {
        maxPreloadSize = size
    }

    fun setMaxBufferSize(size: Float) {
        maxBufferSize = size
    }

    fun setConnectRetryCount(count: Int) {
        connectRetryCount = count
    }
}

class TXVodPlayer(context: Context) {
    private val handler = Handler(Looper.getMainLooper())
    private val tick = Runnable { advance() }
    private var listener: ITXVodPlayListener? = null
    private var config = TXVodPlayConfig()
    internal var view: TXCloudVideoView? = null
    private var loop = false
    private var autoPlay = true

    /** Bumped by every start and stop, so a preparation still pending for an older source is dropped. */
    private var source = 0
    private var prepared = false
    private var begun = false
    private var playing = false
    private var wantPlay = false
    private var durationMs = 0
    private var positionMs = 0

    fun setVodListener(listener: ITXVodPlayListener) {
        this.listener = listener
    }

    fun setConfig(config: TXVodPlayConfig) {
        this.config = config
    }

    fun setLoop(loop: Boolean) {
        this.loop = loop
    }

    /** Whether a started source plays as soon as it is prepared, or waits for resume. */
    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    fun setPlayerView(view: TXCloudVideoView) {
        this.view = view
        view.player = this
    }

    fun startVodPlay(url: String): Int {
        val range = Uri.parse(url).fragment?.split('&')?.firstOrNull { it.startsWith("t=") }
            ?.removePrefix("t=")?.removePrefix("npt:")?.split(',')
        return start(seconds(range?.getOrNull(0)), seconds(range?.getOrNull(1)))
    }

    fun startVodPlay(params: TXPlayInfoParams): Int = start(0, 0)

    fun pause() {
        wantPlay = false
        playing = false
        handler.removeCallbacks(tick)
    }

    fun resume() {
        wantPlay = true
        if (!prepared || playing) return
        if (durationMs in 1..positionMs) positionMs = 0
        play()
    }

    /** Moves the clock to [seconds]; playing or paused stays as it was. */
    fun seek(seconds: Float) {
        positionMs = (seconds * 1000).toInt().coerceAtLeast(0)
        if (durationMs > 0) positionMs = positionMs.coerceAtMost(durationMs)
        if (prepared) progress()
    }

    fun seek(seconds: Float, accurate: Boolean) = seek(seconds)

    fun stopPlay(clearLastFrame: Boolean): Int {
        pause()
        source++
        prepared = false
        begun = false
        positionMs = 0
        durationMs = 0
        return 0
    }

    private fun start(startMs: Int, durationMs: Int): Int {
        stopPlay(false)
        this.durationMs = durationMs
        positionMs = startMs
        wantPlay = autoPlay
        val started = source
        handler.post {
            if (started != source) return@post
            prepared = true
            event(PLAY_EVT_VOD_PLAY_PREPARED)
            if (wantPlay) play()
        }
        return 0
    }

    private fun play() {
        playing = true
        if (!begun) {
            begun = true
            event(PLAY_EVT_PLAY_BEGIN)
            event(PLAY_EVT_RCV_FIRST_I_FRAME)
        }
        progress()
        handler.postDelayed(tick, PROGRESS_INTERVAL_MS)
    }

    private fun advance() {
        if (!playing) return
        positionMs += PROGRESS_INTERVAL_MS.toInt()
        if (durationMs in 1..positionMs) {
            positionMs = durationMs
            progress()
            if (loop) {
                event(VOD_PLAY_EVT_LOOP_ONCE_COMPLETE)
                positionMs = 0
            } else {
                playing = false
                event(PLAY_EVT_PLAY_END)
                return
            }
        } else {
            progress()
        }
        handler.postDelayed(tick, PROGRESS_INTERVAL_MS)
    }

    private fun progress() = event(PLAY_EVT_PLAY_PROGRESS, Bundle().apply {
        putInt(EVT_PLAY_PROGRESS_MS, positionMs)
        putInt(EVT_PLAY_DURATION_MS, durationMs)
    })

    private fun event(code: Int, param: Bundle = Bundle()) = listener?.onPlayEvent(this, code, param)

    private fun seconds(value: String?) = ((value?.toFloatOrNull() ?: 0f) * 1000).toInt()

    private companion object {
        const val PROGRESS_INTERVAL_MS = 500L
        const val PLAY_EVT_RCV_FIRST_I_FRAME = 2003
        const val PLAY_EVT_PLAY_BEGIN = 2004
        const val PLAY_EVT_PLAY_PROGRESS = 2005
        const val PLAY_EVT_PLAY_END = 2006
        const val PLAY_EVT_VOD_PLAY_PREPARED = 2013
        const val VOD_PLAY_EVT_LOOP_ONCE_COMPLETE = 6001
        const val EVT_PLAY_PROGRESS_MS = "EVT_PLAY_PROGRESS_MS"
        const val EVT_PLAY_DURATION_MS = "EVT_PLAY_DURATION_MS"
    }
}
