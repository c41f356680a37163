/*
 * Constraint block that pins a composable to its parent's start and bottom edges in a
 * ConstraintLayout.
 */
package com.github.velvevel.mine.screen

import androidx.constraintlayout.compose.ConstrainScope

internal object StartBottomConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start)
            bottom.linkTo(parent.bottom)
        }
    }
}
