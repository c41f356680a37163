/*
 * Describes the VideoDetailScreen destination, which has two mandatory string path segments:
 * videoId, then chapterId. Content gives the screen both the destinations navigator, as
 * outerNavigator, and the raw navController. The arguments flow the usual way: invoke serializes
 * them into the path, and argsFrom reads them back and throws when either one is missing.
 */
package com.ramcosta.composedestinations.generated.video.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.github.velvevel.video.screen.VideoDetailScreen
import com.ramcosta.composedestinations.navargs.primitives.stringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.TypedDestinationSpec

public object VideoDetailScreenDestination : BaseRoute(), TypedDestinationSpec<VideoDetailScreenDestinationNavArgs> {

    /**
     * Forwards to the operator invoke, so both entry points produce the same path.
     */
    override fun invoke(navArgs: VideoDetailScreenDestinationNavArgs): Direction = with(navArgs) {
        invoke(videoId, chapterId)
    }

    /**
     * An empty chapterId is encoded in the route, so it comes back as "" rather than failing to match.
     */
    public operator fun invoke(videoId: String, chapterId: String): Direction =
        Direction("$baseRoute/${stringNavType.serializeValue(videoId)}/${stringNavType.serializeValue(chapterId)}")

    override val baseRoute: String = "VideoDetailScreen"

    /**
     * invoke's parameter order must match this template. For example, invoke("v1", "c3") gives
     * "VideoDetailScreen/v1/c3". Swapping the template segments would hand "c3" to videoId.
     */
    override val route: String = "$baseRoute/{videoId}/{chapterId}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("videoId") { type = stringNavType },
            navArgument("chapterId") { type = stringNavType },
        )

    @Composable
    override fun DestinationScope<VideoDetailScreenDestinationNavArgs>.Content() {
        val (videoId, chapterId) = navArgs
        VideoDetailScreen(
            outerNavigator = destinationsNavigator,
            navController = navController,
            videoId = videoId,
            chapterId = chapterId,
        )
    }

    /**
     * Both ids are mandatory, so a key missing from either the bundle or the SavedStateHandle ends
     * in an IllegalStateException from error().
     */
    override fun argsFrom(bundle: Bundle?): VideoDetailScreenDestinationNavArgs =
        VideoDetailScreenDestinationNavArgs(
            videoId = stringNavType.safeGet(bundle, "videoId") ?: error("'videoId' argument is mandatory, but was not present!"),
            chapterId = stringNavType.safeGet(bundle, "chapterId") ?: error("'chapterId' argument is mandatory, but was not present!"),
        )

    override fun argsFrom(savedStateHandle: SavedStateHandle): VideoDetailScreenDestinationNavArgs =
        VideoDetailScreenDestinationNavArgs(
            videoId = stringNavType.get(savedStateHandle, "videoId") ?: error("'videoId' argument is mandatory, but was not present!"),
            chapterId = stringNavType.get(savedStateHandle, "chapterId") ?: error("'chapterId' argument is mandatory, but was not present!"),
        )

    override fun toString(): String = "VideoDetailScreenDestination"
}
