/*
 * Describes one payment option that Gson reads from JSON, with each property bound to its
 * snake_case key; every field defaults to an empty string, or 0 for type.
 */
package com.github.velvevel.core.entity.mine

import com.google.gson.annotations.SerializedName

data class PayTypeInfo(
        @SerializedName("payment_id")
        val paymentId: String = "",
        @SerializedName("name")
        val name: String = "",
        @SerializedName("code")
        val code: String = "",
        @SerializedName("type")
        val type: Int = 0,
        @SerializedName("url")
        val url: String = "",
        @SerializedName("icon")
        val icon:String = ""
)
