/*
 * Wraps the Baidu ad SDK behind the shared BaseAdUtil interface to show splash, express native and
 * rewarded video ads. startAd begins SDK setup asynchronously, and only its success callback sets
 * inited; every play method checks that flag first and calls onError while it is false. Native ad
 * dimensions are measured from the container once and kept in fields for later requests. The
 * latest splash ad, native manager and reward ad are also held in fields, and the rewarded flag,
 * reset for each reward request, lets the close callback tell a verified reward from an early
 * exit.
 */
package com.github.velvevel.common.ad.baidu

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.baidu.mobads.sdk.api.BDAdConfig
import com.baidu.mobads.sdk.api.BaiduNativeManager
import com.baidu.mobads.sdk.api.ExpressResponse
import com.baidu.mobads.sdk.api.MobadsPermissionSettings
import com.baidu.mobads.sdk.api.RequestParameters
import com.baidu.mobads.sdk.api.RewardVideoAd
import com.baidu.mobads.sdk.api.SplashAd
import com.baidu.mobads.sdk.api.SplashInteractionListener
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.github.velvevel.common.ad.AdConstant
import com.github.velvevel.common.ad.base.BaseAdUtil
import com.github.velvevel.core.viewmodel.getGlobalViewModel

/**
 * 百度广告工具
 */
class BaiduAdUtil private constructor() : BaseAdUtil {

    companion object{
        val instance: BaiduAdUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            BaiduAdUtil()
        }
    }

    /**
     * Set only by the SDK init listener (true on success, false on failure) and read by every play
     * method as the ready check.
     */
    private var inited: Boolean = false

    /**
     * SDK setup happens in startAd; nothing is done at this stage.
     */
    override fun initAd() {

    }

    override fun startAd() {
        // Skips setup once a previous start has succeeded.
        if (!inited) {
            val adConfig =
                BDAdConfig.Builder().setAppName(AppUtils.getAppName()).setAppsid(AdConstant.Baidu.APP_ID)
                    .setDebug(false)
                    .setBDAdInitListener(object : BDAdConfig.BDAdInitListener {
                        // Runs after adConfig.init completes: it marks the SDK ready, notifies the
                        // global view model, and turns on the SDK's device ID, location and
                        // storage permission settings.
                        override fun success() {
                            inited = true
                            getGlobalViewModel().initBaiduAdSuccess()
                            MobadsPermissionSettings.setPermissionReadDeviceID(true)
                            MobadsPermissionSettings.setPermissionLocation(true)
                            MobadsPermissionSettings.setPermissionStorage(true)
                        }

                        override fun fail() {
                            inited = false
                        }
                    }).build(Utils.getApp())
            adConfig.init()
        }

    }

    override fun playSplashAd(
        activity: Activity,
        containerView: ViewGroup,
        onShow: () -> Unit,
        onDismiss: () -> Unit,
        onError: () -> Unit
    ) {
        // Without a successful SDK start, the request fails straight away instead of creating a
        // SplashAd.
        if (inited) {
            val requestParameters =
                RequestParameters.Builder()

                    .build()
            // onShow is tied to exposure rather than onAdPresent, and onDismiss to onAdDismissed;
            // both a load failure and a cache failure go to onError.
            val ad = SplashAd(activity,AdConstant.Baidu.OPEN_PLACE_ID, requestParameters, object : SplashInteractionListener {
                override fun onAdDismissed() {
                    onDismiss.invoke()
                }

                override fun onAdPresent() {

                }

                override fun onAdSkip() {

                }

                override fun onAdClick() {

                }

                override fun onAdFailed(message: String?) {
                    LogUtils.i("[$message] Baidu Splash Ad Load Fail")
                    onError.invoke()
                }

                override fun onADLoaded() {

                }

                override fun onAdCacheFailed() {
                    onError.invoke()
                }

                override fun onAdCacheSuccess() {

                }

                override fun onAdExposed() {
                    onShow.invoke()
                }

                override fun onLpClosed() {

                }

            })
            // Cleared again here so the splash view is the only child when loadAndShow attaches
            // it.
            containerView.removeAllViews()
            ad.loadAndShow(containerView)
            // Kept in a field so the splash ad object stays referenced by this util after the
            // method returns.
            splashAd = ad
        } else {
            onError.invoke()
        }

    }

    override fun playNativeAd(
        activity: Activity,
        containerView: ViewGroup,
        onShow: () -> Unit,
        onError: () -> Unit
    ) {
        if (inited) {
            // The cached size is used when both dimensions are positive; otherwise the container
            // is measured first. For example, a first call on a 1080x400 container stores those
            // numbers, and every later native request, even into another container, is sized
            // 1080x400.
            if (nativeViewWidth > 0 && nativeViewHeight > 0) {
                playNativeAd(
                    activity,
                    containerView,
                    nativeViewWidth,
                    nativeViewHeight,
                    onShow,
                    onError
                )
            } else {
                // forceGetViewSize delivers the size through a callback, so the request is sent
                // only after the container has been measured.
                SizeUtils.forceGetViewSize(containerView) {
                    nativeViewWidth = it.width
                    nativeViewHeight = it.height
                    playNativeAd(
                        activity,
                        containerView,
                        nativeViewWidth,
                        nativeViewHeight,
                        onShow,
                        onError
                    )
                }
            }

        } else {
            onError.invoke()
        }

    }

    /**
     * Builds a request sized to the given width and height, replaces the stored native manager
     * with a new one for the native slot, and loads an express ad into it.
     */
    private fun playNativeAd(
        activity: Activity, containerView: ViewGroup, width: Int, height: Int,
        onShow: () -> Unit, onError: () -> Unit
    ) {
        LogUtils.i("playNativeAd=width=${width},height=${height}")
        nativeRequestParameters =
            RequestParameters.Builder().setWidth(width).setHeight(height)
                .setAdPlaceId(AdConstant.Baidu.NATIVE_PLACE_ID)
                .build()
        baiduNativeManager = BaiduNativeManager(activity, AdConstant.Baidu.NATIVE_PLACE_ID)
        baiduNativeManager!!.setAppSid(AdConstant.Baidu.APP_ID)
        baiduNativeManager!!.loadExpressAd(nativeRequestParameters, object : BaiduNativeManager.ExpressAdListener {
            override fun onLpClosed() {

            }

            override fun onNativeLoad(dataList: MutableList<ExpressResponse>?) {
                // Only the first returned ad is used, and a null or empty list counts as a
                // failure.
                val ad = dataList?.firstOrNull()
                if (ad == null) {
                    onError.invoke()
                } else {
                    ad.setInteractionListener((object : ExpressResponse.ExpressInteractionListener {
                        override fun onAdExposed() {
                            onShow.invoke()
                        }

                        override fun onAdClick() {

                        }

                        // The ad view is added only after rendering succeeds, and it replaces
                        // anything already in the container.
                        override fun onAdRenderSuccess(view: View?, width: Float, height: Float) {
                            containerView.removeAllViews()
                            containerView.addView(ad.expressAdView)
                        }

                        override fun onAdRenderFail(p0: View?, p1: String?, p2: Int) {
                            LogUtils.i("baidu native error\n[$p0]:$p1")
                            onError.invoke()
                        }

                        override fun onAdUnionClick() {

                        }

                    }))
                    // Rendering leads to onAdRenderSuccess or onAdRenderFail in the listener set
                    // above.
                    ad.render()
                }

            }

            // No fill and a load failure both log the code and message, then report onError.
            override fun onNoAd(p0: Int, p1: String?, p2: ExpressResponse?) {
                LogUtils.i("baidu native error\n[$p0]:$p1")
                onError.invoke()
            }

            override fun onNativeFail(p0: Int, p1: String?, p2: ExpressResponse?) {
                LogUtils.i("baidu native error\n[$p0]:$p1")
                onError.invoke()
            }

            override fun onVideoDownloadFailed() {

            }

            override fun onVideoDownloadSuccess() {

            }

        })
    }

    override fun playRewardAd(
        activity: Activity,
        onShow: () -> Unit,
        onError: () -> Unit,
        onReward: () -> Unit,
        onDismiss: () -> Unit,
        onRewardFail: () -> Unit
    ) {
        // Reset before each request so that a reward from an earlier ad cannot carry over into
        // this ad's close handling.
        rewarded = false
        if (inited) {
            // Declared lateinit so that the listener's onAdLoaded can refer to the ad object it is
            // being constructed with.
            lateinit var rewardAd: RewardVideoAd
            rewardAd =
                RewardVideoAd(activity, AdConstant.Baidu.REWARD_PLACE_ID, object : RewardVideoAd.RewardVideoAdListener {
                    override fun onAdShow() {
                        onShow.invoke()
                    }

                    override fun onAdClick() {

                    }

                    // If the ad closes without a verified reward, onRewardFail fires first, and
                    // onDismiss follows in either case.
                    override fun onAdClose(p0: Float) {
                        if (!rewarded) {
                            onRewardFail.invoke()
                        }
                        onDismiss.invoke()
                    }

                    override fun playCompletion() {

                    }

                    override fun onAdFailed(p0: String?) {
                        LogUtils.i("Baidu Reward Fail${"\n"} $p0")
                        onError.invoke()
                    }

                    override fun onVideoDownloadSuccess() {

                    }

                    override fun onVideoDownloadFailed() {

                    }

                    override fun onAdSkip(p0: Float) {

                    }

                    override fun onAdLoaded() {
                        // The ad is shown as soon as it loads, so a successful load leads straight
                        // to display.
                        rewardAd.show(activity)
                    }

                    override fun onRewardVerify(p0: Boolean) {
                        // Only a true verification sets rewarded and calls onReward; false is
                        // ignored, which leaves the close handler to report onRewardFail.
                        if (p0) {
                            rewarded = true
                            onReward.invoke()
                        }
                    }

                })
            // Loading is asynchronous, and from here the listener above drives showing, reward and
            // close.
            rewardAd.load()
            // Stored so that the latest reward ad stays referenced by the field.
            this.rewardAd = rewardAd
        } else {
            onError.invoke()
        }

    }


    private var baiduNativeManager: BaiduNativeManager? = null
    private var nativeRequestParameters: RequestParameters? = null
    private var splashAd: SplashAd? = null
    /**
     * Native ad width and height measured from the first container, 0 until then, and reused by
     * every later native request.
     */
    private var nativeViewWidth: Int = 0
    private var nativeViewHeight: Int = 0
    private var rewardAd: RewardVideoAd? = null
    /**
     * True once the current reward ad has verified a reward; read in onAdClose.
     */
    private var rewarded = false

}
