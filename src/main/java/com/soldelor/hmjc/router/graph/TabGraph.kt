/*
 * Declares the annotation for the tab navigation host graph with route tab_route.
 */
package com.soldelor.hmjc.router.graph

import com.ramcosta.composedestinations.annotation.NavHostGraph

/**
 * app模块内导航链（灵活Tab层管理）
 */
@NavHostGraph(
    route = "tab_route"
)
annotation class TabGraph {
    companion object Includes
}
