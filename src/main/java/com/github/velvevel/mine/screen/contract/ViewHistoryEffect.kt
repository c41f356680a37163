/*
 * View history effects either open a video's detail by video and chapter id or show toast text.
 */
package com.github.velvevel.mine.screen.contract

sealed class ViewHistoryEffect {
    data class OpenVideoDetail(val videoId: String, val chapterId: String) : ViewHistoryEffect()
    data class Toast(val text: String) : ViewHistoryEffect()
}
