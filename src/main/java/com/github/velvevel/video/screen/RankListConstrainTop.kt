/*
 * Pins a composable to its parent's top and lets its width wrap its content while still staying
 * within any horizontal constraints.
 */
package com.github.velvevel.video.screen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * 上侧对齐父布局,宽度优先包裹内容
 */
internal object RankListConstrainTop : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.width = Dimension.preferredWrapContent
    }
}
