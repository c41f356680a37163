/*
 * Gives access to LoginNavGraph through the property main.
 */
package com.ramcosta.composedestinations.generated.login

import com.ramcosta.composedestinations.generated.login.navgraphs.LoginNavGraph

object LoginNavGraphs {
    val main = LoginNavGraph
}
