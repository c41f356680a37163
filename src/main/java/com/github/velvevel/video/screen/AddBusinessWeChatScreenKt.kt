/*
 * Holds a composable lambda that renders AddBusinessWeChatContent with the padding it receives.
 */
package com.github.velvevel.video.screen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

private val lambda1: @Composable (PaddingValues) -> Unit = @Composable { AddBusinessWeChatContent(it) }
