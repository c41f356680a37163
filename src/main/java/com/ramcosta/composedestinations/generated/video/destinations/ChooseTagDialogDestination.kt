/*
 * Registers a navigation destination with a fixed route and no arguments that shows
 * ChooseTagDialog as a bottom sheet, passing it the scope's navigator. Since the object is its own
 * Direction, invoking it gives the target to navigate to.
 */
package com.ramcosta.composedestinations.generated.video.destinations

import androidx.compose.runtime.Composable
import com.github.velvevel.video.screen.ChooseTagDialog
import com.ramcosta.composedestinations.bottomsheet.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

public object ChooseTagDialogDestination : BaseRoute(), DirectionDestinationSpec  {
    override val baseRoute: String = "video/choose_tag_dialog"

    /**
     * With no navigation arguments, the route adds no parameters and is identical to baseRoute.
     */
    override val route: String =
        "video/choose_tag_dialog"

    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<Unit>.Content() {
        ChooseTagDialog(
            navigator = destinationsNavigator,
        )
    }

    public operator fun invoke(): Direction = this
}
