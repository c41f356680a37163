/*
 * Routes ad requests to one of five provider singletons (GDT, KS, CSJ, Baidu, Taku), chosen by an
 * integer AdStation code. initAD and startAD send the same lifecycle call to every provider.
 * showSplashAd and showNativeAd pick exactly one provider per request and hand it the caller's
 * container and callbacks. Callers need to run startAD before showing ads, because providers such
 * as Baidu report failure through onError until their SDK start has succeeded.
 */
package com.github.velvevel.common.ad

import android.app.Activity
import android.view.ViewGroup
import com.github.velvevel.common.ad.baidu.BaiduAdUtil
import com.github.velvevel.common.ad.csj.CsjAdUtil
import com.github.velvevel.common.ad.gdt.GDTAdUtil
import com.github.velvevel.common.ad.ks.KsAdUtil
import com.github.velvevel.common.ad.taku.TakuAdUtil
import com.github.velvevel.core.entity.main.AdStation

/**
 * 广告公共工具
 */
class AdCommonUtil private constructor() {

    /**
     * Calls initAd on every provider in turn, and each provider decides what to do here; Baidu's
     * initAd does nothing and leaves SDK setup to startAd.
     */
    fun initAD() {
        GDTAdUtil.instance.initAd()
        KsAdUtil.instance.initAd()
        CsjAdUtil.instance.initAd()
        BaiduAdUtil.instance.initAd()
        TakuAdUtil.instance.initAd()
    }

    /**
     * Starts each provider's SDK; for Baidu this is what eventually sets the ready flag that its
     * show methods check.
     */
    fun startAD() {
        GDTAdUtil.instance.startAd()
        KsAdUtil.instance.startAd()
        BaiduAdUtil.instance.startAd()
        CsjAdUtil.instance.startAd()
        TakuAdUtil.instance.startAd()
    }

    fun showSplashAd(
        activity: Activity,
        adStation: Int,
        containerView: ViewGroup,
        onShow: () -> Unit,
        onDismiss: () -> Unit,
        onError: () -> Unit,
    ) {
        // The container is emptied before dispatch for every station, so an old ad view never
        // stays under a new splash.
        containerView.removeAllViews()
        // Exactly one branch handles the request, and the callbacks pass through unchanged, so
        // they fire from that provider's SDK listeners.
        when (adStation) {
            AdStation.AD_TAKU -> {
                TakuAdUtil.instance.playSplashAd(activity, containerView, onShow, onDismiss, onError)
            }

            AdStation.AD_BAIDU -> {
                BaiduAdUtil.instance.playSplashAd(
                    activity,
                    containerView,
                    onShow,
                    onDismiss,
                    onError
                )
            }

            AdStation.AD_KS -> {
                KsAdUtil.instance.playSplashAd(
                    activity,
                    containerView,
                    onShow,
                    onDismiss,
                    onError
                )
            }

            AdStation.AD_GDT -> {
                GDTAdUtil.instance.playSplashAd(
                    activity,
                    containerView,
                    onShow,
                    onDismiss,
                    onError
                )
            }

            AdStation.AD_CSJ -> {
                CsjAdUtil.instance.playSplashAd(
                    activity,
                    containerView,
                    onShow,
                    onDismiss,
                    onError
                )
            }
            else -> {
                // An unrecognised station fails at once, before any SDK is touched, so the caller
                // can fall back immediately.
                onError.invoke()
            }
        }

    }

    fun showNativeAd(
        activity: Activity,
        adStation: Int,
        containerView: ViewGroup,
        onShow: () -> Unit,
        onError: () -> Unit,
    ) {
        // Unlike showSplashAd, the container is cleared here only for KS, GDT and CSJ; the Taku
        // and Baidu branches leave existing views in place, and Baidu replaces them itself once
        // its express ad has rendered.
        when (adStation) {
            AdStation.AD_TAKU -> {
                TakuAdUtil.instance.playNativeAd(activity, containerView, onShow, onError)
            }

            AdStation.AD_BAIDU -> {
                BaiduAdUtil.instance.playNativeAd(activity, containerView, onShow, onError)
            }

            AdStation.AD_KS -> {
                containerView.removeAllViews()
                KsAdUtil.instance.playNativeAd(activity, containerView, onShow, onError)

            }

            AdStation.AD_GDT -> {
                containerView.removeAllViews()
                GDTAdUtil.instance.playNativeAd(activity, containerView, onShow, onError)

            }

            AdStation.AD_CSJ -> {
                containerView.removeAllViews()
                CsjAdUtil.instance.playNativeAd(
                    activity,
                    containerView,
                    onShow,
                    onError
                )
            }
            else -> {
                // Unknown stations report failure immediately, as in showSplashAd.
                onError.invoke()
            }
        }
    }


    companion object {
        /**
         * A single shared dispatcher, created on first access under a lock so that concurrent
         * first callers get the same object.
         */
        val instance: AdCommonUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AdCommonUtil()
        }
    }
}
