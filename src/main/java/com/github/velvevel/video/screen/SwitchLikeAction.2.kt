package com.github.velvevel.video.screen

import com.github.velvevel.video.screen.vm.VideoVM

/**
 * The index is fixed at construction, and every click toggles that position.
 */
internal class SwitchLikeAction(
    private val vm: VideoVM,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        vm.switchLike(index)
    }
}
