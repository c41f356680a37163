/*
 * Constant keys handed to the Umeng and WeChat SDKs, plus a fixed list of event parameter strings.
 */
package com.github.velvevel.core.umeng

object UmengConstant {
    const val APP_KEY = "YOUR_UMENG_APP_KEY"
    const val WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"
    const val WECHAT_APP_KEY = "YOUR_WECHAT_APP_KEY"
    val appOutEventParam = listOf("榜单", "收藏", "追剧", "刷剧", "我的") //埋点事件参数
}
