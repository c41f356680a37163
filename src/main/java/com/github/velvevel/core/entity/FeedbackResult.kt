package com.github.velvevel.core.entity

import com.google.gson.annotations.SerializedName

/**
 * 意见反馈的提交结果，message 为提示文字
 */
data class FeedbackResult(
    @SerializedName("message")
    val message: String = "",
)
