package com.github.velvevel.mine.router.graph

import com.ramcosta.composedestinations.annotation.NavGraph
import com.ramcosta.composedestinations.annotation.RootGraph

/**
 * Mine模块路由图配置
 */
@NavGraph<RootGraph>
annotation class MineGraph
