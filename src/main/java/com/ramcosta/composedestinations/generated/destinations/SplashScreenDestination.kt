/*
 * Defines the "splash_screen" destination, which takes no arguments, enters with the
 * SlideEnterAnim style and draws SplashScreen.
 */
package com.ramcosta.composedestinations.generated.destinations

import androidx.compose.runtime.Composable
import com.soldelor.hmjc.main.SplashScreen
import com.github.velvevel.core.route.anim.SlideEnterAnim
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

object SplashScreenDestination : BaseRoute(), DirectionDestinationSpec {

    operator fun invoke(): Direction = this

    override val baseRoute = "splash_screen"

    override val route = baseRoute

    /**
     * The enter and exit transitions come from SlideEnterAnim instead of the default style.
     */
    override val style: DestinationStyle = SlideEnterAnim

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // Only the navigator is passed on, so, unlike MainScreenDestination, this destination
        // builds no dependency container.
        val destinationsNavigator = destinationsNavigator

        SplashScreen(
            navigator = destinationsNavigator,
        )
    }

    override fun toString() = "SplashScreenDestination"
}
