package com.github.velvevel.core.route.graph

import androidx.compose.runtime.Stable
import androidx.navigation.NavController

/**
 * 外层 NavHost 的 NavController，包一层以免与 tab NavHost 自己的 NavController 混淆
 */
@Stable
class OuterNavController(val navController: NavController)
