package com.github.velvevel.core.route

import com.ramcosta.composedestinations.navargs.primitives.stringNavType

/**
 * 以字符串路由跳转时使用的路径
 */
object RoutePath {

    /**
     * 视频详情页，chapterId 为空（从第一集或上次观看处开始）
     */
    fun getVideoDetailScreenPath(videoId: String): String =
        "VideoDetailScreen/${stringNavType.serializeValue(videoId)}/${stringNavType.serializeValue("")}"
}
