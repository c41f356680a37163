/*
 * Works like AdAskPrimaryAction, except that the last argument passed to globalViewModel.adAsk is
 * 0.
 */
package com.github.velvevel.video.screen

import com.github.velvevel.core.viewmodel.globalViewModel

internal class AdAskSecondaryAction(
    private val adStation: Int,
) : () -> Unit {
    override fun invoke() {
        globalViewModel.adAsk(2, adStation, 0)
    }
}
