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

    override fun invoke(navArgs: VideoDetailScreenDestinationNavArgs): Direction = with(navArgs) {
        invoke(videoId, chapterId)
    }

    /**
     * An empty chapterId is written as the library's encoded empty string, so the path segment is
     * never empty.
     */
    public operator fun invoke(
        videoId: String,
        chapterId: String,
    ): Direction {
        return Direction(
            route = "$baseRoute" +
                "/${stringNavType.serializeValue("videoId", videoId)}" +
                "/${stringNavType.serializeValue("chapterId", chapterId)}"
        )
    }

    override val baseRoute: String = "VideoDetailScreen"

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

    override fun argsFrom(bundle: Bundle?): VideoDetailScreenDestinationNavArgs {
        return VideoDetailScreenDestinationNavArgs(
            videoId = stringNavType.safeGet(bundle, "videoId") ?: throw RuntimeException("'videoId' argument is mandatory, but was not present!"),
            chapterId = stringNavType.safeGet(bundle, "chapterId") ?: throw RuntimeException("'chapterId' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): VideoDetailScreenDestinationNavArgs {
        return VideoDetailScreenDestinationNavArgs(
            videoId = stringNavType.get(savedStateHandle, "videoId") ?: throw RuntimeException("'videoId' argument is mandatory, but was not present!"),
            chapterId = stringNavType.get(savedStateHandle, "chapterId") ?: throw RuntimeException("'chapterId' argument is mandatory, but was not present!"),
        )
    }
}
