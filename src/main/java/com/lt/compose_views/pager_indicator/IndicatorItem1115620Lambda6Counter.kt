/*
 * Invoking this, or calling increment directly, raises the count of the Ref given at construction
 * by one.
 */
package com.lt.compose_views.pager_indicator

import com.vk.recompose.logger.Ref
import kotlin.jvm.functions.Function0

class IndicatorItem1115620Lambda6Counter(private val ref: Ref) : Function0<Unit> {
	override fun invoke() = increment()

	fun increment() {
    ref.count++
  }
}
