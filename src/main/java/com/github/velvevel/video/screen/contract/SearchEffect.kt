/*
 * One-shot search events: a toast message, or opening a video's chapter screen.
 */
package com.github.velvevel.video.screen.contract

/**
 * 页面单次作用
 */
sealed class SearchEffect {
    data class Toast(val text: String) : SearchEffect()
    data class OpenVideoChapterScreen(val videoId: String) : SearchEffect()
}
