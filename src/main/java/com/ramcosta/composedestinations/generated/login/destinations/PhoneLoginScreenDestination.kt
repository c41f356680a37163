/*
 * Maps the phone-login screen to a destination with no arguments, whose Content composes
 * PhoneLoginScreen with only the scope's destinations navigator.
 */
package com.ramcosta.composedestinations.generated.login.destinations

import androidx.compose.runtime.Composable
import com.github.velvevel.login.screen.PhoneLoginScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

object PhoneLoginScreenDestination : BaseRoute(), DirectionDestinationSpec {

    override val baseRoute: String = "PhoneLoginScreen"

    /**
     * Equal to baseRoute because the destination carries no arguments.
     */
    override val route: String get() = baseRoute

    operator fun invoke(): Direction = this


    @Composable
    override fun DestinationScope<Unit>.Content() {
        PhoneLoginScreen(
            navigator = destinationsNavigator
        )
    }
    /**
     * Gives log and debug output the plain object name rather than the default class-and-hash
     * string.
     */
    override fun toString(): String = "PhoneLoginScreenDestination"

}
