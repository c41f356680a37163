package com.soldelor.hmjc.wxapi

import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.github.velvevel.core.wechat.WechatLoginCallback
import com.github.velvevel.core.wechat.WechatUtils
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** WeChat login: the auth response WeChat sends to WXEntryActivity reaches the callback given to WechatUtils.auth. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WechatLoginTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val calls = mutableListOf<String>()
    private val callback = object : WechatLoginCallback {
        override fun onStart() {
            calls += "start"
        }

        override fun loginSuccess(code: String) {
            calls += "success:$code"
        }

        override fun loginFail() {
            calls += "fail"
        }
    }

    /** The intent WeChat starts WXEntryActivity with, built by the SDK's own sender. */
    private fun authResponse(errCode: Int, code: String?): Intent {
        val resp = SendAuth.Resp().also {
            it.errCode = errCode
            it.code = code
        }
        val extras = Bundle().also {
            resp.toBundle(it)
            it.putString("wx_token_key", "com.tencent.mm.openapi.token")
        }
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = WXEntryActivity::class.java.name
            content = "weixin://sendresp"
            bundle = extras
        })
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun authResponseReachesTheLoginCallback() {
        WechatUtils.instance.auth(callback)
        val activity = Robolectric.buildActivity(WXEntryActivity::class.java, authResponse(BaseResp.ErrCode.ERR_OK, "wx-code-1"))
            .setup().get()
        assertEquals(listOf("start", "success:wx-code-1"), calls)
        assertTrue(activity.isFinishing)

        // A refusal ends the next login in loginFail.
        WechatUtils.instance.auth(callback)
        Robolectric.buildActivity(WXEntryActivity::class.java, authResponse(BaseResp.ErrCode.ERR_USER_CANCEL, null)).setup()
        assertEquals(listOf("start", "success:wx-code-1", "start", "fail"), calls)
    }
}
