/*
 * Describes the RechargeDialog destination, shown as a bottom sheet, which carries two mandatory
 * string arguments, needDiamond and videoId, as path segments. Callers get a Direction through
 * invoke, which fills in the route template. When the entry opens, the library reads the arguments
 * back through argsFrom, from either the bundle or the SavedStateHandle, and Content passes them
 * to the dialog. The names in the template, in the navArgument list and in both argsFrom readers
 * must stay identical, or the value is never found.
 */
package com.ramcosta.composedestinations.generated.mine.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.github.velvevel.mine.screen.RechargeDialog
import com.ramcosta.composedestinations.bottomsheet.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.navargs.primitives.stringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.TypedDestinationSpec

public object RechargeDialogDestination : BaseRoute(), TypedDestinationSpec<RechargeDialogDestinationNavArgs> {

    override fun invoke(navArgs: RechargeDialogDestinationNavArgs): Direction = with(navArgs) {
        invoke(needDiamond, videoId)
    }

    /**
     * Each value goes through stringNavType before it is placed in the path. For example,
     * needDiamond "30" and videoId "v9" give "RechargeDialog/30/v9". The argument order must match
     * the order in the template.
     */
    public operator fun invoke(needDiamond: String, videoId: String): Direction =
        Direction("$baseRoute/${stringNavType.serializeValue(needDiamond)}/${stringNavType.serializeValue(videoId)}")

    override val baseRoute: String = "RechargeDialog"

    override val route: String = "$baseRoute/{needDiamond}/{videoId}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("needDiamond") { type = stringNavType },
            navArgument("videoId") { type = stringNavType },
        )

    /**
     * Rendered as a bottom sheet over the video detail screen.
     */
    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<RechargeDialogDestinationNavArgs>.Content() {
        val (needDiamond, videoId) = navArgs
        RechargeDialog(
            navigator = destinationsNavigator,
            needDiamond = needDiamond,
            videoId = videoId,
        )
    }

    /**
     * Neither argument declares a default value, so both readers throw instead of falling back. A
     * missing key ends in an IllegalStateException from error().
     */
    override fun argsFrom(bundle: Bundle?): RechargeDialogDestinationNavArgs =
        RechargeDialogDestinationNavArgs(
            needDiamond = stringNavType.safeGet(bundle, "needDiamond") ?: error("'needDiamond' argument is mandatory, but was not present!"),
            videoId = stringNavType.safeGet(bundle, "videoId") ?: error("'videoId' argument is mandatory, but was not present!"),
        )

    override fun argsFrom(savedStateHandle: SavedStateHandle): RechargeDialogDestinationNavArgs =
        RechargeDialogDestinationNavArgs(
            needDiamond = stringNavType.get(savedStateHandle, "needDiamond") ?: error("'needDiamond' argument is mandatory, but was not present!"),
            videoId = stringNavType.get(savedStateHandle, "videoId") ?: error("'videoId' argument is mandatory, but was not present!"),
        )

    override fun toString(): String = "RechargeDialogDestination"
}
