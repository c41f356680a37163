/*
 * Builds a CapturableModifierNode holding the controller, and on update hands the current
 * controller to the existing node.
 */
package com.github.velvevel.common.composables.screen_shot

import androidx.compose.ui.node.ModifierNodeElement

internal data class CapturableModifierNodeElement(
    private val controller: CaptureController
) : ModifierNodeElement<CapturableModifierNode>() {
    override fun create(): CapturableModifierNode  = CapturableModifierNode(controller)
    override fun update(node: CapturableModifierNode)  = node.updateController(controller)
}
