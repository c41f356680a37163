/*
 * Describes the WelfareScreen destination, which carries one mandatory Boolean, isFromVideoDetail,
 * as a path segment serialized through booleanNavType. invoke writes the value, and the arguments
 * list declares its type so the library parses the segment back into a Boolean. argsFrom reads it
 * from a bundle or a SavedStateHandle, and Content then passes it to the screen.
 */
package com.ramcosta.composedestinations.generated.video.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.github.velvevel.video.screen.WelfareScreen
import com.ramcosta.composedestinations.navargs.primitives.booleanNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.TypedDestinationSpec

public object WelfareScreenDestination : BaseRoute(), TypedDestinationSpec<WelfareScreenDestinationNavArgs> {

    override fun invoke(navArgs: WelfareScreenDestinationNavArgs): Direction = with(navArgs) {
        invoke(isFromVideoDetail)
    }

    /**
     * invoke(true) gives a path ending in the serialized form of true. booleanNavType is used on
     * both the writing and the reading side, so the two forms always agree.
     */
    public operator fun invoke(isFromVideoDetail: Boolean): Direction =
        Direction("$baseRoute/${booleanNavType.serializeValue(isFromVideoDetail)}")

    override val baseRoute: String = "WelfareScreen"

    override val route: String = "$baseRoute/{isFromVideoDetail}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("isFromVideoDetail") { type = booleanNavType },
        )

    @Composable
    override fun DestinationScope<WelfareScreenDestinationNavArgs>.Content() {
        val (isFromVideoDetail) = navArgs
        WelfareScreen(
            navigator = destinationsNavigator,
            isFromVideoDetail = isFromVideoDetail,
        )
    }

    /**
     * A missing flag throws instead of defaulting to false, because the argument declares no
     * default.
     */
    override fun argsFrom(bundle: Bundle?): WelfareScreenDestinationNavArgs =
        WelfareScreenDestinationNavArgs(
            isFromVideoDetail = booleanNavType.safeGet(bundle, "isFromVideoDetail") ?: error("'isFromVideoDetail' argument is mandatory, but was not present!"),
        )

    override fun argsFrom(savedStateHandle: SavedStateHandle): WelfareScreenDestinationNavArgs =
        WelfareScreenDestinationNavArgs(
            isFromVideoDetail = booleanNavType.get(savedStateHandle, "isFromVideoDetail") ?: error("'isFromVideoDetail' argument is mandatory, but was not present!"),
        )

    override fun toString(): String = "WelfareScreenDestination"
}
