/*
 * Subscribes firstRunAppObserver to ConfigRepository.firstRunApp with observeForever, so no
 * lifecycle owner ever removes it.
 */
package com.github.velvevel.core.viewmodel

import com.github.velvevel.core.mmkv.ConfigRepository

private fun GlobalViewModel.initLoad() {
    ConfigRepository.firstRunApp.observeForever(firstRunAppObserver)
}
