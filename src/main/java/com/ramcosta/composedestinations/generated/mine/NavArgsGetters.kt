/*
 * Resolves typed navigation arguments from either a NavBackStackEntry or a SavedStateHandle. The
 * reified extensions only capture T's class and forward it to the matching non-reified navArgs
 * overload. That overload finds the destination that owns the arguments class, has that
 * destination build the arguments from the container, and casts the result to T.
 */
package com.ramcosta.composedestinations.generated.mine

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry
import com.ramcosta.composedestinations.generated.mine.destinations.RechargeDialogDestination
import com.ramcosta.composedestinations.generated.mine.destinations.RechargeDialogDestinationNavArgs
import com.ramcosta.composedestinations.generated.mine.destinations.UserAgreementScreenDestination
import com.ramcosta.composedestinations.generated.mine.destinations.UserAgreementScreenDestinationNavArgs
import com.ramcosta.composedestinations.spec.TypedDestinationSpec

public inline fun <reified T : Any> SavedStateHandle.navArgs(): T =
    navArgs(T::class.java, this)

public inline fun <reified T : Any> NavBackStackEntry.navArgs(): T =
    navArgs(T::class.java, this)

@Suppress("UNCHECKED_CAST")
public fun <T : Any> navArgs(argsClass: Class<T>, argsContainer: NavBackStackEntry): T =
	destinationWithArgsType(argsClass)
		.`argsFrom`(argsContainer) as T

@Suppress("UNCHECKED_CAST")
public fun <T : Any> navArgs(argsClass: Class<T>, argsContainer: SavedStateHandle): T =
	destinationWithArgsType(argsClass)
		.`argsFrom`(argsContainer) as T

private fun <T> destinationWithArgsType(argsClass: Class<T>): TypedDestinationSpec<*> {
	// Lookup uses exact Class equality, so RechargeDialogDestinationNavArgs maps to
	// RechargeDialogDestination. Any class not listed reaches the else branch, and error() throws
	// IllegalStateException.
	return when (argsClass) {
		RechargeDialogDestinationNavArgs::class.java -> RechargeDialogDestination
		UserAgreementScreenDestinationNavArgs::class.java -> UserAgreementScreenDestination
	 	else -> error("Class $argsClass is not a destination arguments class known by this module!")
	}
}
