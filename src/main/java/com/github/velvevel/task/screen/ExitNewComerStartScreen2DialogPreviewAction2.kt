/*
 * Provides a singleton () -> Unit function object that does nothing when invoked.
 */
package com.github.velvevel.task.screen

internal object ExitNewComerStartScreen2DialogPreviewAction2 : () -> Unit {
  override fun invoke(): Unit {
    // Do nothing
  }
}
