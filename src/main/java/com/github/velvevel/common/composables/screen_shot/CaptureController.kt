package com.github.velvevel.common.composables.screen_shot

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The capture controller class to command the capturable composable to capture and
 * retrieve the bitmap content.
 *
 * @constructor Creates a capture controller.
 */
class CaptureController {
    /**
     * With no replay and one extra buffer slot, tryEmit can hand a request to a briefly busy
     * collector without suspending. Requests emitted while nothing collects are not kept.
     */
    private val _captureRequests = MutableSharedFlow<CaptureRequest>(
        extraBufferCapacity = 1,
    )

    /**
     * Read-only view, so only captureAsync can emit requests.
     */
    internal val captureRequests = _captureRequests.asSharedFlow()

    /**
     * Capture the screen shot and retrieve the bitmap data wrapped in the [Deferred].
     *
     * After awaiting the [Deferred.await] you will get the [ImageBitmap] object that wraps the screen shot.
     * Therefore you can invoke [ImageBitmap.asAndroidBitmap] to get the Android bitmap object.
     *
     * @param config The [Bitmap.Config] to be applied to the captured bitmap. Default is [Bitmap.Config.ARGB_8888]
     *
     * @return The [Deferred] object that wrapping the capture bitmap.
     */
    fun captureAsync(config: Bitmap.Config = Bitmap.Config.ARGB_8888): Deferred<ImageBitmap> {
        // Completed by whoever collects captureRequests, not by this class.
        val deferredImage = CompletableDeferred<ImageBitmap>()

        val emitted = _captureRequests.subscriptionCount.value > 0 && _captureRequests.tryEmit(
            CaptureRequest(
                imageBitmapDeferred = deferredImage,
                config = config
            )
        )
        if (!emitted) {
            deferredImage.completeExceptionally(
                IllegalStateException("Capture request could not be delivered to a capturable")
            )
        }

        return deferredImage
    }

    internal class CaptureRequest(
        val imageBitmapDeferred: CompletableDeferred<ImageBitmap>,
        val config: Bitmap.Config
    )

}
