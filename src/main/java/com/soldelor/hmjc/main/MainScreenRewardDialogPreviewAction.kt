/*
 * An action that does nothing when invoked.
 */
package com.soldelor.hmjc.main

internal object MainScreenRewardDialogPreviewAction : () -> Unit {
    override fun invoke() {
    }
}
