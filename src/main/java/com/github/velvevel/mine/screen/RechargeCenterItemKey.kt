/*
 * Derives a position's key from the key function, given the index and its list item.
 */
package com.github.velvevel.mine.screen

private class RechargeCenterItemKey(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(position: Int): Any {
        return key(position, items[position])
    }
}
