/*
 * Places the feedback's attached image and a delete icon into a caller-supplied ConstraintLayout
 * scope, resetting the scope and creating fresh references on every composition. The image shows
 * the state's localImage, and tapping the icon clears it through the view model. Helper hash codes
 * taken before and after the layout are compared to decide whether to notify the caller.
 */
package com.github.velvevel.mine.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil.compose.AsyncImage
import com.github.velvevel.core.composables.noRippleClickable
import com.github.velvevel.mine.R
import com.github.velvevel.mine.screen.contract.FeedbackState
import com.github.velvevel.mine.screen.vm.FeedBackVM

@Composable
fun FeedbackConstraintContent(
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    vmState: State<FeedbackState>,
    vm: FeedBackVM
) = with(scope) {
    // Read before reset, so the later check reflects only what this composition adds.
    val feedbackImageHelpersHashCode = scope.helpersHashCode
    scope.reset()
    //添加图片布局
    val (feedbackImage, feedbackDelete) = createRefs()
    AsyncImage(model = vmState.value.localImage, contentDescription = null,
        modifier = Modifier.constrainAs(feedbackImage, StartBottomConstraint).size(75.dp).clip(RoundedCornerShape(8.dp)),
        contentScale = ContentScale.Crop
    )
    Image(painter = painterResource(R.drawable.mine_ic_feed_back_delete_img), contentDescription = null,
        modifier = Modifier.size(18.dp).constrainAs(feedbackDelete, EndTopConstraint)
            .noRippleClickable { vm.setLocalImage(null) },
        contentScale = ContentScale.Fit
    )
    // Equal hashes mean the helpers are unchanged, so no callback fires.
    if (feedbackImageHelpersHashCode != scope.helpersHashCode) {
        onHelpersChanged()
    }
}
