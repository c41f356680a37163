/*
 * Declares the ad operations a provider implements: SDK setup and start, then reward, splash and
 * native ads that report their outcome through callbacks passed in on each call.
 */
package com.github.velvevel.common.ad.base

import android.app.Activity
import android.view.ViewGroup

interface BaseAdUtil {

    fun initAd()

    fun startAd()

    fun playRewardAd(activity: Activity, onShow: () -> Unit, onError: () -> Unit, onReward: () -> Unit, onDismiss: () -> Unit, onRewardFail: () -> Unit)


    fun playSplashAd(activity: Activity, containerView: ViewGroup, onShow: () -> Unit, onDismiss: () -> Unit, onError: () -> Unit)


    fun playNativeAd(activity: Activity, containerView: ViewGroup, onShow: () -> Unit, onError: () -> Unit)

}
