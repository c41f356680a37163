/*
 * Holds one chapter of a video, filled by Gson from the JSON keys in the SerializedName
 * annotations and made Parcelable so it can be passed between Android components. Two checks
 * report which playback data the chapter carries: a file id paired with a token, or a direct url.
 */
package com.github.velvevel.core.entity.video

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class VideoChapterInfo(
    /**
     * id
     */
    @SerializedName("id")
    val id: String = "",

    /**
     * 封面
     */
    @SerializedName("img")
    val img: String = "",

    /**
     * 标题名称
     */
    @SerializedName("title")
    val title: String = "",

    /**
     * 视频链接
     */
    @SerializedName("url")
    val url: String? = "",

    /**
     * 排序
     */
    @SerializedName("sort")
    val sort: Int = 0,

    /**
     * 腾讯云文件id
     */
    @SerializedName("file_id")
    val fileId: String? = "",

    /**
     * 腾讯云播放凭证
     */
    @SerializedName("tencent_token")
    val tencentToken: String? = "",

    /**
     * 字幕链接
     */
    @SerializedName("subtitle_url")
    val subtitleUrl: String? = null,

    /**
     * 字幕距底高度
     */
    @SerializedName("vertical_margin")
    val verticalMargin: Float? = null,

    /**
     * 类型
     */
    @SerializedName("type")
    val type: Int = 0,

    /**
     * 清晰度信息
     */
    @SerializedName("resolution_info")
    val resolutionList: List<ResolutionInfo> = emptyList(),
) : Parcelable {

    /**
     * True only when both fields are non-null and non-empty; with the defaults of "" for both, or
     * a token but fileId = "", it returns false.
     */
    fun hasEncryptData(): Boolean {
        return !tencentToken.isNullOrEmpty() && !fileId.isNullOrEmpty()
    }

    /**
     * A null url and the default "" both count as having no url.
     */
    fun hasUrl(): Boolean {
        return !url.isNullOrEmpty()
    }
}
