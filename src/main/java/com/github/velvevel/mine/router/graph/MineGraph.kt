package com.github.velvevel.mine.router.graph

import com.ramcosta.composedestinations.annotation.ExternalModuleGraph
import com.ramcosta.composedestinations.annotation.NavGraph

/**
 * Mine模块路由图配置
 */
@NavGraph<ExternalModuleGraph>
annotation class MineGraph
