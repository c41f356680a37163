/*
 * Pins down logic that needs no server: PageInfo's hasMore and noData flags, and the
 * formatViewCount and transformColor extensions, each checked by plain input and output pairs.
 */
package com.github.velvevel.core.rxhttp

import android.app.Application
import com.github.velvevel.core.ext.formatViewCount
import com.github.velvevel.core.ext.transformColor
import com.github.velvevel.core.rxhttp.bean.PageInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The rules that the paged lists and the feed's counters rest on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PagingRulesTest {
    @Test
    fun pagingStopsAtTheLastPage() {
        // hasMore holds while page is below pageCount: page 2 of 3 has more, page 3 of 3 does not.
        assertTrue(PageInfo(page = 2, pageCount = 3).hasMore)
        assertFalse(PageInfo(page = 3, pageCount = 3).hasMore)
        assertTrue(PageInfo(totalCount = 0).noData)
    }

    @Test
    fun countsAndColoursShowAsTheFeedDrawsThem() {
        assertEquals("9999", 9999.formatViewCount())
        // 9999 stays as digits; 12345 and 150,000,000 are scaled to one decimal place with the
        // ten-thousand and hundred-million units.
        assertEquals("1.2万", 12345.formatViewCount())
        assertEquals("1.5亿", 150_000_000.formatViewCount())
        // A negative count shows as "0".
        assertEquals("0", (-5).formatViewCount())
        assertEquals(0xFFFF0000.toInt(), "#FF0000".transformColor())
        // A colour string that won't parse gives 0 instead of throwing.
        assertEquals(0, "red-ish".transformColor())
    }
}
