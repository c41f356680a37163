/*
 * Inflates the bottom loading layout into a new View with no parent, for the given Context.
 */
package com.github.velvevel.video.composable

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.github.velvevel.video.R

private val InflateBottomLoading: (Context) -> View = { context ->
    LayoutInflater.from(context).inflate(R.layout.layout_bottom_loading, null, false)
}
