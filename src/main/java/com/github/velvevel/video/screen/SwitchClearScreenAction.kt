package com.github.velvevel.video.screen

import com.github.velvevel.video.screen.vm.VideoDetailVM

/**
 * Toggles clear-screen mode on vm. It carries no page index.
 */
internal class SwitchClearScreenAction(val vm: VideoDetailVM) : () -> Unit {
    override fun invoke() {
        vm.switchClearScreen()
    }
}
