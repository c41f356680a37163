/*
 * Declares the annotation for the main navigation host graph, with route main_route, slide-in
 * default transitions and generated code kept internal to the module.
 */
package com.soldelor.hmjc.router.graph

import com.github.velvevel.core.route.anim.SlideEnterAnim
import com.ramcosta.composedestinations.annotation.NavHostGraph
import com.ramcosta.composedestinations.annotation.parameters.CodeGenVisibility

/**
 * 应用导航主体（App主页与module_video、module_login页面跳转）
 */
@NavHostGraph(
    route = "main_route",
    defaultTransitions = SlideEnterAnim::class,
    visibility = CodeGenVisibility.INTERNAL
)
annotation class MainGraph {
    companion object Includes
}
