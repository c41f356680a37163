/*
 * Constrains a composable to the end of its parent and centres it vertically on the reference text
 * by linking its top and bottom to refText's top and bottom.
 */
package com.github.velvevel.video.screen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * 文字约束
 */
internal class RankListConstrainText(
    private val refText: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        // Top and bottom both link to refText, so a view taller or shorter than the text stays
        // centred on it.
        constrainScope.top.linkTo(refText.top)
        constrainScope.end.linkTo(constrainScope.parent.end)
        constrainScope.bottom.linkTo(refText.bottom)
    }
}
