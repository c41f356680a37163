@file:JvmName("CaptureControllerKt")

package com.github.velvevel.common.composables.screen_shot

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Creates and remembers a [CaptureController] across recompositions.
 */
@Composable
fun rememberCaptureController(): CaptureController = remember { CaptureController() }
