package com.github.velvevel.video.screen.vm

import androidx.lifecycle.viewModelScope
import com.github.velvevel.core.entity.video.HomeInfoData
import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import org.orbitmvi.orbit.syntax.Syntax
import rxhttp.BaseRxHttp
import rxhttp.RxHttp
import rxhttp.toFlow
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
suspend fun Syntax<VideoDetailState, VideoDetailEffect>.getDataIntent(
    vm: VideoDetailVM,
    videoId: String,
    chapterId: String
) {
    // An empty id skips both the state update and the request.
    if (videoId.isEmpty()) {
        return
    }
    reduce(SetVideoIdReducer(videoId))

    // launchIn returns at once; the request runs in viewModelScope and is cancelled with it.
    RxHttp.postEncryptForm("v1/home/info")
        .add("id", videoId)
        .toFlow(BaseRxHttp.wrapResponseParser<HomeInfoData>(typeOf<HomeInfoData>().javaType))
        .onStart { showLoadingOnStart() }
        .catch { e -> handleLoadError(e) }
        .onEach { data ->
            applyHomeInfo(
                vm = vm,
                data = data,
                chapterId = chapterId
            )
        }
        .launchIn(vm.viewModelScope)
}
