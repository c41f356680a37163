/*
 * Declares an argument-free destination that is shown as a bottom sheet. The style field selects
 * the bottom-sheet host, and Content renders the screen composable as a ColumnScope extension
 * without passing it a navigator.
 */
package com.ramcosta.composedestinations.generated.video.destinations

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.github.velvevel.video.screen.BottomDialogScreen
import com.ramcosta.composedestinations.bottomsheet.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

import kotlin.Unit

object BottomDialogScreenDestination : BaseRoute(), DirectionDestinationSpec {

    /**
     * The route text has no argument segments, so route comes out equal to baseRoute.
     */
    override val baseRoute = "video/bottom_dialog_screen"

    override val route = "$baseRoute"
    /**
     * DestinationStyleBottomSheet makes the navigation host place this destination inside a bottom
     * sheet instead of as a full screen.
     */
    override val style: DestinationStyle = DestinationStyleBottomSheet

    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // The bottom sheet host provides a ColumnScope receiver
        (this as ColumnScope).BottomDialogScreen()
    }

    override fun toString(): String = "BottomDialogScreenDestination"
}
