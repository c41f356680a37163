/*
 * Turns a key function of index and item into one that takes only an index.
 */
package com.github.velvevel.video.screen

class RecommendVideoListKeyLookup(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // Reads the item at this index from the list, so an index outside it throws.
        return key.invoke(index, items[index])
    }
}
