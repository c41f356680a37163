package com.github.velvevel.pictureselector.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.github.velvevel.pictureselector.AndroidPictureSelect
import com.github.velvevel.pictureselector.IPictureSelect

/**
 * The picture selector bound to the current activity (the composition's context).
 */
@Composable
fun rememberPictureSelect(): IPictureSelect {
    val context = LocalContext.current
    return remember(context) { AndroidPictureSelect(context) }
}
