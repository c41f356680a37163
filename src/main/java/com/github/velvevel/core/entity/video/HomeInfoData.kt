/*
 * Groups one video's info with its tags and two chapter lists under the JSON keys video, tags,
 * chapter and pv_chapter; each list defaults to empty.
 */
package com.github.velvevel.core.entity.video

import com.google.gson.annotations.SerializedName

data class HomeInfoData(
    @SerializedName("video")
    val video: VideoDetailVideoInfo = VideoDetailVideoInfo(),
    @SerializedName("tags")
    val tags: List<VideoTagInfo> = emptyList(),
    @SerializedName("chapter")
    val chapter: List<VideoChapterDetailInfo> = emptyList(),
    @SerializedName("pv_chapter")
    val pvChapter: List<VideoChapterDetailInfo> = emptyList()
)
