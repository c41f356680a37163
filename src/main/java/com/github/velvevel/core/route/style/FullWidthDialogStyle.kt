/*
 * Dialog destination style that turns off the platform default width, so the dialog content
 * decides how wide it is.
 */
package com.github.velvevel.core.route.style

import androidx.compose.ui.window.DialogProperties
import com.ramcosta.composedestinations.spec.DestinationStyle

/**
 * 宽度不受系统默认对话框宽度限制的对话框样式
 */
object FullWidthDialogStyle : DestinationStyle.Dialog() {
    override val properties = DialogProperties(usePlatformDefaultWidth = false)
}
