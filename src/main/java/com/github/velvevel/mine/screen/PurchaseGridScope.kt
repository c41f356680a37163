package com.github.velvevel.mine.screen

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.State
import com.github.velvevel.mine.router.navigator.ModuleMineExternalNavigator
import com.github.velvevel.mine.screen.contract.PurchaseState

/**
 * Content of the purchase grid: one PurchaseItem per bought drama, a tap opens the drama.
 */
internal class PurchaseGridScope(
    private val vmState: State<PurchaseState>,
    private val externalNavigator: ModuleMineExternalNavigator,
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        scope.items(vmState.value.list) { item ->
            PurchaseItem(item) { externalNavigator.navigateToVideoDetail(item.movieId, "") }
        }
    }
}
