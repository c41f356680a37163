/*
 * Receives the WeChat login steps: start, success with an authorisation code, or failure.
 */
package com.github.velvevel.core.wechat

/**
 * @描述：微信登录回调接口
 */
interface WechatLoginCallback {
    fun onStart()
    fun loginSuccess(code: String)
    fun loginFail()
}
