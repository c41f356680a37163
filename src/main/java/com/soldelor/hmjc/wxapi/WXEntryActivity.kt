/*
 * Receives WeChat SDK callbacks. Each intent, whether from creation or a new intent, is handed to
 * WechatUtils for dispatch to this handler. onResp then turns a login authorization result into a
 * success or failure EventBus event before closing the activity.
 */
package com.soldelor.hmjc.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.github.velvevel.core.wechat.WechatLoginFailEvent
import com.github.velvevel.core.wechat.WechatLoginSuccessEvent
import com.github.velvevel.core.wechat.WechatUtils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import org.greenrobot.eventbus.EventBus

class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WechatUtils.instance.handleIntent(intent, this)
    }

    public override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Keeps getIntent in step with the newest intent for this reused instance.
        setIntent(intent)

        WechatUtils.instance.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {

    }

    override fun onResp(resp: BaseResp?) {
        if (resp != null) {
            //类型1为登录授权回调
            if (resp.type == 1) {
                //登录回调
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    // The response is cast to SendAuth.Resp to read its code, and the !! throws if
                    // the code is null.
                    @Suppress("SpellCheckingInspection") val wechatCode = (resp as SendAuth.Resp).code
                    EventBus.getDefault().post(WechatLoginSuccessEvent(wechatCode!!))
                } else {
                    EventBus.getDefault().post(WechatLoginFailEvent())
                }
            }
        }
        // Runs for every response, including null and non-login ones.
        finish()
    }
}
