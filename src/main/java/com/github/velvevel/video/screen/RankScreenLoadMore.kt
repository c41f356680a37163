/*
 * Wraps the view model's loadMore call as a plain no-argument callback.
 */
package com.github.velvevel.video.screen

import com.github.velvevel.common.viewmodel.vm.RankVM

private class RankScreenLoadMore(private val vm: RankVM) : () -> Unit {

    override fun invoke() {
        vm.loadMore()
    }
}
