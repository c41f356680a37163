/*
 * Function object that calls showChooseChapterDialog on the held VideoDetailVM each time it is
 * invoked.
 */
package com.github.velvevel.video.screen

import com.github.velvevel.video.screen.vm.VideoDetailVM

class ShowChooseChapterDialogAction(val vm: VideoDetailVM) : () -> Unit {
    override fun invoke() {
        vm.showChooseChapterDialog()
    }
}
