/*
 * App-wide one-off events: opening the app, or selecting the first tab.
 */
package com.github.velvevel.core.viewmodel

sealed class GlobalEffect {

    data object OpenApp : GlobalEffect()

    data object SelectFirstTab : GlobalEffect()

}
