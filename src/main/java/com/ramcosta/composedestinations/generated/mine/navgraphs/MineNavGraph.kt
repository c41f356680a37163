/*
 * Declares a Compose Destinations nav graph that groups sixteen screen destinations under one
 * route and opens on MineTabScreenDestination. MainNavGraph lists it as a nested graph, so
 * navigating to this graph inside the main host lands on that start screen. It holds no mutable
 * state.
 */
package com.ramcosta.composedestinations.generated.mine.navgraphs

import com.ramcosta.composedestinations.generated.mine.destinations.AboutUsScreenDestination
import com.ramcosta.composedestinations.generated.mine.destinations.BalanceDetailScreenDestination
import com.ramcosta.composedestinations.generated.mine.destinations.BindInviteCodeScreenDestination
import com.ramcosta.composedestinations.generated.mine.destinations.ChooseAvatarScreenDestination
import com.ramcosta.composedestinations.generated.mine.destinations.ExpensesRecordListScreenDestination
import com.ramcosta.composedestinations.generated.mine.destinations.FeedBackScreenDestination
import com.ramcosta.composedestinations.generated.mine.destinations.MineTabScreenDestination
import com.ramcosta.composedestinations.generated.mine.destinations.MyLikeScreenDestination
import com.ramcosta.composedestinations.generated.mine.destinations.NoticeScreenDestination
import com.ramcosta.composedestinations.generated.mine.destinations.OrderListScreenDestination
import com.ramcosta.composedestinations.generated.mine.destinations.PurchaseScreenDestination
import com.ramcosta.composedestinations.generated.mine.destinations.QuestionQueryScreenDestination
import com.ramcosta.composedestinations.generated.mine.destinations.RechargeScreenDestination
import com.ramcosta.composedestinations.generated.mine.destinations.SystemSettingScreenDestination
import com.ramcosta.composedestinations.generated.mine.destinations.UpdateNickNameScreenDestination
import com.ramcosta.composedestinations.generated.mine.destinations.ViewHistoryScreenDestination
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DirectionNavGraphSpec
import com.ramcosta.composedestinations.spec.TypedDestinationSpec
import com.ramcosta.composedestinations.spec.TypedRoute

public object MineNavGraph : BaseRoute(), DirectionNavGraphSpec {

    /**
     * Route string that identifies this graph in the back stack. It must stay distinct from every
     * other route in the same host, or route lookups would collide.
     */
    override val route: String = "mine/mine"

    /**
     * The Unit type means the start screen takes no arguments, so entering the graph needs none.
     * MineTabScreenDestination is also listed in TabNavGraph, so changing that screen affects both
     * graphs.
     */
    override val startRoute: TypedRoute<Unit> = MineTabScreenDestination

    /**
     * The getter builds a new list on each read. A screen left out of this list is not part of
     * this graph.
     */
    override val destinations: List<TypedDestinationSpec<*>>
        get() = listOf(
            AboutUsScreenDestination,
            BalanceDetailScreenDestination,
            BindInviteCodeScreenDestination,
            ChooseAvatarScreenDestination,
            ExpensesRecordListScreenDestination,
            FeedBackScreenDestination,
            MineTabScreenDestination,
            MyLikeScreenDestination,
            NoticeScreenDestination,
            OrderListScreenDestination,
            PurchaseScreenDestination,
            QuestionQueryScreenDestination,
            RechargeScreenDestination,
            SystemSettingScreenDestination,
            UpdateNickNameScreenDestination,
            ViewHistoryScreenDestination
        )

    /**
     * Null means this graph sets no animation style of its own.
     */
    override val defaultTransitions: DestinationStyle.Animated? = null

    /**
     * Returns the bare object name, so logs show a readable label instead of the default identity
     * string.
     */
    override fun toString(): String = "MineNavGraph"
}
