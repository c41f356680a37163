/*
 * Lays out collected videos in a lazy grid with one item per list entry. Each item's checkbox and
 * click events become index-based callbacks for the owner.
 */
package com.github.velvevel.video.screen

import com.github.velvevel.core.entity.video.VideoCollectInfo
import kotlinx.collections.immutable.PersistentList
import ua.hospes.lazygrid.LazyGridScope

/**
 * editMode is fixed for each instance, so switching edit mode needs a new instance.
 */
private class CollectGridContent(
    private val list: PersistentList<VideoCollectInfo>,
    private val editMode: Boolean,
    private val onCheckedChange: (Int, Boolean) -> Unit,
    private val onClickItem: (Int) -> Unit,
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        // Callbacks receive the item's list position. For example, toggling the third entry's
        // checkbox calls onCheckedChange(2, true).
        scope.items(
            list.size, key = null, span = null,
            // No content type; the item is still looked up as itemsIndexed does
            contentType = { index ->
                list[index]
                null
            },
            itemContent = { index ->
                val info = list[index]
                Item(
                    info = info,
                    editMode = editMode,
                    onCheckedChange = { b ->
                        onCheckedChange(index, b)
                    },
                    onClickItem = {
                        onClickItem(index)
                    }
                )
            }
        )
    }
}
