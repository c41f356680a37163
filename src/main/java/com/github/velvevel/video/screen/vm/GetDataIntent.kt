/*
 * Loads data through encrypted form POSTs for two screens. The detail load ignores an empty id,
 * records the ids, shows loading on start, maps failures to the error page and passes each result
 * to applyHomeInfo. The list load fetches a page by area type. The first request drives the
 * whole-page loading, error and empty states, while later requests append and only touch load-more
 * state. Both flows are launched in the view model's scope, so the functions return before any
 * response arrives.
 */
package com.github.velvevel.video.screen.vm

import androidx.lifecycle.viewModelScope
import com.github.velvevel.core.entity.video.HomeInfoData
import com.github.velvevel.core.entity.video.HomeListInfo
import com.github.velvevel.core.rxhttp.error.getErrorMsg
import com.github.velvevel.core.viewmodel.UiAction
import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState
import com.github.velvevel.video.screen.contract.VideoSideEffect
import com.github.velvevel.video.screen.contract.VideoState
import com.lt.compose_views.refresh_layout.RefreshContentStateEnum
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import org.orbitmvi.orbit.syntax.Syntax
import rxhttp.BaseRxHttp
import rxhttp.RxHttp
import rxhttp.toFlow

@OptIn(ExperimentalStdlibApi::class)
suspend fun Syntax<VideoDetailState, VideoDetailEffect>.getDataIntent(
    vm: VideoDetailVM,
    videoId: String,
    chapterId: String
) {
    // An empty id leaves state unchanged and sends no request.
    if (videoId.isEmpty()) {
        return
    }
    reduce(SetVideoIdReducer(videoId, chapterId))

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

/**
 * 获取数据
 * @param isFirst 是否为第一次请求
 */
@OptIn(ExperimentalStdlibApi::class)
internal suspend fun VideoVM.getDataIntent(
    syntax: Syntax<VideoState, VideoSideEffect>,
    isFirst: Boolean,
    page: Int,
    showLoadMoreAnim: Boolean
) {
    // A non-first call made while a load is running is dropped, and it also clears isLoading, so
    // the next call goes through.
    if (syntax.state.isLoading && !isFirst) {
        syntax.reduce {
            state.copy(
                isLoading = false,
                onGetPageFinish = false
            )
        }
        return
    }
    RxHttp.postEncryptForm("v1/home/list")
        .add("area_type", areaType)
        .addQuery("page", page)
        .toFlow(BaseRxHttp.wrapResponseParser<HomeListInfo>(typeOf<HomeListInfo>().javaType))
        .onStart {
            // A first load replaces the page with the loading view; later loads keep the current
            // uiAction.
            syntax.reduce {
                state.copy(
                    uiAction = if (isFirst) UiAction.showLoadingPage() else state.uiAction,
                    isLoading = true,
                    onGetPageFinish = false,
                )
            }
            // The load-more indicator is shown only for non-first loads that skip the load-more
            // animation.
            if (!isFirst && !showLoadMoreAnim) {
                updateRefreshState(RefreshContentStateEnum.Loading)
            }
        }
        .catch {
            // A first-load failure shows the error page; a later failure keeps the list visible
            // and stops the load-more indicator.
            if (isFirst) {
                syntax.reduce {
                    state.copy(
                        uiAction = UiAction.showErrorPage(it.getErrorMsg()),
                        isLoading = false,
                        onGetPageFinish = false,
                    )
                }
            } else {
                syntax.reduce {
                    state.copy(
                        uiAction = UiAction.showSuccessPage(),
                        isLoading = false,
                        onGetPageFinish = false,
                        loadMoreStateEnum = RefreshContentStateEnum.Stop,
                    )
                }
            }
        }.onEach { info ->
            val hasMore = info.page.page != syntax.state.firstResultPage - 1
            // hasMore turns false once the returned page is the one just before firstResultPage,
            // meaning the cycle is back where it began. Worked numbers: on page 4 of 5, (4+1)%5 is
            // 0, so nextPage is 5; on page 5 it wraps to 1. A pageCount of 0 is coerced to 1 for
            // the modulo, and nextPage then takes the raw value 0.
            val pageCount =
                info.page.pageCount.let { if (it > 0) it else 1 }
            // 页码循环：到最后一页后从头开始
            val nextPage =
                if ((info.page.page + 1) % pageCount == 0) info.page.pageCount
                else (info.page.page + 1) % pageCount

            // A first load replaces the list, with null data giving an empty list; later loads
            // append the new page to the current one.
            val list = if (isFirst) {
                info.data?.toPersistentList() ?: persistentListOf()
            } else {
                syntax.state.list.addAll(
                    info.data?.toPersistentList()?.toList() ?: emptyList()
                ).toPersistentList()
            }
            // The empty page is chosen only when the merged list is empty. firstResultPage is set
            // only on the first load and serves as the anchor for the hasMore check.
            syntax.reduce {
                state.copy(
                    uiAction = if (list.isEmpty()) {
                        UiAction.showEmptyPage()
                    } else {
                        UiAction.showSuccessPage()
                    },
                    isLoading = false,
                    list = list,
                    nextPage = nextPage,
                    hasMore = hasMore,
                    firstResultPage = if (isFirst) info.page.page else state.firstResultPage,
                    loadMoreStateEnum = RefreshContentStateEnum.Stop
                )
            }
            // With the load-more animation, a successful append asks the UI to play the next item.
            if (showLoadMoreAnim && !isFirst) {
                syntax.postSideEffect(VideoSideEffect.PlayNext)
            }
        }
        .launchIn(viewModelScope)
}

/**
 * 更新加载更多的刷新状态
 */
internal fun VideoVM.updateRefreshState(refreshState: RefreshContentStateEnum) = intent {
    // Only the load-more state changes, as its own intent.
    reduce { state.copy(loadMoreStateEnum = refreshState) }
}
