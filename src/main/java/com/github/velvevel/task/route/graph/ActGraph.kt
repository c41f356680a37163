/*
 * Declares an annotation that groups destinations into a Compose Destinations graph meant to be
 * included by another module.
 */
package com.github.velvevel.task.route.graph

import com.ramcosta.composedestinations.annotation.ExternalModuleGraph
import com.ramcosta.composedestinations.annotation.NavGraph

@NavGraph<ExternalModuleGraph>
annotation class ActGraph
