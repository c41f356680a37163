/*
 * Wraps the PictureSelector library as Kotlin Flows for taking one photo or picking media from the
 * gallery. Each call builds a selector from PictureSelectParams, with asChooseMode choosing the
 * mime type. The library's result callback is bridged into the flow with callbackFlow. Picked
 * LocalMedia items become Media through asMedia and are sent as Result.success. A cancel or a
 * thrown exception ends the flow with an error, and the catch operator turns it into an emitted
 * Result.failure.
 */
package com.github.velvevel.pictureselector

import android.content.Context
import com.github.velvevel.pictureselector.engine.CompressEngine
import com.github.velvevel.pictureselector.style.WhiteStyle
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.utils.SandboxTransformUtils
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

class AndroidPictureSelect(private val context: Context) : IPictureSelect {
    /**
     * 只能是选择一个
     */
    override fun takePhoto(params: PictureSelectParams): Flow<Result<Media?>> =
        callbackFlow {
            // Nothing runs until the flow is collected, and each new collection opens the camera
            // again.
            PictureSelector.create(context)
                .openCamera(asChooseMode(params))
                .setSandboxFileEngine { context, srcPath: String?, mineType: String?, call ->
                    call?.onCallback(
                        srcPath,
                        SandboxTransformUtils.copyPathToSandbox(
                            context,
                            srcPath,
                            mineType
                        )
                    )
                }
                .apply {
                    // The crop engine is only attached when isCrop is set; otherwise the library's
                    // default is left in place.
                    if (params.isCrop) {
                        setCropEngine(params.cropEngine)
                    }
                    // maxFileKbSize is converted with toInt before it reaches CompressEngine.
                    if (params.isCompress) {
                        setCompressEngine(
                            CompressEngine(params.maxFileKbSize.toInt())
                        )
                    }
                }
                .forResultActivity(object : OnResultCallbackListener<LocalMedia>{
                    override fun onResult(result: ArrayList<LocalMedia>) {
                        // Null entries are dropped. firstOrNull then yields the single captured
                        // item, or null if nothing could be converted.
                        val list = result.mapNotNull { it.asMedia() }
                        // trySendBlocking waits for buffer space rather than dropping the result.
                        trySendBlocking(Result.success(list.firstOrNull()))
                    }

                    override fun onCancel() {
                        // Closing with a Throwable ends the flow with that error, which the catch
                        // below re-emits as Result.failure.
                        close(Throwable("取消选择"))
                    }
                })
            // awaitClose keeps the producer suspended so the listener can still deliver;
            // callbackFlow throws IllegalStateException if its block returns without it.
            awaitClose { }
        }.catch {
            // Unlike selectPhoto, this path also prints the stack trace before emitting the
            // failure.
            it.printStackTrace()
            emit(Result.failure(it))
        }


    override fun selectPhoto(params: PictureSelectParams): Flow<Result<List<Media>>> {
        // For example, 9 images and 1 video give maxNum 10 and MULTIPLE selection mode, while 1
        // image and 0 videos give SINGLE.
        val maxNum = params.maxImageNum + params.maxVideoNum
        // This is true whenever either limit is non-zero.
        val withSelectVideoImages = params.maxImageNum != 0 || params.maxVideoNum != 0
        return callbackFlow {
            PictureSelector.create(context)
                .openGallery(asChooseMode(params))
                .isDirectReturnSingle(true)
                .isFastSlidingSelect(true)
                .setSandboxFileEngine { context, srcPath: String?, mineType: String?, call ->
                    call?.onCallback(
                        srcPath,
                        SandboxTransformUtils.copyPathToSandbox(
                            context,
                            srcPath,
                            mineType
                        )
                    )
                }
                .apply {
                    if (params.isCrop) {
                        setCropEngine(params.cropEngine)
                    }
                    if (params.isCompress) {
                        setCompressEngine(
                            CompressEngine(params.maxFileKbSize.toInt())
                        )
                    }
                }
                .setMaxSelectNum(maxNum)
                .setMaxVideoSelectNum(params.maxVideoNum)
                .isDisplayCamera(params.allowTakePicture)
                .setImageEngine(params.imageEngine)
                .setSelectionMode(if (maxNum > 1) SelectModeConfig.MULTIPLE else SelectModeConfig.SINGLE)
                .isWithSelectVideoImage(withSelectVideoImages)
                .setSelectorUIStyle(WhiteStyle.getStyle(context, params.isWhiteStyle,params.bottomOpen))
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>) {
                        val list = result.mapNotNull { it.asMedia() }
                        // The whole converted list is sent, which may be empty if every entry was
                        // null.
                        trySendBlocking(Result.success(list))
                    }

                    override fun onCancel() {
                        close(Throwable("取消选择"))
                    }
                })
            awaitClose { }
        }.catch {
            emit(Result.failure(it))
        }
    }

    /**
     * For example, 3 images and 2 videos give ofAll(), 0 and 2 give ofVideo(), and 3 and 0 give
     * ofImage().
     */
    private fun asChooseMode(params: PictureSelectParams): Int {
        // When both limits are zero this throws IllegalArgumentException inside the flow block, so
        // the caller receives it as Result.failure.
        require(params.maxImageNum != 0 || params.maxVideoNum != 0)
        return if (params.maxImageNum > 0 && params.maxVideoNum > 0) {
            SelectMimeType.ofAll()
        } else if (params.maxVideoNum > 0) {
            SelectMimeType.ofVideo()
        } else {
            SelectMimeType.ofImage()
        }
    }

    /**
     * A null receiver returns null, so that mapNotNull drops it.
     */
    internal fun LocalMedia?.asMedia(): Media? {
        if (this == null) return null
        val fileName = this.fileName
        val availablePath = this.availablePath
        // This throws NullPointerException if fileName or availablePath is null.
        return Media(fileName!!, availablePath!!, AndroidBitmap(availablePath))
    }

}
