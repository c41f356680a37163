/*
 * Picks a reward-video ad network through RewardAdUtil and plays it through that network's helper
 * singleton. If a network fails, it moves on to another. Every outcome goes to the caller's
 * lambdas and to globalViewModel.adAsk, whose third argument is 1 when an ad shows, 0 when it
 * fails and 2 when a reward is earned. A failed station is recorded with RewardAdUtil.adLoadError
 * before playRewardAd calls itself again to ask for another station, and a shown one is recorded
 * with adLoadSuccess. When nothing is left, the loading state is closed, unlockType is set to 0
 * and onError runs.
 */
package com.github.velvevel.common.ad

import android.app.Activity
import com.blankj.utilcode.util.LogUtils
import com.github.velvevel.common.R
import com.github.velvevel.common.ad.baidu.BaiduAdUtil
import com.github.velvevel.common.ad.csj.CsjAdUtil
import com.github.velvevel.common.ad.gdt.GDTAdUtil
import com.github.velvevel.common.ad.ks.KsAdUtil
import com.github.velvevel.common.ad.taku.TakuAdUtil
import com.github.velvevel.core.entity.main.AdStation
import com.github.velvevel.core.entity.main.RewardAdUtil
import com.github.velvevel.core.ext.toXmlString
import com.github.velvevel.core.mmkv.ConfigRepository
import com.github.velvevel.core.toaster.ToasterUtil
import com.github.velvevel.core.viewmodel.globalViewModel

/**
 * Holds no state of its own; every call reads and updates the same RewardAdUtil station pool.
 */
object RewardAdUtils {

    /**
     * Each failed attempt re-enters this method, so onShowLoading runs once per attempt while
     * onHideLoading runs once per chain. For example, three failing networks followed by one that
     * shows give four onShowLoading calls and one onHideLoading call. chapterId is only forwarded
     * through retries and into the reward report.
     */
    fun playRewardAd(
        activity: Activity,
        chapterId: String? = null,
        onShowLoading: () -> Unit,
        onHideLoading: () -> Unit,
        onShow: () -> Unit,
        onError: () -> Unit,
        onReward: () -> Unit,
        onDismiss: () -> Unit,
        onRewardCancel: () -> Unit
    ) {
        // Runs again on every retry, so whatever the caller shows here must tolerate repeated
        // calls.
        onShowLoading()
        // Checked on each entry, including every retry. This else and the AD_NO branch are the two
        // ways the retry chain ends without an ad.
        if (RewardAdUtil.hasAvailableAd()) {
            //按优先级顺序获得下个有效广告
            val nextRewardAdStation = RewardAdUtil.getNextRewardAdStation()
            when (nextRewardAdStation) {
                // Same outcome as the outer else: no network is contacted, the load-failure toast
                // appears, the loading state closes and onError fires.
                AdStation.AD_NO -> {
                    // unlockType is set to 0 only on the two no-ad paths; no branch that plays an
                    // ad touches it.
                    ConfigRepository.unlockType.postValue(0)
                    ToasterUtil.show(R.string.common_ad_load_fail.toXmlString())
                    onHideLoading()
                    onError()
                }
                AdStation.AD_CSJ -> {
                    LogUtils.i("RewardAdUtils==>AdStation.AD_CSJ");
                    // The five lambdas are positional: shown, error, reward earned, dismissed,
                    // reward cancelled. Every helper below is called with the same layout, so the
                    // order must match each helper's signature.
                    CsjAdUtil.instance.playRewardAd(activity, {
                        // onHideLoading runs before onShow, so the loading state is gone before
                        // the caller reacts to the ad. adLoadSuccess records this station in the
                        // pool.
                        globalViewModel.adAsk(1, nextRewardAdStation, 1)
                        onHideLoading();
                        RewardAdUtil.adLoadSuccess(nextRewardAdStation);
                        onShow()
                    }, {
                        LogUtils.i("RewardAdUtils==>AdStation.AD_CSJ==>onError")
                        globalViewModel.adAsk(1, 1, 0);
                        // Records the failure before the recursive call below, so the next
                        // getNextRewardAdStation call sees the updated pool.
                        RewardAdUtil.adLoadError(nextRewardAdStation);
                        //继续加载后续广告
                        playRewardAd(
                            activity,
                            chapterId,
                            onShowLoading,
                            onHideLoading,
                            onShow,
                            onError,
                            onReward,
                            onDismiss,
                            onRewardCancel
                        )
                    }, {
                        // Only the reward report carries chapterId; the show and error reports
                        // omit it.
                        globalViewModel.adAsk(1, nextRewardAdStation, 2,chapterId)
                        onReward();
                    }, onDismiss, {
                        // A cancelled reward closes the loading state before onRewardCancel, as
                        // the show path does. Dismissal passes onDismiss straight through and does
                        // not call onHideLoading.
                        onHideLoading()
                        onRewardCancel()
                    })
                }
                AdStation.AD_GDT -> {
                    LogUtils.i("RewardAdUtils==>AdStation.AD_GDT");
                    // Same callback layout as the CSJ branch; here the station is passed to adAsk,
                    // adLoadSuccess and adLoadError as the constant 2.
                    GDTAdUtil.instance.playRewardAd(activity, {
                        globalViewModel.adAsk(1, 2, 1)
                        onHideLoading()
                        RewardAdUtil.adLoadSuccess(2);
                        onShow()
                    }, {
                        LogUtils.i("RewardAdUtils==>AdStation.AD_GDT==>onError");
                        globalViewModel.adAsk(1, 2, 0)
                        RewardAdUtil.adLoadError(2);
                        //继续加载后续广告
                        playRewardAd(
                            activity,
                            chapterId,
                            onShowLoading,
                            onHideLoading,
                            onShow,
                            onError,
                            onReward,
                            onDismiss,
                            onRewardCancel
                        )
                    }, {
                        globalViewModel.adAsk(1, 2, 2,chapterId)
                        onReward();
                    }, onDismiss, {
                        onHideLoading()
                        onRewardCancel()
                    })
                }
                AdStation.AD_KS -> {
                    LogUtils.i("RewardAdUtils==>AdStation.AD_KS")
                    // Same layout again, with the station given as the constant 3.
                    KsAdUtil.instance.playRewardAd(activity, {
                        globalViewModel.adAsk(1, 3, 1)
                        onHideLoading()
                        RewardAdUtil.adLoadSuccess(3);
                        onShow()
                    }, {
                        LogUtils.i("RewardAdUtils==>AdStation.AD_KS==onError");
                        globalViewModel.adAsk(1, 3, 0)
                        RewardAdUtil.adLoadError(3);
                        //继续加载后续广告
                        playRewardAd(
                            activity,
                            chapterId,
                            onShowLoading,
                            onHideLoading,
                            onShow,
                            onError,
                            onReward,
                            onDismiss,
                            onRewardCancel
                        )
                    }, {
                        globalViewModel.adAsk(1, 3, 2,chapterId)
                        onReward();
                    }, onDismiss, {
                        onHideLoading()
                        onRewardCancel()
                    })
                }
                AdStation.AD_BAIDU -> {
                    //百度
                    LogUtils.i("RewardAdUtils==>AdStation.AD_BAIDU");
                    // Passes nextRewardAdStation to adAsk, adLoadSuccess and adLoadError in every
                    // callback.
                    BaiduAdUtil.instance.playRewardAd(activity, {
                        globalViewModel.adAsk(1, nextRewardAdStation, 1)
                        onHideLoading();
                        RewardAdUtil.adLoadSuccess(nextRewardAdStation);
                        onShow()
                    }, {
                        LogUtils.i("RewardAdUtils==>AdStation.AD_BAIDU==onError");
                        globalViewModel.adAsk(1, nextRewardAdStation, 0)
                        RewardAdUtil.adLoadError(nextRewardAdStation);
                        //继续加载后续广告
                        playRewardAd(
                            activity,
                            chapterId,
                            onShowLoading,
                            onHideLoading,
                            onShow,
                            onError,
                            onReward,
                            onDismiss,
                            onRewardCancel
                        )
                    }, {
                        globalViewModel.adAsk(1, nextRewardAdStation, 2,chapterId)
                        onReward();
                    }, onDismiss, {
                        onHideLoading()
                        onRewardCancel()
                    })
                }
                AdStation.AD_TAKU -> {
                    //Taku
                    LogUtils.i("RewardAdUtils==>AdStation.AD_TAKU");
                    // Same layout, with the station given as the constant 5 throughout.
                    TakuAdUtil.instance.playRewardAd(activity, {
                        globalViewModel.adAsk(1, 5, 1)
                        onHideLoading();
                        RewardAdUtil.adLoadSuccess(5);
                        onShow()
                    }, {
                        LogUtils.i("RewardAdUtils==>AdStation.AD_TAKU==onError");
                        globalViewModel.adAsk(1, 5, 0)
                        RewardAdUtil.adLoadError(5);
                        //继续加载后续广告
                        playRewardAd(
                            activity,
                            chapterId,
                            onShowLoading,
                            onHideLoading,
                            onShow,
                            onError,
                            onReward,
                            onDismiss,
                            onRewardCancel
                        )
                    }, {
                        globalViewModel.adAsk(1, 5, 2,chapterId)
                        onReward();
                    }, onDismiss, {
                        onHideLoading()
                        onRewardCancel()
                    })
                }
                else -> {
                    // A station value matched by none of the branches above is recorded as failed
                    // and the next one is tried at once. There is no network call and no adAsk
                    // report, but onShowLoading fires again on the retry.
                    RewardAdUtil.adLoadError(nextRewardAdStation);
                    playRewardAd(
                        activity,
                        chapterId,
                        onShowLoading,
                        onHideLoading,
                        onShow,
                        onError,
                        onReward,
                        onDismiss,
                        onRewardCancel
                    )
                }
            }
        } else {//广告池中无广告可请求
            // Reached when the pool is empty on the first call or has been emptied by earlier
            // failures in this chain. The steps run in the same order as in the AD_NO branch:
            // reset unlockType, show the toast, hide loading, then onError.
            ConfigRepository.unlockType.postValue(0)
            ToasterUtil.show(R.string.common_ad_load_fail.toXmlString())
            onHideLoading()
            onError()
        }
    }
}
