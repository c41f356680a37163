// Stand-in for UCrop (com.yalantis.ucrop, not served here): no crop screen; start() cuts the
// largest centred area of the requested aspect ratio out of the source image, writes it as JPEG to
// the destination and hands the result to the fragment as UCrop's activity would.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.fragment.app.Fragment

class UCrop private constructor(private val source: Uri, private val destination: Uri) {

    private var aspectX = 0f
    private var aspectY = 0f

    fun withAspectRatio(x: Float, y: Float): UCrop = apply { aspectX = x; aspectY = y }

    fun withOptions(options: Options): UCrop = this

    @Suppress("DEPRECATION")
    fun start(context: Context, fragment: Fragment, requestCode: Int) {
        val result = try {
            val bitmap = context.contentResolver.openInputStream(source).use { BitmapFactory.decodeStream(it) }
                ?: throw IllegalArgumentException("cannot decode $source")
            val ratio = if (aspectX > 0 && aspectY > 0) aspectX / aspectY else bitmap.width.toFloat() / bitmap.height
            var w = bitmap.width
            var h = (w / ratio).toInt()
            if (h > bitmap.height) { h = bitmap.height; w = (h * ratio).toInt() }
            val cropped = Bitmap.createBitmap(bitmap, (bitmap.width - w) / 2, (bitmap.height - h) / 2, w, h)
            context.contentResolver.openOutputStream(destination).use { cropped.compress(Bitmap.CompressFormat.JPEG, 90, it!!) }
            Intent().putExtra(EXTRA_OUTPUT_URI, destination)
                .putExtra(EXTRA_OUTPUT_IMAGE_WIDTH, w).putExtra(EXTRA_OUTPUT_IMAGE_HEIGHT, h)
                .putExtra(EXTRA_OUTPUT_CROP_ASPECT_RATIO, ratio) to Activity.RESULT_OK
        } catch (e: Exception) {
            Intent().putExtra(EXTRA_ERROR, e) to RESULT_ERROR
        }
        fragment.onActivityResult(requestCode, result.second, result.first)
    }

    /** Display options of the crop screen; the stand-in shows none. */
    class Options {
        fun setCircleDimmedLayer(isCircle: Boolean) {}
    }

    companion object {
        private const val EXTRA_PREFIX = "com.yalantis.ucrop"
        const val EXTRA_OUTPUT_URI = "$EXTRA_PREFIX.OutputUri"
        const val EXTRA_OUTPUT_CROP_ASPECT_RATIO = "$EXTRA_PREFIX.CropAspectRatio"
        const val EXTRA_OUTPUT_IMAGE_WIDTH = "$EXTRA_PREFIX.ImageWidth"
        const val EXTRA_OUTPUT_IMAGE_HEIGHT = "$EXTRA_PREFIX.ImageHeight"
        const val EXTRA_ERROR = "$EXTRA_PREFIX.Error"
        const val RESULT_ERROR = 96

        fun of(source: Uri, destination: Uri): UCrop = UCrop(source, destination)
    }
}
