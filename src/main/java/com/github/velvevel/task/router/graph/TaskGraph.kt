package com.github.velvevel.task.router.graph

import com.ramcosta.composedestinations.annotation.NavGraph
import com.ramcosta.composedestinations.annotation.RootGraph

/**
 * Annotation that compose-destinations reads to group task screens into one graph.
 */
@NavGraph<RootGraph>
annotation class TaskGraph
