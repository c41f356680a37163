/*
 * Draws a two-ball loading animation in which the balls keep swapping places while one grows and
 * the other shrinks. One infinite transition drives three floats with the same duration, linear
 * easing and reverse repeat, so the offset and both radii stay in step. An effect keyed on the
 * offset compares each new value with the last one to learn the direction of travel. The canvas
 * uses that direction to choose which ball is painted last and so shows in front.
 */
package com.github.velvevel.core.composables

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * TikTok loading view
 */
@Composable
fun TiktokLoadingView(
    modifier: Modifier = Modifier,
    leftBallColor: Color = Color(0xFFE66136), // 前一个球颜色
    rightBallColor: Color = Color(0xFF9D2FF0), // 后一个球颜色
    radius: Dp = 15.dp,
    maxRadius: Dp = 20.dp,
    animDurationMillis: Int = 500,
) {
    // True while the offset is rising; it decides the draw order in the canvas and is changed only
    // by the LaunchedEffect.
    var isLtr by remember {
        mutableStateOf(true)
    }
    // Holds the previous offset seen by the effect, so the effect can tell whether the offset is
    // rising or falling.
    val lastTransition = remember {
        mutableFloatStateOf(0f)
    }
    val transition = rememberInfiniteTransition("")
    // Distance each ball travels, in dp values: with the defaults this is 15 + 20 = 35, the same
    // as the canvas width.
    val totalWidth = radius.value + maxRadius.value
    // 水平位移
    val translationX by transition.animateFloat(
        initialValue = 0f,
        targetValue = totalWidth,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = animDurationMillis, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ), ""
    )
    // 小圆半径
    val leftRadius by transition.animateFloat(
        initialValue = radius.value,
        targetValue = maxRadius.value,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = animDurationMillis, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ), ""
    )
    // 大圆半径
    val rightRadius by transition.animateFloat(
        initialValue = maxRadius.value,
        targetValue = radius.value,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = animDurationMillis, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ), ""
    )
    // Runs again for each new offset value. A rising value sets isLtr. A falling value, or one
    // equal to the last while isLtr is true, clears it. So on the first run, where both values are
    // 0, isLtr becomes false.
    LaunchedEffect(translationX) {
        if (translationX >= lastTransition.floatValue && !isLtr) {
            isLtr = true
        } else if (lastTransition.floatValue >= translationX && isLtr) {
            isLtr = false
        }
        lastTransition.floatValue = translationX
    }
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        Canvas(
            Modifier
                .width((radius.value + maxRadius.value).dp)
                .height(maxRadius)
        ) {
            // The circle drawn second is painted over the first. While the offset rises the left
            // ball is on top, and while it falls the right ball is.
            if (isLtr) {
                // With the defaults at offset 0, the right ball has radius 20 and sits at x = 17.5
                // + 20 = 37.5dp, and the left ball has radius 15 at 2.5dp. At offset 35 they reach
                // −2.5dp and 32.5dp, having swapped sides. Both centres sit on the top edge.
                drawCircle(
                    color = rightBallColor, // 大圆
                    radius = rightRadius.dp.toPx(),
                    center = center.copy(
                        x = size.width / 2f + rightRadius.dp.toPx() - translationX.dp.toPx(),
                        y = 0f
                    )
                )
                drawCircle(
                    color = leftBallColor, // 小圆
                    radius = leftRadius.dp.toPx(),
                    center = center.copy(
                        x = size.width / 2f - leftRadius.dp.toPx() + translationX.dp.toPx(),
                        y = 0f
                    )
                )
            } else {
                drawCircle(
                    color = leftBallColor, // 小圆
                    radius = leftRadius.dp.toPx(),
                    center = center.copy(
                        x = size.width / 2f - leftRadius.dp.toPx() + translationX.dp.toPx(),
                        y = 0f
                    )
                )
                drawCircle(
                    color = rightBallColor, // 大圆
                    radius = rightRadius.dp.toPx(),
                    center = center.copy(
                        x = size.width / 2f + rightRadius.dp.toPx() - translationX.dp.toPx(),
                        y = 0f
                    )
                )
            }
        }
    }
}
