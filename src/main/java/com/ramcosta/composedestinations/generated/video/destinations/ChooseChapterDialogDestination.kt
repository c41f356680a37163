/*
 * Registers a navigation destination with a fixed route and no arguments, shown as a bottom sheet.
 * Its content renders ChooseChapterDialog with the scope's navigator and a result navigator typed
 * for a Boolean. The object serves as its own Direction, so callers navigate to it by invoking it.
 */
package com.ramcosta.composedestinations.generated.video.destinations

import androidx.compose.runtime.Composable
import com.github.velvevel.video.screen.ChooseChapterDialog
import com.ramcosta.composedestinations.bottomsheet.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.navargs.primitives.booleanNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

public object ChooseChapterDialogDestination : BaseRoute(), DirectionDestinationSpec  {
    override val baseRoute: String = "video/choose_chapter_dialog"

    override val route: String =
        "video/choose_chapter_dialog"

    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<Unit>.Content() {
        ChooseChapterDialog(
            navigator = destinationsNavigator,
            resultNavigator = resultBackNavigator(booleanNavType),
        )
    }

    public operator fun invoke(): Direction = this
}
