package com.github.velvevel.video.composable

/**
 * Playback phases. ShortVideoPlayerState starts at INIT.
 */
enum class PlayerState {
    /**
     * 初始状态
     */
    INIT,

    /**
     * 开始播放状态
     */
    PLAYING,

    /**
     * 暂停状态
     */
    PAUSE,

    /**
     * 加载状态
     */
    LOADING,

    /**
     * 结束状态
     */
    END,
}
