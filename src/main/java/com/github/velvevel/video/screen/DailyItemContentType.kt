package com.github.velvevel.video.screen

private class DailyItemContentType(
    private val items: List<Any>,
) : (Int) -> Any? {
    /**
     * Always returns null, yet still throws for an index outside items.
     */
    override fun invoke(index: Int): Any? {
        // Items have no content type; the lookup only checks the index.
        items[index]
        return null
    }
}
