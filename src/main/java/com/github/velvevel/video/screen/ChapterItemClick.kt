/*
 * On click, tells the view model the page at this index was chosen, then navigates back with true
 * as the result.
 */
package com.github.velvevel.video.screen

import com.github.velvevel.video.screen.vm.VideoDetailVM
import com.ramcosta.composedestinations.result.ResultBackNavigator

class ChapterItemClick(
    private val vm: VideoDetailVM,
    private val index: Int,
    private val navigator: ResultBackNavigator<Boolean>,
): () -> Unit {
    override fun invoke() {
        vm.pageChanged(index)
        navigator.navigateBack(true)
    }
}
