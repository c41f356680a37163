package com.github.velvevel.task.route.graph

import com.ramcosta.composedestinations.annotation.NavGraph
import com.ramcosta.composedestinations.annotation.RootGraph

/**
 * Annotation that compose-destinations reads to group act screens into one graph.
 */
@NavGraph<RootGraph>
annotation class ActGraph
