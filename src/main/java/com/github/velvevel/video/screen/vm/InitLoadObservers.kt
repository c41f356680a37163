/*
 * Subscribes the view model's two observers to user data without a lifecycle owner, so they stay
 * until removed.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.core.mmkv.UserRepository

internal fun observeUserAndClearScreen(vm: VideoDetailVM) {
    UserRepository.userInfo.observeForever(vm.userInfoObserver)
    UserRepository.clearScreen.observeForever(vm.clearScreenObserver)
}
