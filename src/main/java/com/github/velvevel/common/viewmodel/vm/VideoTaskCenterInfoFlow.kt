/*
 * Requests video task center info as a Flow from the withdrawal-info endpoint, parsing it through
 * BaseRxHttp.wrapResponseParser into VideoTaskCenterInfo.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.core.entity.video.VideoTaskCenterInfo
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.retry
import rxhttp.BaseRxHttp
import rxhttp.RxHttp
import rxhttp.toFlow

/**
 * A failed request is retried up to three times, one second apart.
 */
@OptIn(ExperimentalStdlibApi::class)
internal fun videoTaskCenterInfoFlow(): Flow<VideoTaskCenterInfo> = RxHttp.postEncryptForm(
    "v1/home/withdrawal-info"
).toFlow<VideoTaskCenterInfo>(BaseRxHttp.wrapResponseParser(typeOf<VideoTaskCenterInfo>().javaType))
    .retry(3) { it.shouldRetryVideoTaskReward() }
