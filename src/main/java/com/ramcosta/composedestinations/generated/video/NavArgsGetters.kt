package com.ramcosta.composedestinations.generated.video

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry

import com.ramcosta.composedestinations.generated.video.destinations.ChooseUnlockTypeDialogDestination
import com.ramcosta.composedestinations.generated.video.destinations.ChooseUnlockTypeDialogDestinationNavArgs
import com.ramcosta.composedestinations.generated.video.destinations.RankListScreenDestination
import com.ramcosta.composedestinations.generated.video.destinations.RankListScreenDestinationNavArgs
import com.ramcosta.composedestinations.generated.video.destinations.VideoDetailScreenDestination
import com.ramcosta.composedestinations.generated.video.destinations.VideoDetailScreenDestinationNavArgs
import com.ramcosta.composedestinations.generated.video.destinations.WelfareScreenDestination
import com.ramcosta.composedestinations.generated.video.destinations.WelfareScreenDestinationNavArgs
import com.ramcosta.composedestinations.spec.TypedDestinationSpec

/**
 * Collection of extensions to get type safe navigation arguments from a [SavedStateHandle].
 *
 * In your ViewModels you can use these to get a type-safe way of extracting your navigation arguments.
 */

/**
 * Extracts your type safe navigation arguments from this [SavedStateHandle].
 *
 * @param [T] the type of your NavArgs class
 */
inline fun <reified T> SavedStateHandle.navArgs(): T {
    // The reified T captures the args class at the call site and passes it to the non-inline
    // overload. That overload throws IllegalStateException for an unregistered class.
    return navArgs(T::class.java, this)
}

/**
 * Extracts your type safe navigation arguments from this [NavBackStackEntry].
 *
 * You can use this in composable functions using [androidx.navigation.compose.composable] for example:
 *
 * composable(destination = PersonDestination) {
 *      val myNavArgs = it.navArgs<PersonNavArgs>()
 * }
 *
 * @param [T] the type of your NavArgs class
 */
inline fun <reified T> NavBackStackEntry.navArgs(): T {
    // Same as the SavedStateHandle variant, but reads the arguments from the back stack entry.
    return navArgs(T::class.java, this)
}

/**
 * Extracts your type safe navigation arguments from the given [argsContainer] of class [argsClass].
 *
 * @param [argsClass] the [Class] of your NavArgs class
 * @param [argsContainer] the container to get the arguments from
 *
 * @return an instance of [argsClass] with [argsContainer] navArgs
 *
 * @throws [IllegalStateException] if given [argsClass] is not known by this module
 */
@Suppress("UNCHECKED_CAST")
fun <T> navArgs(
    argsClass: Class<T>,
    argsContainer: NavBackStackEntry
): T = destinationWithArgsType(argsClass)
    .argsFrom(argsContainer) as T

/**
 * Extracts your type safe navigation arguments from the given [argsContainer] of class [argsClass].
 *
 * @param [argsClass] the [Class] of your NavArgs class
 * @param [argsContainer] the container to get the arguments from
 *
 * @return an instance of [argsClass] with [argsContainer] navArgs
 *
 * @throws [IllegalStateException] if given [argsClass] is not known by this module
 */
@Suppress("UNCHECKED_CAST")
fun <T> navArgs(
    argsClass: Class<T>,
    argsContainer: SavedStateHandle
): T = destinationWithArgsType(argsClass)
    .argsFrom(argsContainer) as T

/**
 * Maps each NavArgs class to the single destination that owns it. The unchecked cast in navArgs
 * relies on that destination's argsFrom returning this exact class.
 */
private fun <T> destinationWithArgsType(argsClass: Class<T>): TypedDestinationSpec<*> {
    // Class equality is exact, so a subclass of a NavArgs class falls through to the error branch.
    return when (argsClass) {
        // Every destination that takes arguments needs its own branch here. Otherwise navArgs
        // throws for its args class.
        ChooseUnlockTypeDialogDestinationNavArgs::class.java -> ChooseUnlockTypeDialogDestination
        RankListScreenDestinationNavArgs::class.java -> RankListScreenDestination
        VideoDetailScreenDestinationNavArgs::class.java -> VideoDetailScreenDestination
        WelfareScreenDestinationNavArgs::class.java -> WelfareScreenDestination
        else -> error("Class $argsClass is not a destination arguments class known by this module!")
    }
}
