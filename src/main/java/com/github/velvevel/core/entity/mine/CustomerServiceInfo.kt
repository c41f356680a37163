/*
 * Describes one customer service contact parsed by Gson, with its name, account, channel, icon and
 * type.
 */
package com.github.velvevel.core.entity.mine

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so missing keys leave empty strings and type 0.
 */
data class CustomerServiceInfo(@SerializedName("id")
                               val id : String = "",@SerializedName("name")
                               val name : String = "",@SerializedName("account")
                               val account : String = "",@SerializedName("channel")
                               val channel : String = "",@SerializedName("icon")
                               val icon : String = "",@SerializedName("type")
                               val type : Int = 0,)
