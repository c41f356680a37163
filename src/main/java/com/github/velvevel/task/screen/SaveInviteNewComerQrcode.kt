/*
 * Captures a screenshot, saves it to the album as PNG and toasts the outcome. The flow body does
 * the work, catch toasts any failure's message, and a single emitted value triggers the success
 * toast.
 */
package com.github.velvevel.task.screen

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.github.velvevel.act.R
import com.github.velvevel.common.composables.screen_shot.CaptureController
import com.github.velvevel.core.ext.toXmlString
import com.github.velvevel.core.rxhttp.error.getErrorMsg
import com.github.velvevel.core.toaster.ToasterUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

suspend fun saveInviteNewComerQrcode(captureController: CaptureController) {
    flow {
        val bitmap = captureController.captureAsync().await()
        val file = ImageUtils.save2Album(bitmap.asAndroidBitmap(), Bitmap.CompressFormat.PNG)
        // A null result or a missing file both count as failure, thrown as the localized message.
        if (file == null || !FileUtils.isFileExists(file)) {
            throw Throwable(R.string.act_picture_save_failed.toXmlString())
        }
        emit(true)
    }.catch {
        ToasterUtil.show(it.getErrorMsg())
    }.flowOn(Dispatchers.Main).collect {
        ToasterUtil.show(R.string.act_picture_saved_successfully)
    }
}
