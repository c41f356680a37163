// Stands in for compose-destinations' bottom-sheet style (compose-destinations bottom-sheet module, not served):
// DestinationStyleBottomSheet shows a destination in the bottom sheet of accompanist-navigation-material's
// BottomSheetNavigator, which AppScaffold registers, with a scope that is also the sheet's ColumnScope.
package com.ramcosta.composedestinations.bottomsheet.spec

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.bottomSheet
import com.ramcosta.composedestinations.manualcomposablecalls.DestinationLambda
import com.ramcosta.composedestinations.manualcomposablecalls.ManualComposableCalls
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.scope.BottomSheetDestinationScope
import com.ramcosta.composedestinations.scope.DestinationScopeImpl
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.TypedDestinationSpec

object DestinationStyleBottomSheet : DestinationStyle() {
    @OptIn(ExperimentalMaterialNavigationApi::class)
    override fun <T> NavGraphBuilder.addComposable(
        destination: TypedDestinationSpec<T>,
        navController: NavHostController,
        dependenciesContainerBuilder: @Composable DependenciesContainerBuilder<*>.() -> Unit,
        manualComposableCalls: ManualComposableCalls,
    ) {
        @Suppress("UNCHECKED_CAST")
        val manualCall = manualComposableCalls[destination.route] as? DestinationLambda<T>
        bottomSheet(destination.route, destination.arguments, destination.deepLinks) { entry ->
            val scope = remember(entry) {
                SheetScope(destination, entry, navController, this, dependenciesContainerBuilder)
            }
            if (manualCall != null) manualCall(scope) else with(destination) { scope.Content() }
        }
    }
}

private class SheetScope<T>(
    override val destination: TypedDestinationSpec<T>,
    override val navBackStackEntry: NavBackStackEntry,
    override val navController: NavController,
    columnScope: ColumnScope,
    override val dependenciesContainerBuilder: @Composable DependenciesContainerBuilder<*>.() -> Unit,
) : DestinationScopeImpl<T>(), BottomSheetDestinationScope<T>, ColumnScope by columnScope
