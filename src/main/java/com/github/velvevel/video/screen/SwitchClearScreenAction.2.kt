package com.github.velvevel.video.screen

import com.github.velvevel.video.screen.vm.VideoVM

/**
 * Forwards every invocation to vm.switchClearScreen() and keeps no state of its own.
 */
internal class SwitchClearScreenAction(
    private val vm: VideoVM,
) : () -> Unit {
    override fun invoke() {
        vm.switchClearScreen()
    }
}
