/*
 * Wraps one page of notices with its PageInfo; data comes from the JSON "data" array and defaults
 * to an empty list.
 */
package com.github.velvevel.core.entity.mine

import com.github.velvevel.core.rxhttp.bean.PageInfo
import com.google.gson.annotations.SerializedName

data class NoticeResultInfo(
        @SerializedName("data")
        val data: List<NoticeInfo> = arrayListOf(),
        @SerializedName("page")
        val page: PageInfo = PageInfo()
)
