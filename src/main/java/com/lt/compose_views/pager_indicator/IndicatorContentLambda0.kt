/*
 * Stores every argument needed for one indicatorContent call and replays them when invoked with a
 * composer and an int, so the same call can be run again later.
 */
package com.lt.compose_views.pager_indicator

import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import com.lt.compose_views.util.StableFlow
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

class IndicatorContentLambda0(
	val items: SnapshotStateList<*>,
	val pageFlow: StableFlow<*>,
	val selectedFlow: StableFlow<*>,
	val color0: Long,
	val color1: Long,
	val color2: Long,
	val color3: Long,
	val color4: Long,
	val onSelect: Function1<*, *>,
	val modifier: Modifier,
	val spacing: Float,
	val showLabels: Boolean,
	val pageCount: Int,
	val changed: Int,
	val changed1: Int,
) : Function2<Composer?, Int?, Unit?> {
	/**
	 * Both parameters are cast to non-null types, so a null composer or int throws before
	 * indicatorContent runs.
	 */
	override operator fun invoke(p1: Composer?, p2: Int?) = indicatorContent(
		items,
		pageFlow,
		selectedFlow,
		color0,
		color1,
		color2,
		color3,
		color4,
		onSelect,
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
