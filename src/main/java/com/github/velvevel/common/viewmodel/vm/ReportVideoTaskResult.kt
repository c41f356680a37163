/*
 * Applies a video-task report result: a flush flag reloads data in the background, and a true
 * status plays the red-package sound.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.WelfareEffect
import com.github.velvevel.common.viewmodel.contract.WelfareState
import com.github.velvevel.core.entity.video.ReportVideoTaskResultInfo
import kotlinx.coroutines.delay
import org.orbitmvi.orbit.syntax.Syntax

suspend fun reportVideoTaskResult(
    vm: WelfareVM,
    syntax: Syntax<WelfareState, WelfareEffect>,
    info: ReportVideoTaskResultInfo,
) {
    if (info.isFlush) {
        vm.getDataByBack(true)
    }
    // The reload above still runs when status is false; only the celebration is skipped.
    if (!info.status) return
    syntax.postSideEffect(WelfareEffect.PlayRedPackageMusic)
    syntax.reduce { state.copy(showGif = true) }
    // The GIF stays visible for 1.2 seconds before it is hidden.
    delay(1200)
    syntax.reduce { state.copy(showGif = false) }
}
