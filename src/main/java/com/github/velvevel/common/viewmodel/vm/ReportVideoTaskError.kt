/*
 * Logs a video-task failure's error message at info level, without rethrowing it.
 */
package com.github.velvevel.common.viewmodel.vm

import com.blankj.utilcode.util.LogUtils
import com.github.velvevel.core.rxhttp.error.errorMsg

fun reportVideoTaskError(e: Throwable){
    LogUtils.i(e.errorMsg)
}
