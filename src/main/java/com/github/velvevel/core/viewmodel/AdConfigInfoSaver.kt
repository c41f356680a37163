/*
 * Saves the ad configuration to ConfigRepository first, then reports an ad load success to
 * RewardAdUtil with argument 0.
 */
package com.github.velvevel.core.viewmodel

import com.github.velvevel.core.entity.main.AdConfigInfo
import com.github.velvevel.core.entity.main.RewardAdUtil
import com.github.velvevel.core.mmkv.ConfigRepository

internal suspend fun GlobalViewModel.saveAdConfigInfo(info: AdConfigInfo) {
    // 保存广告配置信息
    ConfigRepository.adConfigInfo = info

    // 处理广告加载成功回调
    RewardAdUtil.adLoadSuccess(0)
}
