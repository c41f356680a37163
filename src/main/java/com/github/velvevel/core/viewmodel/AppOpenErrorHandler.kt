/*
 * Handles an agree failure by calling getUserInfo, whatever the error.
 */
package com.github.velvevel.core.viewmodel

import kotlinx.coroutines.flow.FlowCollector

private suspend fun GlobalViewModel.handleAgreeError(
    collector: FlowCollector<Boolean>,
    e: Throwable,
) {
    // 出错时获取用户信息
    getUserInfo()
}
