package com.github.velvevel.video.screen

import com.ramcosta.composedestinations.navigation.DestinationsNavigator

private class NavigateUpAction(
    private val navigator: DestinationsNavigator,
) : () -> Unit {
    override fun invoke() {
        // Delegates to navigateUp on the navigator given at construction.
        navigator.navigateUp()
    }
}
