package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.core.mmkv.UserRepository

internal fun ActBaseVM.observeUserInfo() {
    // observeForever ignores lifecycles, so userObserver stays registered until removeObserver is
    // called.
    UserRepository.userInfo.observeForever(userObserver)
}
