/*
 * Sets up the application process. It first initializes the utility library and the key-value
 * storage, before ConfigRepository is read or written. After that come the channel and pay flag,
 * then the HTTP client, toasts, the WeChat helper, the video player licence and the ad SDKs. As a
 * ViewModelStoreOwner, the App keeps its own ViewModelStore, which lives as long as the process.
 */
package com.soldelor.hmjc

import android.app.Application
import android.content.pm.PackageManager
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.blankj.utilcode.util.Utils
import com.github.velvevel.common.ad.AdCommonUtil
import com.github.velvevel.core.mmkv.ConfigRepository
import com.github.velvevel.core.mmkv.MmkvInit
import com.github.velvevel.core.rxhttp.RxHttpUtil
import com.github.velvevel.core.toaster.ToasterUtil
import com.github.velvevel.core.viewmodel.globalViewModel
import com.github.velvevel.core.wechat.WechatUtils
import com.tencent.rtmp.TXLiveBase
import com.tencent.rtmp.TXLiveBaseListener
import dagger.hilt.android.HiltAndroidApp

/**
 * 应用入口：初始化存储、网络、提示、微信、播放器与广告 SDK。
 * 作为 ViewModelStoreOwner 持有应用级 ViewModel（GlobalViewModel、AppVersionVM）。
 */
@HiltAndroidApp(Application::class)
class App : Hilt_App(), ViewModelStoreOwner {

    override val viewModelStore = ViewModelStore()

    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        MmkvInit.init()
        // 渠道号取自清单的 UMENG_CHANNEL，首次写入后保持不变
        if (ConfigRepository.channel.isEmpty()) {
            // GET_META_DATA is needed for metaData to be filled in. When the key or the metadata
            // is absent, the channel is stored as empty, so this lookup runs again on the next
            // start.
            ConfigRepository.channel = packageManager
                .getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                .metaData?.getString("UMENG_CHANNEL").orEmpty()
        }
        ConfigRepository.HAS_PAY = BuildConfig.HAS_PAY
        RxHttpUtil.instance.init()
        ToasterUtil.init(this, false)
        // Only reads the instance, so that its initialization runs at startup.
        WechatUtils.instance
        // 播放器 licence 加载完成后才允许处理深链和开屏
        TXLiveBase.setListener(object : TXLiveBaseListener() {
            override fun onLicenceLoaded(result: Int, reason: String?) {
                globalViewModel.tencentPlayerInited()
            }
        })
        TXLiveBase.getInstance().setLicence(this, PLAYER_LICENCE_URL, PLAYER_LICENCE_KEY)
        AdCommonUtil.instance.initAD()
    }

    private companion object {
        const val PLAYER_LICENCE_URL = "YOUR_PLAYER_LICENCE_URL"
        const val PLAYER_LICENCE_KEY = "YOUR_PLAYER_LICENCE_KEY"
    }
}
