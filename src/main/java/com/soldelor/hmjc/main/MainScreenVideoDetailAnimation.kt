/*
 * Registers a slide-in enter animation for the video detail screen on the
 * ManualComposableCallsBuilder it is invoked with.
 */
package com.soldelor.hmjc.main

import com.github.velvevel.core.route.anim.SlideEnterAnim
import com.ramcosta.composedestinations.generated.video.destinations.VideoDetailScreenDestination
import com.ramcosta.composedestinations.manualcomposablecalls.ManualComposableCallsBuilder

internal object MainScreenVideoDetailAnimation : (ManualComposableCallsBuilder) -> Unit {
    override fun invoke(builder: ManualComposableCallsBuilder) {
        with(builder) {
            VideoDetailScreenDestination.animateWith(SlideEnterAnim)
        }
    }
}
