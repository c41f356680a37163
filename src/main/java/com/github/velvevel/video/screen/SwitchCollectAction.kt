package com.github.velvevel.video.screen

import com.github.velvevel.video.screen.vm.VideoDetailVM
import com.github.velvevel.video.screen.vm.VideoVM
import com.lt.compose_views.compose_pager.ComposePagerScope

/**
 * One click action for both players: the detail pager (VideoDetailVM) and the home feed (VideoVM).
 */
internal class SwitchCollectAction private constructor(private val action: () -> Unit) : () -> Unit {
    /**
     * Reads scope.index when clicked, so the collect toggles for the page this scope belongs to.
     */
    constructor(vm: VideoDetailVM, scope: ComposePagerScope) : this({ vm.switchCollect(scope.index) })

    /**
     * The index is fixed at construction, and every click toggles that position.
     */
    constructor(vm: VideoVM, index: Int) : this({ vm.switchCollect(index) })

    override fun invoke() {
        action()
    }
}
