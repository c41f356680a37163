/*
 * Turns a key function that takes an index and an item into one that takes only an index, by
 * fetching the item from the list.
 */
package com.github.velvevel.video.screen

import com.github.velvevel.core.entity.video.VideoCollectInfo

class CollectItemKey(
    private val key: (index: Int, item: Any) -> Any,
    private val items: List<VideoCollectInfo>
) : Function1<Int, Any> {


    override fun invoke(index: Int): Any {
        return key.invoke(index, items[index])
    }
}
