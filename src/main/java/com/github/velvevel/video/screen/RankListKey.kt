/*
 * Turns an item-based key function into an index-based one by applying key to items[index].
 */
package com.github.velvevel.video.screen

import kotlin.jvm.functions.Function1

/**
 * 根据下标取出列表项并生成它的key
 */
internal class RankListKey(
    private val key: (Any?) -> Any?,
    private val items: List<*>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = key(items[index])
}
