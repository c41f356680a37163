/*
 * Places a composable just below the referenced image, centred horizontally in its parent.
 */
package com.github.velvevel.video.screen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class EmptyChapterImageConstraints(private val refImage: ConstrainedLayoutReference) :
    Function1<ConstrainScope, Unit> {


    override fun invoke(scope: ConstrainScope) {
        // With only this vertical link, the element moves with the image.
        scope.top.linkTo(refImage.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
