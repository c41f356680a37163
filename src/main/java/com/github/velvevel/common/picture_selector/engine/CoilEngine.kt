/*
 * Implements the picture selector's image-loading hooks through Coil's ImageView.load, with no use
 * of the Context. Album covers and grid cells crossfade in, and the sized variant limits the
 * decoded size.
 */
package com.github.velvevel.common.picture_selector.engine

import android.content.Context
import android.widget.ImageView
import coil.load
import com.luck.picture.lib.engine.ImageEngine

/**
 * The picture selector's image loading, done by Coil.
 */
class CoilEngine : ImageEngine {

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        imageView.load(url)
    }

    override fun loadImage(context: Context, imageView: ImageView, url: String, maxWidth: Int, maxHeight: Int) {
        // maxWidth and maxHeight cap the decoded image size.
        imageView.load(url) { size(maxWidth, maxHeight) }
    }

    override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
        imageView.load(url) { crossfade(true) }
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        imageView.load(url) { crossfade(true) }
    }

    // Coil has no global pause: requests follow the ImageView's lifecycle.
    override fun pauseRequests(context: Context) {}

    /**
     * A no-op, for the same reason as pauseRequests.
     */
    override fun resumeRequests(context: Context) {}
}
