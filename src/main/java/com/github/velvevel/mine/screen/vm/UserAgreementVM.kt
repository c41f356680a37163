package com.github.velvevel.mine.screen.vm

import com.github.velvevel.core.rxhttp.HttpUrl
import com.github.velvevel.core.viewmodel.BaseVM
import com.github.velvevel.mine.screen.contract.UserAgreementEffect
import com.github.velvevel.mine.screen.contract.UserAgreementState
import kotlinx.coroutines.Job

/**
 * 协议页：type 1 用户协议，2 隐私政策，3 充值协议；页面放在接口服务器上
 */
class UserAgreementVM(private val type: String) :
    BaseVM<UserAgreementState, UserAgreementEffect>(UserAgreementState()) {

    override fun initLoad(): Job = intent {
        // Any other type leaves the url empty, so the screen shows no page.
        val page = when (type) {
            "1" -> "user"
            "2" -> "privacy"
            "3" -> "recharge"
            else -> return@intent
        }
        reduce { state.copy(url = "${HttpUrl.baseUrl}agreement/$page.html") }
    }
}
