/*
 * Holds a CaptureController as the whole state of the invite QR code dialog.
 */
package com.github.velvevel.task.screen.contract

import com.github.velvevel.common.composables.screen_shot.CaptureController

data class InviteNewComerQrcodeDialogState(
    val captureController: CaptureController
)
