/*
 * Registers BalanceDetailScreen as a destination that takes no arguments, with the fixed route
 * "BalanceDetailScreen". invoke() returns the object itself as a Direction.
 */
package com.ramcosta.composedestinations.generated.mine.destinations

import androidx.compose.runtime.Composable
import com.github.velvevel.mine.screen.BalanceDetailScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

public object BalanceDetailScreenDestination : BaseRoute(), DirectionDestinationSpec {

	override val baseRoute: String = "BalanceDetailScreen"

	/**
	 * The route is the bare base route, with no argument placeholders appended.
	 */
	override val route: String = baseRoute

	@Composable
	override fun DestinationScope<Unit>.Content() {
		// Only the navigator from DestinationScope is handed to the screen.
		BalanceDetailScreen(destinationsNavigator)
	}

	/**
	 * Invoke this Destination direction
	 *
	 */
	public operator fun invoke() = this as Direction

	override fun toString(): String = "BalanceDetailScreenDestination"
}
