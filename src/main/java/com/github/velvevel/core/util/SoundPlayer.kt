/*
 * Plays short sound resources through one shared SoundPool and lets callers pause, resume or stop
 * them by resource id. A play call loads the resource, and playback starts only when the load
 * completes. The resulting stream id is stored per resource so the later control calls can find
 * it.
 */
package com.github.velvevel.core.util

import android.media.SoundPool
import com.blankj.utilcode.util.Utils

class SoundPlayer private constructor() {

    companion object {
        /**
         * A synchronized lazy singleton, so the pool is built once, on first access.
         */
        val instance: SoundPlayer by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            SoundPlayer()
        }
    }

    private var soundPool: SoundPool? = null
    /**
     * Maps a resource id to its latest stream id; the control methods do nothing for ids never
     * played.
     */
    private val soundMap = HashMap<Int, Int>()

    init {
        // One stream at most, so a new play pre-empts the one already sounding.
        soundPool = SoundPool.Builder().setMaxStreams(1).build()
    }

    fun play(resId: Int, repeatTime: Int) {
        soundPool?.let {
            val load = it.load(Utils.getApp(), resId, 1)
            // Loading is asynchronous, and this replaces any earlier load listener on the pool.
            it.setOnLoadCompleteListener { soundPool, sampleId, _ ->
                val streamId = soundPool.play(load, 1F, 1F, Int.MAX_VALUE, repeatTime, 1F)
                soundMap[resId] = streamId
            }
        }
    }

    fun play(resId: Int) {
        soundPool?.let {
            val load = it.load(Utils.getApp(), resId, 1)
            it.setOnLoadCompleteListener { soundPool, sampleId, _ ->
                val streamId = soundPool.play(load, 1F, 1F, Int.MAX_VALUE, 0, 1F)
                soundMap[resId] = streamId
            }
        }
    }

    fun pause(resId: Int) {
        soundPool?.apply {
            this@SoundPlayer.soundMap[resId]?.let {
                this.pause(it)
            }
        }
    }

    fun resume(resId: Int) {
        soundPool?.apply {
            this@SoundPlayer.soundMap[resId]?.let {
                this.resume(it)
            }
        }
    }

    fun stop(resId: Int) {
        soundPool?.apply {
            this@SoundPlayer.soundMap[resId]?.let {
                this.stop(it)
            }
        }
    }

    fun release() {
        soundPool?.let {
            // Pauses every active stream before the native pool is freed.
            it.autoPause()
            it.release()
        }
    }
}
