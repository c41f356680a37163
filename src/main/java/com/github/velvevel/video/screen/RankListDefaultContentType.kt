/*
 * Supplies null as the content type for every item, whatever argument it receives.
 */
package com.github.velvevel.video.screen

import kotlin.jvm.functions.Function1

/**
 * 列表项默认的contentType,始终为null
 */
internal object RankListDefaultContentType : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? = null
}
