/*
 * Invoking it scrolls the given pager back to page 0 with animation.
 */
package com.soldelor.hmjc.main

import com.lt.compose_views.compose_pager.ComposePagerState

internal class MainScreenAnimatePageAction(
    private val pagerState: ComposePagerState
) : () -> Unit {
    override fun invoke() {
        pagerState.setPageIndexWithAnimate(0)
    }
}
