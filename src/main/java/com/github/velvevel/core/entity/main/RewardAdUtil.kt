/*
 * Keeps an in-memory rotation of rewarded-ad platforms, built from the stored config's reward
 * list. adLoadSuccess rebuilds the list and flags the platform that succeeded,
 * getNextRewardAdStation picks the platform after it, and adLoadError drops a failing platform
 * until the next rebuild.
 */
package com.github.velvevel.core.entity.main

import com.github.velvevel.core.mmkv.ConfigRepository

object RewardAdUtil {

    //广告平台，是否可用
    private val rewardAdConfigInfoList: MutableList<Pair<Int, Boolean>> = mutableListOf()

    /**
     * 是否有广告
     */
    fun hasAvailableAd(): Boolean = rewardAdConfigInfoList.isNotEmpty()

    /**
     * 获取下一个要使用的广告平台（上次成功的平台之后的一个，没有则取第一个）
     */
    fun getNextRewardAdStation(): Int {
        // Only the last platform that succeeded is flagged false, so -1 means no success yet and
        // index + 1 becomes 0.
        val index = rewardAdConfigInfoList.indexOfFirst { !it.second }
        // With reward [1,2,3] and a success on 3, index 2 has no next entry, so this wraps to the
        // first platform, 1. An empty list yields 0.
        return rewardAdConfigInfoList.getOrElse(index + 1) {
            rewardAdConfigInfoList.getOrElse(0) { rewardAdConfigInfoList.getOrElse(0){0 to false}}
        }.first
    }

    /**
     * 标记广告加载成功的广告位置
     */
    fun adLoadSuccess(adStation: Int) {
        resetRewardAdConfigInfoList()
        val index = rewardAdConfigInfoList.indexOfFirst { it.first == adStation }
        if (index == -1) return
        rewardAdConfigInfoList[index] = rewardAdConfigInfoList[index].copy(second = false)
    }

    /**
     * 移除 加载失败的广告
     */
    fun adLoadError(adStation: Int) {
        rewardAdConfigInfoList.removeIf { it.first == adStation }
    }

    fun resetRewardAdConfigInfoList() {
        rewardAdConfigInfoList
            .apply {
                //按配置顺序重新填充，全部标记为可用
                clear()
                addAll(ConfigRepository.adConfigInfo.reward.map { it to true })
            }
    }
}
