/*
 * Declares an argument-free navigation destination whose route equals its base route. Its Content
 * renders BulkPurchaseScreen and passes in the scope's navigator.
 */
package com.ramcosta.composedestinations.generated.video.destinations

import androidx.compose.runtime.Composable

import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

import kotlin.Unit

object BulkPurchaseScreenDestination : BaseRoute(), DirectionDestinationSpec {

    override val baseRoute = "BulkPurchaseScreen"

    /**
     * With no arguments, the route template adds no placeholders, so navigating here uses the bare
     * base route.
     */
    override val route = "$baseRoute"

    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        com.github.velvevel.video.screen.BulkPurchaseScreen(navigator = destinationsNavigator)
    }

    override fun toString(): String = "BulkPurchaseScreenDestination"
}
