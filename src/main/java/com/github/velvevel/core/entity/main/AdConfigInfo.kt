/*
 * Gson-mapped ad configuration with one list of platform codes for each ad use; missing keys
 * default to empty lists.
 */
package com.github.velvevel.core.entity.main

import com.google.gson.annotations.SerializedName

data class AdConfigInfo(
    @SerializedName("open")
    val open: List<Int> = emptyList(),
    @SerializedName("reward")
    val reward: List<Int> = emptyList(),
    @SerializedName("origin")
    val origin: List<Int> = emptyList()
)
