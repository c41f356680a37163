/*
 * Helpers for chunking lists, null-safe emptiness checks, and searching nested iterables.
 */
package com.github.velvevel.core.ext

fun <T> List<T>.chunkedGroup(chunkSize: Int): List<List<T>> {
    return this.chunked(chunkSize)
}


/**
 * True only for a non-null collection with at least one element.
 */
fun <T> Collection<T>?.isNotNullAndNotEmpty(): Boolean {
    return !(this == null || isEmpty())
}

/**
 * 从嵌套集合中查找第一个符合条件的元素，并返回该元素。
 *
 * @param predicate 判断元素是否符合条件的函数。
 * @return 第一个符合条件的非空元素，如果不存在则返回 null。
 */
fun <T> Iterable<Iterable<T>>.findChild(predicate: (T) -> Boolean): T? {
    for (child in this) {
        for (item in child) {
            if (predicate(item)) {
                // 命中 null 元素时继续在后续元素中查找
                if (item != null) {
                    return item
                }
            }
        }
    }
    return null
}


/**
 * 从嵌套集合中查找符合条件的元素，并返回该元素的下一个元素。
 *
 * @param predicate 判断元素是否符合条件的函数。
 * @return 符合条件的元素的下一个元素，如果不存在则返回 null。
 */
fun <T> Iterable<Iterable<T>>.findNextChild(predicate: (T) -> Boolean): T? {
    // Flattening joins the inner lists end to end, so the next element may come from the following
    // inner list. For example, [[1,2],[3]] with predicate it == 2 yields 3.
    val list = this.flatten()
    val foundItem = list.firstOrNull { predicate(it) }
    if (foundItem != null) {
        val index = list.indexOf(foundItem)
        if (index >= 0) {
            // Null when the match is the last element.
            return list.getOrNull(index + 1)
        }
    }
    return null
}
