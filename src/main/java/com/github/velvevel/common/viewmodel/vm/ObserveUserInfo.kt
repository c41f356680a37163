/*
 * Registers each view model's user-info observer on UserRepository.userInfo.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.core.mmkv.UserRepository

internal fun ActBaseVM.observeUserInfo() {
    // Without a lifecycle owner, the observer stays registered until removeObserver is called.
    UserRepository.userInfo.observeForever(userObserver)
}

/** 持续观察用户信息变化。 */
internal fun observeUserInfo(vm: RechargeVM) {
    UserRepository.userInfo.observeForever(vm.userInfoObserver)
}
