/*
 * Turns a navigator into a no-argument callback that calls its navigateUp.
 */
package com.github.velvevel.video.screen

import com.ramcosta.composedestinations.navigation.DestinationsNavigator

internal class NavigateUpAction(private val navigator: DestinationsNavigator) : () -> Unit {
    override fun invoke() {
       navigator.navigateUp()
    }
}
