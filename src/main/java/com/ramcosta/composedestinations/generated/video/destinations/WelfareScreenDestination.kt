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

    public operator fun invoke(
        isFromVideoDetail: Boolean,
    ): Direction {
        return Direction(
            route = "$baseRoute" +
                "/${booleanNavType.serializeValue(isFromVideoDetail)}"
        )
    }

    override val baseRoute: String = "WelfareScreen"

    override val route: String = "$baseRoute/{isFromVideoDetail}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("isFromVideoDetail") { type = booleanNavType },
        )

    @Composable
    override fun DestinationScope<WelfareScreenDestinationNavArgs>.Content() {
        WelfareScreen(
            navigator = destinationsNavigator,
            isFromVideoDetail = navArgs.isFromVideoDetail,
        )
    }

    override fun argsFrom(bundle: Bundle?): WelfareScreenDestinationNavArgs {
        return WelfareScreenDestinationNavArgs(
            isFromVideoDetail = booleanNavType.safeGet(bundle, "isFromVideoDetail") ?: throw RuntimeException("'isFromVideoDetail' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): WelfareScreenDestinationNavArgs {
        return WelfareScreenDestinationNavArgs(
            isFromVideoDetail = booleanNavType.get(savedStateHandle, "isFromVideoDetail") ?: throw RuntimeException("'isFromVideoDetail' argument is mandatory, but was not present!"),
        )
    }
}
