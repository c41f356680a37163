/*
 * Registers the view model's userInfoObserver on the user-info LiveData with observeForever, so it
 * keeps getting updates until it is removed.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.core.mmkv.UserRepository

import kotlinx.coroutines.CoroutineScope

class InitLoadAction(private val vm: WelfareVM) {

    suspend fun invoke(viewModelScope: CoroutineScope) {
        // 绑定用户信息变化
        UserRepository.userInfo.observeForever(vm.userInfoObserver)
    }
}
