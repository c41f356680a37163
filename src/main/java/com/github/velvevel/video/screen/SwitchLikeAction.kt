package com.github.velvevel.video.screen

import com.github.velvevel.video.screen.vm.VideoDetailVM
import com.lt.compose_views.compose_pager.ComposePagerScope

/**
 * Reads scope.index when clicked, so the like toggles for the page this scope belongs to.
 */
internal class SwitchLikeAction(val vm: VideoDetailVM, val scope: ComposePagerScope) : () -> Unit {
    override fun invoke() {
        vm.switchLike(scope.index)
    }
}
