/*
 * Click handler that starts image selection in the given coroutine scope and returns at once; the
 * picking and the view model update run later inside SelectLocalImageBlock.
 */
package com.github.velvevel.mine.screen

import com.github.velvevel.mine.screen.vm.FeedBackVM
import com.github.velvevel.pictureselector.IPictureSelect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class OpenPictureSelectorAction(
    private val scope: CoroutineScope,
    private val pictureSelector: IPictureSelect,
    private val vm: FeedBackVM
) : () -> Unit {
    override fun invoke() {
        scope.launch(block = SelectLocalImageBlock(pictureSelector, vm))
    }

}
