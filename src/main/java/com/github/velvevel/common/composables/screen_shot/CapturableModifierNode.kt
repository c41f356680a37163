/*
 * capturable adds a node element for the given controller. The node draws its content into a
 * GraphicsLayer and then draws that layer on screen. While it is attached, a coroutine collects
 * the controller's capture requests and answers each one with a bitmap of the layer's latest
 * recording. The layer is created on attach and released on detach.
 */
package com.github.velvevel.common.composables.screen_shot

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.requireGraphicsContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Makes this content capturable: each [CaptureController.captureAsync] gets a bitmap of what this
 * modifier last drew.
 */
fun Modifier.capturable(controller: CaptureController): Modifier =
    this then CapturableModifierNodeElement(controller)

/**
 * Draws its content through a graphics layer and answers the controller's capture requests from
 * that layer.
 */
internal class CapturableModifierNode(
    private var controller: CaptureController
) : Modifier.Node(), DrawModifierNode {

    // Null before attach and after detach. draw then paints directly, and captures fail.
    private var layer: GraphicsLayer? = null
    private var requestsJob: Job? = null

    override fun onAttach() {
        // The layer exists before collection starts, so early requests can find it.
        layer = requireGraphicsContext().createGraphicsLayer()
        collectRequests()
    }

    override fun onDetach() {
        // The node's coroutineScope is cancelled on detach, which also ends the request
        // collection.
        layer?.let { requireGraphicsContext().releaseGraphicsLayer(it) }
        layer = null
    }

    fun updateController(newController: CaptureController) {
        // The same controller keeps the current collector.
        if (newController === controller) return
        controller = newController
        // When detached, the next onAttach starts collecting from the new controller.
        if (isAttached) collectRequests()
    }

    private fun collectRequests() {
        // The old collector is cancelled, so only one controller is served at a time.
        requestsJob?.cancel()
        requestsJob = coroutineScope.launch {
            controller.captureRequests.collect { request ->
                try {
                    val image = checkNotNull(layer) { "Nothing drawn yet" }.toImageBitmap()
                    val bitmap = image.asAndroidBitmap()
                    // The bitmap is copied only when its config differs from the requested one.
                    request.imageBitmapDeferred.complete(
                        if (bitmap.config == request.config) image
                        else bitmap.copy(request.config, false).asImageBitmap()
                    )
                } catch (e: Throwable) {
                    // Any failure, including "Nothing drawn yet", goes to that request, and
                    // collection continues with the next request.
                    request.imageBitmapDeferred.completeExceptionally(e)
                }
            }
        }
    }

    override fun ContentDrawScope.draw() {
        val target = layer ?: return drawContent()
        // Recording on every draw keeps the layer, and therefore the captures, up to date.
        target.record { this@draw.drawContent() }
        drawLayer(target)
    }
}
