/*
 * Wraps the given continue callback as a function object that forwards every invocation to it.
 */
package com.github.velvevel.task.screen

class ExitNewComerStartScreenDialogContinueAction2(
    private val onClickContinue: () -> Unit,
): () -> Unit {
  override fun invoke() {
    onClickContinue()
  }
}
