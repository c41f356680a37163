/*
 * Formats a Unix time in seconds by scaling it to milliseconds. Null gives an empty string.
 */
package com.github.velvevel.core.ext

import com.blankj.utilcode.util.TimeUtils

fun Long?.second2String(pattern: String = "MM-dd HH:mm"): String {
    if (this == null) { // 关键：检查是否为 null
        return ""
    }
    return TimeUtils.millis2String(this * 1000, pattern)
}
