/*
 * Describes the UserAgreementScreen destination, which has a single mandatory string argument,
 * type, placed as one path segment. invoke writes the value into the path, and argsFrom reads it
 * back from a bundle or a SavedStateHandle. Content then passes it, together with the navigator,
 * to the screen, which decides from it what to show.
 */
package com.ramcosta.composedestinations.generated.mine.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.github.velvevel.mine.screen.UserAgreementScreen
import com.ramcosta.composedestinations.navargs.primitives.stringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.TypedDestinationSpec

public object UserAgreementScreenDestination : BaseRoute(), TypedDestinationSpec<UserAgreementScreenDestinationNavArgs> {

    override fun invoke(navArgs: UserAgreementScreenDestinationNavArgs): Direction = invoke(navArgs.type)

    /**
     * For type "2" the Direction is "UserAgreementScreen/2". Any string is accepted here, and
     * nothing checks the value against the known types.
     */
    public operator fun invoke(type: String): Direction =
        Direction("$baseRoute/${stringNavType.serializeValue(type)}")

    override val baseRoute: String = "UserAgreementScreen"

    override val route: String = "$baseRoute/{type}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(navArgument("type") { type = stringNavType })

    @Composable
    override fun DestinationScope<UserAgreementScreenDestinationNavArgs>.Content() {
        UserAgreementScreen(
            navigator = destinationsNavigator,
            type = navArgs.type,
        )
    }

    /**
     * A missing type throws through error(). There is no fallback, because the argument declares
     * no default.
     */
    override fun argsFrom(bundle: Bundle?): UserAgreementScreenDestinationNavArgs =
        UserAgreementScreenDestinationNavArgs(
            type = stringNavType.safeGet(bundle, "type") ?: error("'type' argument is mandatory, but was not present!"),
        )

    override fun argsFrom(savedStateHandle: SavedStateHandle): UserAgreementScreenDestinationNavArgs =
        UserAgreementScreenDestinationNavArgs(
            type = stringNavType.get(savedStateHandle, "type") ?: error("'type' argument is mandatory, but was not present!"),
        )

    override fun toString(): String = "UserAgreementScreenDestination"
}
