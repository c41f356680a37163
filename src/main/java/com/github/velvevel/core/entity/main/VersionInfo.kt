/*
 * Gson-mapped app version record; absent fields fall back to zero or empty strings, except url,
 * which may be null.
 */
package com.github.velvevel.core.entity.main

import com.google.gson.annotations.SerializedName

data class VersionInfo(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("version")
    val version: Int = 0,
    @SerializedName("version_name")
    val versionName: String = "",
    @SerializedName("is_must")
    val isMust: Int = 0,
    @SerializedName("plat_form")
    val platForm: Int = 0,
    @SerializedName("package_size")
    val packageSize: String = "",
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("desc")
    val desc: String = "",
    @SerializedName("created_at")
    val createdAt: Int = 0,
    @SerializedName("updated_at")
    val updatedAt: Int = 0
)
