package com.github.velvevel.core.entity.mine

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * 常见问题：isOpen 只在本地记录答案是否展开
 */
data class QuestionQueryInfo(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("content")
    val content: String = "",
    @SerializedName("created_at")
    val createdAt: Long? = null,
    @Expose
    val isOpen: Boolean = false
)
