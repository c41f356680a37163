/*
 * Describes one selectable option parsed by Gson; choose has no SerializedName, so Gson maps it by
 * its own name.
 */
package com.github.velvevel.core.entity.video

import com.google.gson.annotations.SerializedName

data class GearsInfo(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("sort")
    val sort: Int = 0,
    @SerializedName("value")
    val value: Double = 0.0,
    val choose: Boolean = false
)
