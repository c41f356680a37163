package com.github.velvevel.core.entity.main

/**
 * 广告平台
 * 0:无广告
 * 1 穿山甲
 * 2 广点通（GDT）
 * 3 快手
 * 4 百度
 * 5 Taku
 */
object AdStation {
    /**
     * RewardAdUtil also returns AD_NO when no station is left.
     */
    const val AD_NO = 0
    const val AD_CSJ = 1
    const val AD_GDT = 2
    const val AD_KS = 3
    const val AD_BAIDU = 4
    const val AD_TAKU = 5
}
