package com.github.velvevel.mine.router.navigator

/**
 * Navigation hooks for this module; an implementation is registered through MineDependencies.
 */
interface ModuleMineExternalNavigator {
    /**
     * 跳转到视频详情
     * @param videoId 视频ID
     * @param chapterId 章节ID
     */
    fun navigateToVideoDetail(videoId: String, chapterId: String)

    /**
     * 跳转到福利中心
     */
    fun navigateToWelfareCenter(isFromVideoDetail : Boolean)


}
