/*
 * Centres a composable horizontally in its parent, with its top pinned to a horizontal guideline.
 */
package com.github.velvevel.video.screen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

private class EmptyChapterGuidelineConstraints(private val guideline: ConstraintLayoutBaseScope.HorizontalAnchor) :
    Function1<ConstrainScope, Unit> {


    override fun invoke(scope: ConstrainScope) {

        // Start and end both link to the parent, so the default bias centres the element.
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(guideline)
    }
}
