/*
 * Holds the two boolean flags returned after reporting a video task; both default to false.
 */
package com.github.velvevel.core.entity.video

import com.google.gson.annotations.SerializedName

data class ReportVideoTaskResultInfo(
    @SerializedName("is_flush")
    val isFlush: Boolean = false,
    @SerializedName("status")
    val status: Boolean = false
)
