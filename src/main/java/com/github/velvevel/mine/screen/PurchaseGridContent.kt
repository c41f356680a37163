package com.github.velvevel.mine.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp
import com.github.velvevel.mine.router.navigator.ModuleMineExternalNavigator
import com.github.velvevel.mine.screen.contract.PurchaseState

// Three-column purchase grid shown inside PurchaseScreen.
private fun purchaseGridContent(
    vmState: State<PurchaseState>,
    externalNavigator: ModuleMineExternalNavigator,
): @Composable () -> Unit = {
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        contentPadding = PaddingValues(horizontal = 12.dp),
        verticalArrangement = Arrangement.spacedBy(15.dp),
        horizontalArrangement = Arrangement.spacedBy(9.dp),
        content = PurchaseGridScope(vmState, externalNavigator),
    )
}
