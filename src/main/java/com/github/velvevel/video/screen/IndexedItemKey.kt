/*
 * Turns an index-and-item key lambda into an index-only one; an out-of-range index makes the list
 * lookup throw.
 */
package com.github.velvevel.video.screen

class IndexedItemKey(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
   override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
