/*
 * Constraint block that pins a composable to its parent's top and end edges in a ConstraintLayout.
 */
package com.github.velvevel.mine.screen

import androidx.constraintlayout.compose.ConstrainScope

internal object EndTopConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
    }
}
