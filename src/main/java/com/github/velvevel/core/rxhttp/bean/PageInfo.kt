/*
 * Gson-mapped paging fields, with flags derived from them; hasMore compares pageCount with page,
 * so page 2 of 3 has more but page 3 of 3 does not.
 */
package com.github.velvevel.core.rxhttp.bean

import com.google.gson.annotations.SerializedName

/**
 * 分页数据对象
 */
data class PageInfo(
    @SerializedName("page") val page: Int = START_PAGE,
    @SerializedName("pageCount") val pageCount: Int = 0,
    @SerializedName("pageSize") val pageSize: Int = 0,
    @SerializedName("totalCount") val totalCount: Int = 0
) {

    // 判断是否有更多数据
    val hasMore: Boolean
        get() = pageCount > page

    /**
     * 派生的数据
     */
    val isFirstPage: Boolean
        get() = page == START_PAGE
    /**
     * A totalCount of zero or less both count as no data.
     */
    val noData: Boolean
        get() = totalCount <= 0

    companion object {
        /**
         * 第一页页码
         */
        const val START_PAGE = 1
    }
}

/**
 * 是否为第一页
 */
fun Int.isFirstPage(): Boolean {
    // Checks a bare page number against the same first-page constant.
    return this == PageInfo.START_PAGE
}
