/*
 * A Boolean collector extension that emits no value and returns.
 */
package com.github.velvevel.core.viewmodel

import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<Boolean>.emitNothing() {
    // 不做任何事情
}
