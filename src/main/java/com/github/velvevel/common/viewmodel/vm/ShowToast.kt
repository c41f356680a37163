/*
 * Posts the given text as a one-off toast effect for the view, leaving state unchanged.
 */
package com.github.velvevel.common.viewmodel.vm

import com.github.velvevel.common.viewmodel.contract.ActBaseEffect
import com.github.velvevel.common.viewmodel.contract.ActBaseState

import org.orbitmvi.orbit.syntax.Syntax

/**
 * 显示提示效果
 */
internal suspend fun Syntax<ActBaseState, ActBaseEffect>.showToastEffect(text: String) {
    postSideEffect(ActBaseEffect.Toast(text))
}
