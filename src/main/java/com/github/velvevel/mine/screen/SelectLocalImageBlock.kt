/*
 * Coroutine body that opens the picture selector for a single image with a 1:1 crop and a circular
 * dimmed overlay, then stores the chosen file's path on the feedback view model.
 */
package com.github.velvevel.mine.screen

import com.github.velvevel.common.picture_selector.engine.CoilEngine
import com.github.velvevel.common.picture_selector.engine.UCropEngine
import com.github.velvevel.mine.screen.vm.FeedBackVM
import com.github.velvevel.pictureselector.IPictureSelect
import com.github.velvevel.pictureselector.PictureSelectParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull

internal class SelectLocalImageBlock(
    private val pictureSelector: IPictureSelect,
    private val vm: FeedBackVM
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Only the first emission of the selector flow is used; an empty flow, a failed Result or
        // a null list all leave result null.
        val result = pictureSelector
            .selectPhoto(
                PictureSelectParams(
                    imageEngine = CoilEngine(),
                    cropEngine = UCropEngine(aspectX = 1f, aspectY = 1f, circleDimmedLayer = true),
                    maxImageNum = 1,
                )
            )
            .firstOrNull()
            ?.getOrNull()

        // When nothing was picked, the view model is left unchanged; with maxImageNum set to 1,
        // only the first entry's path is stored.
        if (result.isNullOrEmpty().not()) {
            vm.setLocalImage(result!!.first().path)
        }
    }

}
