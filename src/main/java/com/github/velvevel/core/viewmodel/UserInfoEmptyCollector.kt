/*
 * A UserInfo collector extension that emits nothing and returns.
 */
package com.github.velvevel.core.viewmodel

import com.github.velvevel.core.entity.UserInfo
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<UserInfo>.collectUserInfoEmpty() {
    // 不做任何事情
}
