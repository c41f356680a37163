package com.github.velvevel.video.screen

class IndexedItemType(private val items: List<Any?>) : (Int) -> Any? {
    // Every item has the same (null) content type.
    override fun invoke(index: Int): Any? {
        // The read keeps the bounds check, so a bad index still throws.
        items[index]
        return null
    }
}
