/*
 * Describes the ChooseUnlockTypeDialog destination: a bottom sheet keyed by one mandatory
 * chapterId path segment, with a route that sits under "video/". Unlike the other destinations in
 * this document, its Content does not give the dialog the destinations navigator. It gives a
 * result back navigator typed with booleanNavType, so the dialog can hand a Boolean back to the
 * screen that opened it.
 */
package com.ramcosta.composedestinations.generated.video.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.github.velvevel.video.screen.ChooseUnlockTypeDialog
import com.ramcosta.composedestinations.bottomsheet.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.navargs.primitives.booleanNavType
import com.ramcosta.composedestinations.navargs.primitives.stringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.TypedDestinationSpec

public object ChooseUnlockTypeDialogDestination : BaseRoute(), TypedDestinationSpec<ChooseUnlockTypeDialogDestinationNavArgs> {

    override fun invoke(navArgs: ChooseUnlockTypeDialogDestinationNavArgs): Direction = with(navArgs) {
        invoke(chapterId)
    }

    public operator fun invoke(
        chapterId: String,
    ): Direction {
        // This two-argument serializeValue passes the argument name along with the value. For
        // example, chapterId "c12" gives "video/choose_unlock_type_dialog/c12".
        return Direction(
            route = "$baseRoute" +
                "/${stringNavType.serializeValue("chapterId", chapterId)}"
        )
    }

    override val baseRoute: String = "video/choose_unlock_type_dialog"

    /**
     * baseRoute already contains a slash, so the full template has three segments and chapterId is
     * always the last one.
     */
    override val route: String = "$baseRoute/{chapterId}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("chapterId") { type = stringNavType },
        )

    /**
     * Rendered as a bottom sheet, like the chapter dialog it is opened over.
     */
    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<ChooseUnlockTypeDialogDestinationNavArgs>.Content() {
        // The navigator given here can only pop or send a Boolean result back. The caller's result
        // recipient has to use the same Boolean type.
        ChooseUnlockTypeDialog(
            chapterId = navArgs.chapterId,
            navigator = resultBackNavigator(booleanNavType),
        )
    }

    /**
     * A missing chapterId throws a RuntimeException. Both readers must use the same key as the
     * template and the arguments list.
     */
    override fun argsFrom(bundle: Bundle?): ChooseUnlockTypeDialogDestinationNavArgs {
        return ChooseUnlockTypeDialogDestinationNavArgs(
            chapterId = stringNavType.safeGet(bundle, "chapterId") ?: throw RuntimeException("'chapterId' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): ChooseUnlockTypeDialogDestinationNavArgs {
        return ChooseUnlockTypeDialogDestinationNavArgs(
            chapterId = stringNavType.get(savedStateHandle, "chapterId") ?: throw RuntimeException("'chapterId' argument is mandatory, but was not present!"),
        )
    }
}
