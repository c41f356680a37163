/*
 * No-argument callback that asks the view model to show its loading dialog.
 */
package com.github.velvevel.video.screen

import com.github.velvevel.video.screen.vm.VideoDetailVM

private class ShowLoadingDialogAction(
    private val vm: VideoDetailVM
) : () -> Unit {
    override fun invoke() {
        vm.showLoadingDialog()
    }
}
