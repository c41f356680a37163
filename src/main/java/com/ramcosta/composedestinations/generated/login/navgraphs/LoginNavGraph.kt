/*
 * Holds the login navigation graph as a singleton. Its route is "login/login", entering it lands
 * on LoginScreenDestination, and it groups four screen destinations with no graph-wide transition
 * animation.
 */
package com.ramcosta.composedestinations.generated.login.navgraphs

import com.ramcosta.composedestinations.generated.login.destinations.FindPwdScreenDestination
import com.ramcosta.composedestinations.generated.login.destinations.LoginScreenDestination
import com.ramcosta.composedestinations.generated.login.destinations.PhoneLoginScreenDestination
import com.ramcosta.composedestinations.generated.login.destinations.RegisterScreenDestination
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DirectionNavGraphSpec
import com.ramcosta.composedestinations.spec.TypedDestinationSpec
import com.ramcosta.composedestinations.spec.TypedRoute

public object LoginNavGraph : BaseRoute(), DirectionNavGraphSpec {

	override val route: String = "login/login"

	/**
	 * The start destination is typed with Unit arguments, so entering this graph needs no
	 * arguments.
	 */
	override val startRoute: TypedRoute<Unit> = LoginScreenDestination

	override val destinations: List<TypedDestinationSpec<*>> = listOf(
		FindPwdScreenDestination,
		LoginScreenDestination,
		PhoneLoginScreenDestination,
		RegisterScreenDestination,
	)

	/**
	 * Null means this graph sets no animated style of its own.
	 */
	override val defaultTransitions: DestinationStyle.Animated? = null

	override fun toString(): String = "LoginNavGraph"
}
