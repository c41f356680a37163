/*
 * Holds the order number and redirect URL returned when an order is created.
 */
package com.github.velvevel.core.entity.mine

import com.google.gson.annotations.SerializedName

data class CreateOrderInfo(@SerializedName("order_sn")
                           val orderSn : String = "",@SerializedName("redirect_url")
                           val redirectUrl : String = "",)
