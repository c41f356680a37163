package com.github.velvevel.core.viewmodel

import org.orbitmvi.orbit.syntax.IntentContext

/**
 * Sets baiduADInitSuccess to true and copies every other state field unchanged.
 */
private val initBaiduAdSuccessReducer: IntentContext<GlobalState>.() -> GlobalState = {
    state.copy(baiduADInitSuccess = true)
}
