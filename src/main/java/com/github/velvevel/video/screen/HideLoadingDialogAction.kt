/*
 * No-argument callback that asks the view model to hide its loading dialog.
 */
package com.github.velvevel.video.screen

import com.github.velvevel.video.screen.vm.VideoDetailVM

private class HideLoadingDialogAction(
    private val vm: VideoDetailVM
) : () -> Unit {
    override fun invoke() {
        vm.hideLoadingDialog()
    }
}
