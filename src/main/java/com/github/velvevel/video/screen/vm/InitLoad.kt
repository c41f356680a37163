/*
 * Registers the view model's clear-screen and user-info observers on the repository's live data,
 * with observeForever binding them to no lifecycle.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.core.mmkv.UserRepository

internal fun VideoVM.initLoadData() {
    UserRepository.clearScreen.observeForever(clearScreenObserver)
    UserRepository.userInfo.observeForever(userInfoObserver)
}
