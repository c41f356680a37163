/*
 * Generic response envelope; the result decoder rebuilds decrypted responses into this shape.
 */
package com.github.velvevel.core.rxhttp.bean

data class BaseResponse<T>(
    var code: Int? = 0,
    var message: String?,
    var success: Boolean?,
    var data: T? = null
)
