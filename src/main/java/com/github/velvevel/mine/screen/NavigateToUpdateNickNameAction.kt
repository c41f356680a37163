/*
 * Callback bound to a DestinationsNavigator that, each time it is invoked, opens the nickname
 * update screen through Compose Destinations.
 */
package com.github.velvevel.mine.screen

import com.ramcosta.composedestinations.generated.mine.destinations.UpdateNickNameScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

class NavigateToUpdateNickNameAction(private val navigator: DestinationsNavigator) : () -> Unit {
    override fun invoke() {
        navigator.navigate(UpdateNickNameScreenDestination)
    }
}
