package com.github.velvevel.core.entity.main

/**
 * 广告类型
 * 1. 激励视频 2. 原生广告 3. 开屏广告
 */
object AdType {
    /**
     * Codes start at 1; no constant here stands for zero.
     */
    const val AD_REWARDED = 1
    const val AD_NATIVE = 2
    const val AD_APP_OPEN = 3
}
