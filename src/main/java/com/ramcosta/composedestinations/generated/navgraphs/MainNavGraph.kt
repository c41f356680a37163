/*
 * Defines the root graph of a Compose Destinations host, which opens on the splash screen. It
 * registers five screens directly and attaches six feature graphs, including MineNavGraph, as
 * nested graphs. SlideEnterAnim is the host's default transition.
 */
package com.ramcosta.composedestinations.generated.navgraphs

import com.github.velvevel.core.route.anim.SlideEnterAnim
import com.ramcosta.composedestinations.animations.NavHostAnimatedDestinationStyle
import com.ramcosta.composedestinations.generated.act.navgraphs.ActNavGraph
import com.ramcosta.composedestinations.generated.destinations.MainScreenDestination
import com.ramcosta.composedestinations.generated.destinations.SplashScreenDestination
import com.ramcosta.composedestinations.generated.login.navgraphs.LoginNavGraph
import com.ramcosta.composedestinations.generated.mine.destinations.RechargeDialogDestination
import com.ramcosta.composedestinations.generated.mine.destinations.UserAgreementScreenDestination
import com.ramcosta.composedestinations.generated.mine.navgraphs.MineNavGraph
import com.ramcosta.composedestinations.generated.square.navgraphs.SquareNavGraph
import com.ramcosta.composedestinations.generated.task.navgraphs.TaskNavGraph
import com.ramcosta.composedestinations.generated.video.destinations.VideoDetailScreenDestination
import com.ramcosta.composedestinations.generated.video.navgraphs.VideoNavGraph
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionNavHostGraphSpec
import com.ramcosta.composedestinations.spec.TypedDestinationSpec
import com.ramcosta.composedestinations.spec.TypedNavGraphSpec
import com.ramcosta.composedestinations.spec.TypedRoute

public object MainNavGraph : BaseRoute(), DirectionNavHostGraphSpec {

    override val route: String = "main_route"

    /**
     * startRoute and defaultStartDirection both name the splash screen. startRoute fixes the
     * graph's first destination, while defaultStartDirection is used when a host is given no other
     * start. Changing one without the other would make them disagree.
     */
    override val startRoute: TypedRoute<Unit> = SplashScreenDestination

    override val defaultStartDirection: Direction = SplashScreenDestination

    override val destinations: List<TypedDestinationSpec<*>>
        get() = listOf(
            MainScreenDestination,
            SplashScreenDestination,
            VideoDetailScreenDestination,
            UserAgreementScreenDestination,
            RechargeDialogDestination
        )

    /**
     * Each graph listed here becomes reachable from this host by its own route. TabNavGraph is not
     * among them, so it runs in a separate host.
     */
    override val nestedNavGraphs: List<TypedNavGraphSpec<*, *>>
        get() = listOf(
            LoginNavGraph,
            VideoNavGraph,
            SquareNavGraph,
            TaskNavGraph,
            MineNavGraph,
            ActNavGraph
        )

    /**
     * Host-wide default animation, taken from the app's core route package.
     */
    override val defaultTransitions: NavHostAnimatedDestinationStyle =
        SlideEnterAnim

    override fun toString(): String = "MainNavGraph"
}
