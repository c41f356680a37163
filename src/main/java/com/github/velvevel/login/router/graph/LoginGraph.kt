package com.github.velvevel.login.router.graph

import com.ramcosta.composedestinations.annotation.ExternalModuleGraph
import com.ramcosta.composedestinations.annotation.NavGraph

/**
 * Defines a navigation graph for handling login-related operations.
 */
@NavGraph<ExternalModuleGraph>
annotation class LoginGraph
