/*
 * Wraps a plain click callback as a Function0 and forwards each call.
 */
package com.github.velvevel.video.screen

class ChooseChapterDialogItemClick(
    private val onItemClick: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onItemClick()
    }
}
