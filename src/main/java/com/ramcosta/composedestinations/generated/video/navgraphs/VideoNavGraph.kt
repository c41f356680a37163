/*
 * Defines the video navigation graph at route "video/video". Its start destination is the video
 * tab screen, it lists the twelve destinations it contains, and it sets no graph-wide transition
 * animation. As a DirectionNavGraphSpec without arguments, the object itself can serve as a
 * navigation target for the whole graph.
 */
package com.ramcosta.composedestinations.generated.video.navgraphs

import com.ramcosta.composedestinations.generated.video.destinations.AddBusinessWeChatScreenDestination
import com.ramcosta.composedestinations.generated.video.destinations.BottomDialogScreenDestination
import com.ramcosta.composedestinations.generated.video.destinations.BulkPurchaseScreenDestination
import com.ramcosta.composedestinations.generated.video.destinations.ChooseChapterDialogDestination
import com.ramcosta.composedestinations.generated.video.destinations.ChooseTagDialogDestination
import com.ramcosta.composedestinations.generated.video.destinations.ChooseUnlockTypeDialogDestination
import com.ramcosta.composedestinations.generated.video.destinations.MyEarningsScreenDestination
import com.ramcosta.composedestinations.generated.video.destinations.RankListScreenDestination
import com.ramcosta.composedestinations.generated.video.destinations.SearchScreenDestination
import com.ramcosta.composedestinations.generated.video.destinations.VideoVideoTabScreenDestination
import com.ramcosta.composedestinations.generated.video.destinations.WelfareScreenDestination
import com.ramcosta.composedestinations.generated.video.destinations.WithdrawalScreenDestination
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DirectionNavGraphSpec
import com.ramcosta.composedestinations.spec.TypedDestinationSpec
import com.ramcosta.composedestinations.spec.TypedRoute

public object VideoNavGraph : BaseRoute(), DirectionNavGraphSpec {
    /**
     * Null declares no graph-level transition style.
     */
    override val defaultTransitions: DestinationStyle.Animated? = null

    /**
     * Opening the graph lands on this route. It also appears in the destinations list below, since
     * a graph's start must be one of its own entries.
     */
    override val startRoute: TypedRoute<Unit> = VideoVideoTabScreenDestination

    /**
     * The graph's own route. Navigating to it enters the graph at the start route rather than
     * naming a single destination.
     */
    override val route: String = "video/video"

    /**
     * This is computed in a getter, so every read builds a fresh list holding the same singleton
     * destination objects.
     */
    override val destinations: List<TypedDestinationSpec<*>>
        get() = listOf(
            AddBusinessWeChatScreenDestination,
            BottomDialogScreenDestination,
            BulkPurchaseScreenDestination,
            ChooseChapterDialogDestination,
            ChooseTagDialogDestination,
            ChooseUnlockTypeDialogDestination,
            MyEarningsScreenDestination,
            RankListScreenDestination,
            SearchScreenDestination,
            VideoVideoTabScreenDestination,
            WelfareScreenDestination,
            WithdrawalScreenDestination
        )

    public override fun toString(): String = "VideoNavGraph"
}
