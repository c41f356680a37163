package com.github.velvevel.login.router.graph

import com.ramcosta.composedestinations.annotation.NavGraph

/**
 * Defines a navigation graph for handling login-related operations.
 */
@NavGraph
annotation class LoginGraph
