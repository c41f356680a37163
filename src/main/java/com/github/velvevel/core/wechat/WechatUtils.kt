/*
 * Wraps the WeChat open SDK to start a login authorisation and pass its outcome to one caller. The
 * lazy singleton first creates and registers the shared IWXAPI, then builds the instance, which
 * subscribes itself to the default EventBus. auth stores the callback and sends the request; a
 * WechatLoginSuccessEvent or WechatLoginFailEvent posted later hands the result to that callback
 * and clears it.
 */
package com.github.velvevel.core.wechat

import android.content.Intent
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * @描述：微信工具类
 */
class WechatUtils private constructor() {

    /**
     * 微信登录回调
     */
    private var wechatLoginCallback: WechatLoginCallback? = null

    init {
        // 注册EventBus
        EventBus.getDefault().register(this)
    }

    /**
     * @return 微信客户端是否安装
     */
    val isInstall: Boolean
        get() = api?.isWXAppInstalled ?: false

    /**
     * 处理 intent 通过 IWXAPIEventHandler 进行回调
     *
     * @param intent  启动第三方 APP 时传递过来的 intent
     * @param handler 用于接收微信请求或者响应的事件回调接口
     * @return 成功返回 true，否则返回 false
     */
    fun handleIntent(intent: Intent?, handler: IWXAPIEventHandler?): Boolean {
        // If api is null the result is false rather than an exception.
        return api?.handleIntent(intent, handler) ?: false
    }

    /**
     * 微信登录认证
     */
    fun auth(wechatLoginCallback: WechatLoginCallback) {
        // A second auth before any result replaces the stored callback, so the earlier caller gets
        // neither success nor failure.
        this.wechatLoginCallback = wechatLoginCallback
        // 回调接口
        this.wechatLoginCallback?.onStart()
        // 微信登录
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo" // 应用授权作用域，如获取用户个人信息则填写snsapi_userinfo
        req.state = AppUtils.getAppPackageName() // 用于保持请求和回调的状态，授权请求后原样带回给第三方。该参数可用于防止 csrf 攻击（跨站请求伪造攻击），建议第三方带上该参数，可设置为简单的随机数加 session 进行校验
        api?.sendReq(req)
    }

    /**
     * 微信登录成功事件
     */
    @Subscribe
    fun wechatLoginSuccessEvent(wechatLoginSuccessEvent: WechatLoginSuccessEvent?) {
        wechatLoginSuccessEvent?.let {
            // 回调接口
            this.wechatLoginCallback?.loginSuccess(it.code)
            // Clearing the callback makes a repeated event do nothing until auth stores a new one.
            this.wechatLoginCallback = null
        }
    }

    /**
     * 微信登录失败事件
     */
    @Subscribe
    fun wechatLoginFailEvent(wechatLoginFailEvent: WechatLoginFailEvent?) {
        wechatLoginFailEvent?.let {
            // 回调接口
            this.wechatLoginCallback?.loginFail()
            this.wechatLoginCallback = null
        }
    }

    companion object {

        /**
         * 微信平台分配的的唯一id
         */
        private const val WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"

        /**
         * 微信api接口
         */
        private var api: IWXAPI? = null

        /**
         * 获取WechatUtils实例，单例方式
         * 初始化wechat,并保存api到 [WechatUtils.api]
         */
        val instance: WechatUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            // initWechat runs before the constructor so api is set by the time the instance
            // exists; SYNCHRONIZED keeps both steps to a single run across threads.
            initWechat()
            WechatUtils()
        }

        private fun initWechat() {
            // 通过WXAPIFactory工厂，获取IWXAPI的实例
            val iwxapi = WXAPIFactory.createWXAPI(Utils.getApp(), WECHAT_APP_ID, true)
            // 将appId注册到微信
            iwxapi.registerApp(WECHAT_APP_ID)
            api = iwxapi
        }
    }
}
