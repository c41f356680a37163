package com.github.velvevel.core.wechat

/**
 * @描述：微信登录成功事件，code 为微信授权返回的 code
 */
class WechatLoginSuccessEvent(val code: String)
