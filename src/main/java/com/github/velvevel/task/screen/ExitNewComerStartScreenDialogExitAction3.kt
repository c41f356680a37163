/*
 * Wraps the given exit callback as a function object that forwards every invocation to it.
 */
package com.github.velvevel.task.screen

class ExitNewComerStartScreenDialogExitAction3(
    private val onClickExit: () -> Unit,
): () -> Unit {
  override fun invoke() {
    onClickExit()
  }
}
