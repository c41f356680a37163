/*
 * Describes one video resolution choice by id, name, pixel width and height; it is Parcelable, so
 * it can travel between Android components in a Bundle or Intent.
 */
package com.github.velvevel.core.entity.video

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ResolutionInfo(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("width")
    val width: Int = 0,
    @SerializedName("height")
    val height: Int = 0,
    @SerializedName("desc")
    val desc: String = ""
) : Parcelable
