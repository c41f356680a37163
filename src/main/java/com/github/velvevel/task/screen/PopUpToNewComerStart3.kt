/*
 * Navigation-options callback matching the other PopUpToNewComerStart objects: pops entries above
 * NewComerStartScreenDestination's route and leaves that destination in place.
 */
package com.github.velvevel.task.screen

import androidx.navigation.NavOptionsBuilder
import com.ramcosta.composedestinations.generated.act.destinations.NewComerStartScreenDestination

internal data object PopUpToNewComerStart3 : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(navigate: NavOptionsBuilder) {
        navigate.popUpTo(NewComerStartScreenDestination.route)
    }
}
