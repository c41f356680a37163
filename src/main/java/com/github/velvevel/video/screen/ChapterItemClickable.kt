/*
 * Builds a click modifier for a chapter item that runs ChapterItemClick with no press indication,
 * so the click shows no visual feedback.
 */
package com.github.velvevel.video.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.semantics.Role
import com.github.velvevel.video.screen.vm.VideoDetailVM
import com.ramcosta.composedestinations.result.ResultBackNavigator

fun Modifier.chapterItemClickable(
    enabled: Boolean,
    onClickLabel: String?,
    role: Role?,
    vm: VideoDetailVM,
    index: Int,
    navigator: ResultBackNavigator<Boolean>,
): Modifier = composed {
    // Remembered inside composed so each element keeps one interaction source across
    // recompositions instead of getting a new one each pass.
    val interactionSource = remember { MutableInteractionSource() }
    return@composed clickable(
        interactionSource = interactionSource,
        indication = null,
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role,
        onClick = ChapterItemClick(vm, index, navigator)
    )
}
