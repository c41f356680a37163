/*
 * Holds a plain List, two Flow values, four colors and an itemContent function with the other call
 * arguments, and on each invocation passes them unchanged to indicatorContent together with the
 * given composer and int.
 */
package com.lt.compose_views.pager_indicator

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlinx.coroutines.flow.Flow

class IndicatorContentLambda3(
	val items: List<*>,
	val pageFlow: Flow<*>,
	val selectedFlow: Flow<*>,
	val color0: Long,
	val color1: Long,
	val color2: Long,
	val color3: Long,
	val onSelect: Function1<*, *>,
	val itemContent: Function3<*, *, *, *>,
	val modifier: Modifier,
	val spacing: Float,
	val showLabels: Boolean,
	val pageCount: Int,
	val changed: Int,
	val changed1: Int,
) : Function2<Composer?, Int?, Unit?> {
	/**
	 * A null p1 or p2 fails its non-null cast and throws.
	 */
	override operator fun invoke(p1: Composer?, p2: Int?) = indicatorContent(
		items,
		pageFlow,
		selectedFlow,
		color0,
		color1,
		color2,
		color3,
		onSelect,
		itemContent,
		modifier,
		spacing,
		showLabels,
		pageCount,
		changed,
		changed1,
		p1 as Composer,
		p2 as Int,
	)
}
