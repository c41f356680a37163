/*
 * Click handler that navigates back by popping the current destination off the navigator's back
 * stack.
 */
package com.github.velvevel.mine.screen

import com.ramcosta.composedestinations.navigation.DestinationsNavigator

internal class PopBackStackAction(private val navigator: DestinationsNavigator) : () -> Unit {

    override fun invoke() {
        navigator.popBackStack()
    }

}
