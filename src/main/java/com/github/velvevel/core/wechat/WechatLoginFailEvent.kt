package com.github.velvevel.core.wechat

/**
 * @描述：微信登录失败事件
 */
class  WechatLoginFailEvent
