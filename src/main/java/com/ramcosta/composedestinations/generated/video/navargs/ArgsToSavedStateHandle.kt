/*
 * Copies each destination's navigation arguments into a SavedStateHandle, one key per argument
 * named after its field. Every function writes into the handle it is given, or a new empty one by
 * default, and returns that same handle, so it can add entries to a handle that already holds
 * values.
 */
package com.ramcosta.composedestinations.generated.video.navargs

import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.generated.video.destinations.ChooseUnlockTypeDialogDestinationNavArgs
import com.ramcosta.composedestinations.generated.video.destinations.RankListScreenDestinationNavArgs
import com.ramcosta.composedestinations.generated.video.destinations.VideoDetailScreenDestinationNavArgs
import com.ramcosta.composedestinations.generated.video.destinations.WelfareScreenDestinationNavArgs
import com.ramcosta.composedestinations.navargs.primitives.booleanNavType
import com.ramcosta.composedestinations.navargs.primitives.stringNavType

public fun ChooseUnlockTypeDialogDestinationNavArgs.toSavedStateHandle(
    handle: SavedStateHandle = SavedStateHandle()
): SavedStateHandle = handle.also {
    stringNavType.put(it, "chapterId", chapterId)
}

public fun RankListScreenDestinationNavArgs.toSavedStateHandle(
    handle: SavedStateHandle = SavedStateHandle()
): SavedStateHandle = handle.also {
    stringNavType.put(it, "typeId", typeId)
    stringNavType.put(it, "typeName", typeName)
}

public fun VideoDetailScreenDestinationNavArgs.toSavedStateHandle(
    handle: SavedStateHandle = SavedStateHandle()
): SavedStateHandle = handle.also {
    // The labeled this refers to the args object, while inside also the handle is it.
    stringNavType.put(it, "videoId", this@toSavedStateHandle.videoId)
    stringNavType.put(it, "chapterId", this@toSavedStateHandle.chapterId)
}

public fun WelfareScreenDestinationNavArgs.toSavedStateHandle(
    handle: SavedStateHandle = SavedStateHandle()
): SavedStateHandle = handle.also {
    // This one uses the boolean nav type, while the other functions here store only strings.
    booleanNavType.put(it, "isFromVideoDetail", this@toSavedStateHandle.isFromVideoDetail)
}
