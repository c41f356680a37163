package com.github.velvevel.video.screen

import com.github.velvevel.video.screen.vm.VideoDetailVM
import com.github.velvevel.video.screen.vm.VideoVM

/**
 * One click action for both players: the detail pager (VideoDetailVM) and the home feed (VideoVM).
 */
internal class SwitchClearScreenAction private constructor(private val action: () -> Unit) : () -> Unit {
    /**
     * Toggles clear-screen mode on vm. It carries no page index.
     */
    constructor(vm: VideoDetailVM) : this({ vm.switchClearScreen() })

    /**
     * Forwards every invocation to vm.switchClearScreen() and keeps no state of its own.
     */
    constructor(vm: VideoVM) : this({ vm.switchClearScreen() })

    override fun invoke() {
        action()
    }
}
