/*
 * Picks the timer state for a chapter by checking an in-memory set of played chapter ids, then
 * reduces through the running or stopped reducer.
 */
package com.github.velvevel.common.viewmodel.vm

import com.blankj.utilcode.util.CacheMemoryUtils
import com.github.velvevel.common.viewmodel.contract.WelfareEffect
import com.github.velvevel.common.viewmodel.contract.WelfareState

import org.orbitmvi.orbit.syntax.Syntax

suspend fun Syntax<WelfareState, WelfareEffect>.startTimer(chapterId: String) {
    // Falls back to a new empty set when nothing is cached under this key, so every chapter then
    // counts as unplayed.
    val playedChapterIdList =
        CacheMemoryUtils.getInstance().get("playedChapterIdList", mutableSetOf<String>())!!
    // The timer only runs for chapters that have not been played yet
    if (chapterId !in playedChapterIdList) {
        reduce(TimerRunningReducer)
    } else {
        reduce(TimerStoppedReducer)
    }
}
