/*
 * Logs a video-task reward error's message at info level.
 */
package com.github.velvevel.common.viewmodel.vm

import com.blankj.utilcode.util.LogUtils
import com.github.velvevel.core.rxhttp.error.getErrorMsg

internal fun logVideoTaskRewardError(e: Throwable) = LogUtils.i(e.getErrorMsg())
