/*
 * Describes one collected video entry, tying a video id to a chapter id, with its cover, title,
 * counts and charge type, read from JSON by Gson and made Parcelable.
 */
package com.github.velvevel.core.entity.video

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every parameter has a default, so JSON keys that are absent keep "" or 0. The JVM field behind
 * isChosen is transient, which Gson skips by default, so parsed items start with false.
 */
@Parcelize
data class VideoCollectInfo(
    /**
     * id
     */
    @SerializedName("id")
    val id: String = "",

    /**
     * 视频id
     */
    @SerializedName("video_id")
    val videoId: String = "",

    /**
     * 章节id
     */
    @SerializedName("chapter_id")
    val chapterId: String = "",

    /**
     * 排序
     */
    @SerializedName("sort")
    val sort: Int = 0,

    /**
     * 封面图
     */
    @SerializedName("img")
    val img: String = "",

    /**
     * 收藏量
     */
    @SerializedName("collect_num")
    val collectNum: Int = 0,

    /**
     * 标题
     */
    @SerializedName("title")
    val title: String? = "",

    /**
     * 播放量
     */
    @SerializedName("view_num")
    val viewNum: Int? = 0,

    /**
     * 点赞量
     */
    @SerializedName("like_num")
    val likeNum: Int? = 0,

    /**
     * 章节总数
     */
    @SerializedName("chapter_num")
    val chapterNum: Int? = 0,

    /**
     * 收费类型
     */
    @SerializedName("type")
    val type: Int = 0,

    /**
     *章节标题
     */
    @SerializedName("chapter_title")
    val chapterTitle: String = "",

    @Expose
    @Transient
    var isChosen: Boolean = false
) : Parcelable
