/*
 * Describes the RankListScreen destination. Its two string arguments, typeId and typeName, are
 * optional query parameters that default to the empty string. invoke always writes both parameters
 * into the query, and the arguments list registers the same defaults with the navigation library.
 * argsFrom falls back to "" when a key is absent, so the screen always receives two non-null
 * strings, whether the entry came from invoke or from a route that left the parameters out.
 */
package com.ramcosta.composedestinations.generated.video.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.github.velvevel.video.screen.RankListScreen
import com.ramcosta.composedestinations.navargs.primitives.stringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.TypedDestinationSpec

public object RankListScreenDestination : BaseRoute(), TypedDestinationSpec<RankListScreenDestinationNavArgs> {

    override fun invoke(navArgs: RankListScreenDestinationNavArgs): Direction = with(navArgs) {
        invoke(typeId, typeName)
    }

    /**
     * Both arguments have defaults, so they travel as optional query parameters.
     */
    public operator fun invoke(
        typeId: String = "",
        typeName: String = "",
    ): Direction {
        // typeId "5" and typeName "Hot" give "RankListScreen?typeId=5&typeName=Hot". Both
        // parameters go through stringNavType, just as the values read back in argsFrom do.
        return Direction(
            route = "$baseRoute" +
                "?typeId=${stringNavType.serializeValue("typeId", typeId)}" +
                "&typeName=${stringNavType.serializeValue("typeName", typeName)}"
        )
    }

    override val baseRoute: String = "RankListScreen"

    /**
     * Query placeholders let the route still match when a parameter is left out, which a path
     * segment would not allow.
     */
    override val route: String = "$baseRoute?typeId={typeId}&typeName={typeName}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("typeId") {
                type = stringNavType
                defaultValue = ""
            },
            navArgument("typeName") {
                type = stringNavType
                defaultValue = ""
            },
        )

    @Composable
    override fun DestinationScope<RankListScreenDestinationNavArgs>.Content() {
        val (typeId, typeName) = navArgs
        RankListScreen(
            navigator = destinationsNavigator,
            typeId = typeId,
            typeName = typeName,
        )
    }

    /**
     * The "" fallbacks here mirror the defaultValue entries above, so a bundle without the keys
     * still produces valid args instead of throwing.
     */
    override fun argsFrom(bundle: Bundle?): RankListScreenDestinationNavArgs {
        return RankListScreenDestinationNavArgs(
            typeId = stringNavType.safeGet(bundle, "typeId") ?: "",
            typeName = stringNavType.safeGet(bundle, "typeName") ?: "",
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): RankListScreenDestinationNavArgs {
        return RankListScreenDestinationNavArgs(
            typeId = stringNavType.get(savedStateHandle, "typeId") ?: "",
            typeName = stringNavType.get(savedStateHandle, "typeName") ?: "",
        )
    }
}
