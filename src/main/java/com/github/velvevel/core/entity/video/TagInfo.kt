/*
 * Selectable tag; choose has no @SerializedName, so Gson maps it by its field name.
 */
package com.github.velvevel.core.entity.video

import com.google.gson.annotations.SerializedName

data class TagInfo(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("title")
    val title: String = "",
    val choose: Boolean = false
)
