package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.WelfareEffect
import com.github.velvevel.common.viewmodel.contract.WelfareState
import com.github.velvevel.core.entity.UserInfo
import com.github.velvevel.core.entity.isLogin

import org.orbitmvi.orbit.syntax.Syntax

suspend fun Syntax<WelfareState, WelfareEffect>.onUserInfoObserved(info: UserInfo?, vm: WelfareVM) {
    if (info.isLogin()) {
        // State still holds the previous user until the reduce below, so this compares the old and
        // new ids.
        if (info?.id != state.userInfo?.id) {
            vm.firstLoadData()
        }
    } else {
        // A logged-out user has no welfare data to load: its request would answer 401.
        vm.resetVM()
    }
    reduce(UserInfoReducer(info))
}
