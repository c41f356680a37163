/*
 * Wraps an ad station as a no-argument callback that calls globalViewModel.adAsk with 1 as the
 * last argument.
 */
package com.github.velvevel.video.screen

import com.github.velvevel.core.viewmodel.globalViewModel

internal class AdAskPrimaryAction(
    private val adStation: Int,
) : () -> Unit {
    override fun invoke() {
        globalViewModel.adAsk(2, adStation, 1)
    }
}
