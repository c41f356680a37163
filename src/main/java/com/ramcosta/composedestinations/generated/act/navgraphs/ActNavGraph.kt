/*
 * Groups eight act destinations into one navigation graph that is reachable through a single
 * Direction. Entering the graph opens NewComerStartScreenDestination first, and the navigator can
 * then reach the other listed destinations.
 */
package com.ramcosta.composedestinations.generated.act.navgraphs

import com.ramcosta.composedestinations.generated.act.destinations.AllTaskCompleteDialogDestination
import com.ramcosta.composedestinations.generated.act.destinations.ExitNewComerStartScreenDialogDestination
import com.ramcosta.composedestinations.generated.act.destinations.InviteNewComerQrcodeDialogDestination
import com.ramcosta.composedestinations.generated.act.destinations.InviteNewComerTaskCompleteDialogDestination
import com.ramcosta.composedestinations.generated.act.destinations.InviteNewComerTaskDialogDestination
import com.ramcosta.composedestinations.generated.act.destinations.NewComerDialogDestination
import com.ramcosta.composedestinations.generated.act.destinations.NewComerStartScreenDestination
import com.ramcosta.composedestinations.generated.act.destinations.OtherNewComerTaskDialogDestination
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DirectionNavGraphSpec
import com.ramcosta.composedestinations.spec.TypedDestinationSpec
import com.ramcosta.composedestinations.spec.TypedRoute

public object ActNavGraph : BaseRoute(), DirectionNavGraphSpec {
      /**
       * This route names the graph itself, separately from each contained destination's route.
       */
      override val route: String = "act/act"

    /**
     * The start route also appears in destinations below; removing it there would leave the graph
     * without its start destination.
     */
    override val startRoute: TypedRoute<Unit> = NewComerStartScreenDestination

    /**
     * A getter, so each access builds a new list, and the order here does not decide the start
     * destination.
     */
    override val destinations: List<TypedDestinationSpec<*>> get() = listOf(
        AllTaskCompleteDialogDestination,
        ExitNewComerStartScreenDialogDestination,
        InviteNewComerQrcodeDialogDestination,
        InviteNewComerTaskCompleteDialogDestination,
        InviteNewComerTaskDialogDestination,
        NewComerDialogDestination,
        NewComerStartScreenDestination,
        OtherNewComerTaskDialogDestination
    )

    /**
     * Null means the graph sets no default transitions of its own.
     */
    override val defaultTransitions: DestinationStyle.Animated? = null

    override fun toString(): String = "ActNavGraph"
    }
