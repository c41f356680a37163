package com.github.velvevel.mine.screen

private class RechargeCenterItemContentType(
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * An out-of-range position still throws, even though the result is constant.
     */
    override fun invoke(position: Int): Any? {
        // Only checks the index; every item shares the same (null) content type
        items[position]
        return null
    }
}
