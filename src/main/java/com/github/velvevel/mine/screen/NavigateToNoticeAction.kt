/*
 * No-argument action holding a DestinationsNavigator; each invocation navigates to the notice
 * screen destination through Compose Destinations.
 */
package com.github.velvevel.mine.screen

import com.ramcosta.composedestinations.generated.mine.destinations.NoticeScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

class NavigateToNoticeAction(private val navigator: DestinationsNavigator) : () -> Unit {
    override fun invoke() {
        navigator.navigate(NoticeScreenDestination)
    }
}
