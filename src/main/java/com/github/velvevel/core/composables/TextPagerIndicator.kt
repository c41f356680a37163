/*
 * Draws a horizontal row of text tabs through the library PagerIndicator: each label's font size
 * and color are blended by its distance from the fractional selected position, and only the
 * selected label gets the bold weight. The first overload builds a bottom underline that stretches
 * between the selected tab's width and its neighbour's, then passes it to the second overload.
 * Both read the same two StableFlows, the selected index and an offset percentage in [-1, 1], and
 * each composable collects them on its own. The Float extensions do the linear blending used for
 * size, color and underline width.
 */
package com.github.velvevel.core.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

import com.lt.compose_views.pager_indicator.PagerIndicator
import com.lt.compose_views.pager_indicator.PagerIndicatorScope
import com.lt.compose_views.util.StableFlow

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * 简单的文字选择指示器
 * @param texts 指示器显示的文字内容列表
 * @param offsetPercentWithSelectFlow 选中指示器偏移量的百分值, 大小在 [-1, 1] , 负数表示左偏移, 正数表示右偏移
 * @param selectIndexFlow 选中指示器的索引
 * @param fontSize 文字字体大小
 * @param selectFontSize 选中文字字体大小, 会从 fontSize 自动动画到 selectFontSize
 * @param textColor 文字字体颜色
 * @param selectTextColor 选中文字字体颜色, 会从 textColor 自动动画到 selectTextColor
 * @param selectIndicatorColor 指示器选中标记颜色, 会根据 [offsetPercentWithSelectFlow] 与 [selectIndexFlow]自动绘制动画
 * @param fontWeight 字体 防止随着 selectFontWeight 抖动
 * @param selectFontWeight 字体 防止随着 fontWeight 抖动
 * @param onIndicatorClick 指示器点击事件
 * @param modifier [Modifier]
 * @param margin 指示器间隔
 * @param userCanScroll 用户是否可以上下左右滑动改变 [selectIndexFlow]
 */
@Composable
fun TextBoldPagerIndicator(
	texts: List<String>,
	offsetPercentWithSelectFlow: StableFlow<Float>,
	selectIndexFlow: StableFlow<Int>,
	fontSize: TextUnit,
	selectFontSize: TextUnit,
	textColor: Color,
	selectTextColor: Color,
	selectIndicatorColor: Color,
	fontWeight: FontWeight,
	selectFontWeight: FontWeight,
	onIndicatorClick: (Int) -> Unit,
	modifier: Modifier = Modifier,
	margin: Dp = 8.dp,
	userCanScroll: Boolean = true
){
	val density = LocalDensity.current
	// 20dp in pixels, recomputed only when density changes. It is both the minimum underline width
	// and the amount trimmed from the tab size.
	val dp20 = remember(density) { with(density) { 20.dp.toPx() } }
	TextBoldPagerIndicator(
		texts = texts,
		offsetPercentWithSelectFlow = offsetPercentWithSelectFlow,
		selectIndexFlow = selectIndexFlow,
		selectIndicatorItem = {
			val width= remember {
				 // Starting at 0dp keeps the underline invisible until the effect below first
				 // runs.
				 mutableStateOf(0.dp)
			}
			val offsetPercentWithSelect= offsetPercentWithSelectFlow.collectAsState(0f)
			val selectIndex= selectIndexFlow.collectAsState(0)
			LaunchedEffect(texts, offsetPercentWithSelect.value,selectIndex.value) {
				val minWidth =dp20
				// The tab size from indicatorsInfo minus 20dp, floored at 20dp. At density 2, dp20
				// is 40px, so a 150px tab gives 110px and a 60px tab gives 40px.
				val maxWidth = max(minWidth, indicatorsInfo.getIndicatorSize(selectIndex.value) - minWidth)
				val offsetPercent = offsetPercentWithSelect.value
				width.value=with(density){  if(offsetPercent==0f) maxWidth.toDp() else{
					// The neighbour is selectIndex + 1 for a positive offset and selectIndex - 1
					// for a negative one, and its width is clamped the same way.
					val previousClampedWidth = max(minWidth, indicatorsInfo.getIndicatorSize(selectIndex.value + if (offsetPercent > 0f) 1 else -1) - minWidth)
					// Blends from the selected width toward the neighbour's. With |offset| 0.25,
					// 110px and 40px: 110 + (40 - 110) * 0.25 = 92.5px.
					abs(offsetPercent).getPercentageValue(maxWidth, previousClampedWidth).toDp()
				}}

			}
			Box(Modifier.fillMaxHeight()){
				// A 3dp-tall bar with rounded ends, pinned to the bottom center of a full-height
				// box.
				Spacer(modifier =  Modifier
					.size(width = width.value, height = 3.dp)
					.align(alignment = Alignment.BottomCenter)
					.background(color = selectIndicatorColor, shape = CircleShape))
			}
		},
		modifier = modifier,
		margin = margin,
		fontSize = fontSize,
		selectFontSize = selectFontSize,
		textColor = textColor,
		selectTextColor = selectTextColor,
		fontWeight = fontWeight,
		selectFontWeight = selectFontWeight,
		onIndicatorClick = onIndicatorClick,
		userCanScroll = userCanScroll,
	)




}

/**
 * Callers can pass their own indicator item here; the labels still scale and recolor by distance.
 */
@Composable
fun TextBoldPagerIndicator(
	texts: List<String>,
	offsetPercentWithSelectFlow: StableFlow<Float>,
	selectIndexFlow: StableFlow<Int>,
	fontSize: TextUnit,
	selectFontSize: TextUnit,
	textColor: Color,
	selectTextColor: Color,
	fontWeight: FontWeight,
	selectFontWeight: FontWeight,
	onIndicatorClick: (Int) -> Unit,
	selectIndicatorItem: @Composable PagerIndicatorScope.() -> Unit,
	modifier: Modifier = Modifier,
	margin: Dp = 8.dp,
	userCanScroll: Boolean = true
) {
// 1. 获取对应的 Density
	val density = LocalDensity.current

// 2. 预计算 Sp 并转换为 Px
	val fontPx by remember(fontSize, density) {
		// Sizes are held in pixels so the blend happens in px and is converted back to sp
		// afterwards.
		mutableFloatStateOf(with(density) { fontSize.toPx() })
	}
	val selectFontPx by remember(selectFontSize, density) {
		mutableFloatStateOf(with(density) { selectFontSize.toPx() })
	}

// 3. Content Item
	PagerIndicator(
		count = texts.size,
		offsetPercentWithSelectFlow = offsetPercentWithSelectFlow,
		selectIndexFlow = selectIndexFlow,
		selectIndicatorItem = selectIndicatorItem,
		itemContent = { index ->
			// 订阅 Flow 数据
			val selectIndex by selectIndexFlow.collectAsState(0)
			val offsetPercentWithSelect by offsetPercentWithSelectFlow.collectAsState(0f)

			Box(
				modifier = Modifier
					.fillMaxHeight()
					.noRippleClickable {
						// Tapping the tab that is already selected does nothing.
						if (index != selectIndex) {
							onIndicatorClick(index)
						}
					}
			) {
				// 4. 根据选中偏移计算文字大小与颜色
				// 使用 remember 缓存计算结果，避免每次重组都进行浮点数运算
				val (currentFontSize, currentColor) = remember(
					selectIndex,
					index,
					offsetPercentWithSelect,
					fontSize,
					selectFontSize,
					textColor,
					selectTextColor
				) {
					// Distance of this tab from the fractional position. With selectIndex 2 and
					// offset 0.3, tab 2 gets 0.3, tab 3 gets 0.7, and tab 1 gets 1.3, which takes
					// the plain style.
					val abs = abs(selectIndex + offsetPercentWithSelect - index)

					if (abs > 1f) {
						fontSize to textColor
					} else {
						// 像素值插值后再转换回 sp
						val sizeVal = with(density) { abs.getPercentageValue(selectFontPx, fontPx).roundToInt().toSp() }
						val colorVal = abs.getPercentageValue(selectTextColor, textColor)
						sizeVal to colorVal
					}
				}

				// Size and color change gradually, but the weight flips only when the integer
				// selected index changes.
				Text(
					text = texts[index],
					modifier = Modifier.align(Alignment.Center),
					color = currentColor,
					fontSize = currentFontSize,
					fontWeight = if(index==selectIndex) selectFontWeight else fontWeight
				)
			}
		},
		modifier = modifier,
		margin = margin,
		direction = Orientation.Horizontal,
		userCanScroll = userCanScroll
	)
}


/**
 * 通过百分比计算出两个颜色之间的颜色值
 * - 各通道等于 startValue + (endValue - startValue) * percentage
 */
fun Float.getPercentageValue(startValue:Color, endValue:Color):Color{
	// Each channel, alpha included, is blended on its own as a float and then recombined with
	// Color(r, g, b, alpha).
	val alpha = getPercentageValue(startValue.alpha, endValue.alpha)
	val r = getPercentageValue(startValue.red, endValue.red)
	val g = getPercentageValue(startValue.green, endValue.green)
	val b = getPercentageValue(startValue.blue, endValue.blue)
	return Color(r, g, b, alpha)
}

fun Float.getPercentageValue(startValue:Float, endValue:Float):Float{
	// Equal endpoints return startValue whatever the receiver is. Otherwise the blend is linear,
	// so a receiver outside [0, 1] extrapolates.
	return if(startValue == endValue) startValue
	else startValue + (endValue - startValue) * this
}
