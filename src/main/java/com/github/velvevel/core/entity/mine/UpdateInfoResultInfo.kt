/*
 * Pairs a response message with optional updated profile data, and both fields may be null.
 */
package com.github.velvevel.core.entity.mine

data class UpdateInfoResultInfo(
    val message: String? = "",
    val data: UpdateInfoDataInfo? = null
)
