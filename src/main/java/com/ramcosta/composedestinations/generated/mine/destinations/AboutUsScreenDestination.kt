/*
 * Registers AboutUsScreen as a destination that takes no arguments, with the fixed route
 * "AboutUsScreen". Content renders the screen with the scope's navigator. invoke() returns this
 * same object as a Direction to navigate to.
 */
package com.ramcosta.composedestinations.generated.mine.destinations

import androidx.compose.runtime.Composable
import com.github.velvevel.mine.screen.AboutUsScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

public object AboutUsScreenDestination : BaseRoute(), DirectionDestinationSpec {

	override val baseRoute: String = "AboutUsScreen"

	override val route: String = baseRoute

	@Composable
	override fun DestinationScope<Unit>.Content() {
		AboutUsScreen(destinationsNavigator)
	}

	/**
	 * Invoke this Destination direction
	 *
	 */
	public operator fun invoke() = this as Direction

	/**
	 * Gives a readable name when the destination is printed or logged.
	 */
	override fun toString(): String = "AboutUsScreenDestination"
}
