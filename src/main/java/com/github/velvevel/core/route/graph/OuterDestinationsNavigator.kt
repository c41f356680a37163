package com.github.velvevel.core.route.graph

import androidx.compose.runtime.Stable
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * 外层 NavHost 的 DestinationsNavigator；tab 内的页面用它打开全屏页面
 */
@Stable
class OuterDestinationsNavigator(val navigator: DestinationsNavigator) : DestinationsNavigator by navigator
