package com.github.velvevel.video.router.navigator

/**
 * Navigation out of the video module; an implementation is registered through VideoDependencies.
 */
interface ModuleVideoExternalNavigator {
    /**
     * 跳转到登录页
     * @param videoId 视频ID
     * @param chapterId 章节ID
     */
    fun navigateToLoginScreen(videoId: String, chapterId: String)
}
