package com.github.velvevel.common.picture_selector.engine

import android.net.Uri
import androidx.fragment.app.Fragment
import com.luck.picture.lib.engine.CropFileEngine
import com.yalantis.ucrop.UCrop

/**
 * The picture selector's crop step: UCrop with a fixed aspect ratio, the crop frame drawn as a
 * circle when [circleDimmedLayer].
 */
class UCropEngine(
    private val aspectX: Float,
    private val aspectY: Float,
    private val circleDimmedLayer: Boolean,
) : CropFileEngine {

    override fun onStartCrop(
        fragment: Fragment,
        srcUri: Uri,
        destinationUri: Uri,
        dataSource: ArrayList<String>?,
        requestCode: Int
    ) {
        val options = UCrop.Options().apply { setCircleDimmedLayer(circleDimmedLayer) }
        UCrop.of(srcUri, destinationUri)
            .withAspectRatio(aspectX, aspectY)
            .withOptions(options)
            .start(fragment.requireActivity(), fragment, requestCode)
    }
}
