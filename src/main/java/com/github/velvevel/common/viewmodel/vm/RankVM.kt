/*
 * The view model drives a ranking screen: loadData fetches one combined payload of banners, rank
 * lists, videos, tags and a first page of tag videos, and getTagVideoList then pages through the
 * videos of whichever tag is chosen. Every result is folded into the single immutable RankState
 * through reduce, while toasts and navigation leave as RankEffect side effects. clickTag moves the
 * chosen flag and clears paging before it refetches, and action maps view actions onto these
 * methods. Each request is a flow launched into viewModelScope rather than awaited inside its
 * intent.
 */
package com.github.velvevel.common.viewmodel.vm

import org.orbitmvi.orbit.blockingIntent
import androidx.lifecycle.viewModelScope
import com.github.velvevel.common.viewmodel.contract.RankEffect
import com.github.velvevel.common.viewmodel.contract.RankState
import com.github.velvevel.common.viewmodel.contract.RankViewAction
import com.github.velvevel.core.entity.video.RankResultInfo
import com.github.velvevel.core.entity.video.RankTagVideoList
import com.github.velvevel.core.rxhttp.bean.PageInfo
import com.github.velvevel.core.rxhttp.error.getErrorMsg
import com.github.velvevel.core.viewmodel.BaseVM
import com.github.velvevel.core.viewmodel.UiAction
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import rxhttp.RxHttp
import rxhttp.toFlow
import rxhttp.toFlowResponse

class RankVM : BaseVM<RankState, RankEffect>(RankState()) {

    override fun initLoad() = intent {
        firstLoad()
    }

    fun firstLoad() = intent {
        loadData()
    }

    fun refresh() = intent {
        // Refresh resets the scroll delta and reloads only the chosen tag's first page; banners,
        // rank lists and tags are not fetched again.
        setScrollDelta(0f)
        getTagVideoList(PageInfo.START_PAGE)
    }

    fun loadMore() = intent {
        // The page in state changes only when a load succeeds, so after page 1 this asks for 2,
        // and after a failed load it asks for the same page again.
        getTagVideoList(state.page + 1)
    }

    private fun loadData() = intent {
        // This request reports through the whole-page uiAction, while tag loads use
        // tagVideoUiAction or the refresh and loading flags.
        RxHttp.postEncryptForm("v1/home/rank")
            .toFlowResponse<RankResultInfo>()
            .onStart {
                reduce {
                    state.copy(uiAction = UiAction.showLoadingPage())
                }
            }
            .catch { t ->
                reduce {
                    state.copy(uiAction = UiAction.showErrorPage(t.getErrorMsg()))
                }
                postSideEffect(RankEffect.Toast(t.getErrorMsg()))
            }
            .map {
                // Select the first tag by default
                val tags = it.tags
                // With null or empty tags the payload passes through unchanged, tagList becomes
                // empty, and getTagVideoList then returns without a request.
                if (tags.isNullOrEmpty()) {
                    return@map it
                }
                // Only the first element is replaced with choose = true; the other tags keep the
                // flags they arrived with.
                val c = tags.toMutableList()
                val f = c.first()
                c[0] = f.copy(choose = true)
                it.copy(tags = c)
            }
            .onEach {
                reduce {
                    // Paging comes from the nested list's page info, and the tag area shows its
                    // empty page when list.data is null or empty.
                    state.copy(
                        uiAction = UiAction.showSuccessPage(),
                        bannerList = it.banner?.toPersistentList(),
                        rankList = it.rank?.toPersistentList(),
                        videoList = it.data?.toPersistentList(),
                        tagList = it.tags?.toPersistentList() ?: persistentListOf(),
                        tagVideoList = it.list.data?.toPersistentList() ?: persistentListOf(),
                        hasMore = it.list.page.hasMore,
                        page = it.list.page.page,
                        tagVideoUiAction = if (it.list.data.isNullOrEmpty()) {
                            UiAction.showEmptyPage()
                        } else {
                            UiAction.showSuccessPage()
                        }
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    fun getTagVideoList(page: Int, showContentLoading: Boolean = false) = intent {
        // The id is that of the first chosen tag; if none is chosen, the first tag is marked
        // chosen in state and its id is used, and an empty tag list ends the intent with no
        // request.
        val id: Int = state.tagList.firstOrNull {
            it.choose
        }?.id ?: run {
            if (state.tagList.isEmpty()) {
                return@intent
            }
            reduce {
                state.copy(
                    tagList = state.tagList.set(0, state.tagList[0].copy(choose = true))
                )
            }
            state.tagList[0].id
        }

        RxHttp.postEncryptForm("v1/home/video-list-by-tag")
            .addQuery("page", page)
            .add("id", id)
            .toFlowResponse<RankTagVideoList>()
            .onStart {
                // Content loading shows a loading page in the tag area and skips the spinner
                // flags; otherwise START_PAGE sets isRefreshing and any other page sets isLoading.
                if (showContentLoading) {
                    reduce {
                        state.copy(tagVideoUiAction = UiAction.showLoadingPage())
                    }
                    return@onStart
                }
                if (page == PageInfo.START_PAGE) {
                    reduce {
                        state.copy(isRefreshing = true)
                    }
                } else {
                    reduce {
                        state.copy(isLoading = true)
                    }
                }
            }
            .catch {
                postSideEffect(RankEffect.Toast(it.getErrorMsg()))
                // Every failure shows a toast; content loads also show an error page for the tag
                // area, while other loads only clear both spinners and keep the current list.
                if (showContentLoading) {
                    reduce {
                        state.copy(tagVideoUiAction = UiAction.showErrorPage(it.getErrorMsg()))
                    }
                } else {
                    reduce {
                        state.copy(isRefreshing = false, isLoading = false)
                    }
                }
            }
            .onEach { its ->
                val data = if (page == PageInfo.START_PAGE) {
                    // The first page replaces the list, and later pages are appended to the stored
                    // one, so 20 stored plus 20 fetched gives 40.
                    its.data ?: emptyList()
                } else {
                    state.tagVideoList.addAll(its.data ?: emptyList())
                }
                reduce {
                    state.copy(
                        tagVideoList = data.toPersistentList(),
                        isRefreshing = false,
                        isLoading = false,
                        page = page,
                        hasMore = its.page.hasMore,
                        tagVideoUiAction = if (data.isEmpty()) {
                            UiAction.showEmptyPage()
                        } else {
                            UiAction.showSuccessPage()
                        }
                    )
                }
            }.launchIn(viewModelScope)
    }


    fun clickTag(index: Int, needScrollToIndex: Boolean = false) = intent {
        setScrollDelta(0f)
        // The scroll is requested before the chosen check, so tapping the tag that is already
        // chosen still scrolls to it.
        if (needScrollToIndex && index in state.tagList.indices) {
            postSideEffect(RankEffect.ScrollTagToIndex(index))
        }
        if (state.tagList[index].choose) {
            return@intent
        }
        val chooseIndex = state.tagList.indexOfFirst {
            it.choose
        }
        // chooseIndex is -1 when no tag is chosen, so only the new tag is set; with tag 2 chosen
        // and tag 5 tapped, 2 becomes false and 5 true.
        val tagListUnchosen = if (chooseIndex > -1) {
            state.tagList.set(chooseIndex, state.tagList[chooseIndex].copy(choose = false))
        } else {
            state.tagList
        }
        val tagListChosen =
            tagListUnchosen.set(index, tagListUnchosen[index].copy(choose = true))
        // Videos and hasMore are cleared before the refetch so the old tag's list is not shown
        // under the new tag.
        reduce {
            state.copy(
                tagList = tagListChosen,
                page = PageInfo.START_PAGE,
                hasMore = false,
                tagVideoList = persistentListOf(),
            )
        }
        getTagVideoList(PageInfo.START_PAGE, true)
    }


    /**
     * A tap on a tag arrives here without a scroll request, since needScrollToIndex keeps its
     * default of false.
     */
    fun action(action: RankViewAction) {
        when (action) {
            RankViewAction.Refresh -> refresh()
            RankViewAction.LoadMore -> loadMore()
            // Retry reloads the chosen tag's first page behind the content loading page.
            RankViewAction.ClickRetry -> getTagVideoList(PageInfo.START_PAGE, true)
            is RankViewAction.ClickTag -> clickTag(action.index)
            is RankViewAction.ClickBanner -> intent { postSideEffect(RankEffect.OpenBanner(action.index)) }
            is RankViewAction.ClickVideo -> intent { postSideEffect(RankEffect.OpenVideoDetail(action.videoId)) }
            is RankViewAction.ClickRankList -> intent { postSideEffect(RankEffect.OpenRankList(action.rankTypeInfo)) }
        }
    }

    fun setScrollDelta(scrollDelta: Float) = blockingIntent {
        reduce {
            // Negative deltas are clamped, so -12f is stored as 0f.
            state.copy(scrollDelta = scrollDelta.coerceAtLeast(0f))
        }
    }
}
