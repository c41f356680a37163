/*
 * Navigation options that avoid stacking a duplicate top destination and restore its saved state.
 */
package com.github.velvevel.core.composables

import androidx.navigation.NavOptionsBuilder

internal val PageScaffoldNavigate: NavOptionsBuilder.() -> Unit = {
    launchSingleTop = true
    restoreState = true
}
