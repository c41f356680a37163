/*
 * Wraps one page of expense records with its PageInfo; the JSON "data" array maps to list, which
 * stays null when that key is absent.
 */
package com.github.velvevel.core.entity.mine

import com.github.velvevel.core.rxhttp.bean.PageInfo
import com.google.gson.annotations.SerializedName

data class ExpensesRecordResultInfo(
        @SerializedName("data")
        val list: List<ExpensesRecordInfo>? = null,
        @SerializedName("page")
        val page: PageInfo = PageInfo()
)
