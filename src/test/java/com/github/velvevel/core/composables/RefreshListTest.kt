/*
 * Drives DefaultRefreshLazyColumn in a compose test whose callbacks only count calls. It checks
 * when onRefresh and onLoadMore fire and how the UltraSwipeRefreshState flags change. showList
 * sets the content with a fresh state, a row count and a hasMore flag, then moves the paused clock
 * by one second. TestActivityRule has order 0, so the compose rule's ComponentActivity is
 * registered in the package manager before that rule launches it.
 */
package com.github.velvevel.core.composables

import com.github.velvevel.common.viewmodel.vm.TestActivityRule
import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ApplicationProvider
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The lists' pull to refresh and load-more at the end (DefaultRefreshLazyColumn, as the list screens use it). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RefreshListTest {
    @get:Rule(order = 0)
    val testActivity = TestActivityRule()

    @get:Rule(order = 1)
    val rule = createComposeRule()

    /**
     * JUnit makes a new instance per test, so both counters start at 0 in every test.
     */
    private var refreshed = 0
    private var loaded = 0

    private fun showList(state: UltraSwipeRefreshState, rows: Int, hasMore: Boolean) {
        // The loading indicator animates for ever: the clock is moved by hand.
        rule.mainClock.autoAdvance = false
        rule.setContent {
            DefaultRefreshLazyColumn(
                modifier = Modifier.testTag("list"),
                refreshState = state,
                list = List(rows) { it },
                onRefresh = { refreshed++ },
                onLoadMore = { loaded++ },
                hasMore = hasMore,
            ) {
                // Rows are 60 dp high: 40 of them overflow the screen, while 2 leave the end of
                // the list in view.
                items(rows) { Text("row $it", Modifier.height(60.dp)) }
            }
        }
        // One second of frames lets the first layout and any load-more it triggers run before the
        // asserts.
        rule.mainClock.advanceTimeBy(1000)
    }

    @Test
    fun pullingTheListDownRefreshesIt() {
        val state = UltraSwipeRefreshState()
        showList(state, rows = 40, hasMore = false)
        // Drags from 10 px below the top to 10 px above the bottom, almost the whole height of the
        // list.
        rule.onNodeWithTag("list").performTouchInput { swipeDown(startY = top + 10f, endY = bottom - 10f) }
        rule.mainClock.advanceTimeBy(1000)
        assertEquals(1, refreshed)
        // Nothing in the test ends the refresh, so the state must still report refreshing.
        assertTrue(state.isRefreshing)
    }

    @Test
    fun aShortPageLoadsTheNextOnlyWhileMoreRemain() {
        val more = UltraSwipeRefreshState()
        showList(more, rows = 2, hasMore = true)
        // Two short rows leave the end in view on the first layout, so with hasMore true the load
        // fires once without any scrolling.
        assertEquals(1, loaded)
        assertTrue(more.isLoading)
    }

    @Test
    fun aShortLastPageLoadsNothing() {
        val last = UltraSwipeRefreshState()
        showList(last, rows = 2, hasMore = false)
        // The same short list with hasMore false must not load or show loading.
        assertEquals(0, loaded)
        assertFalse(last.isLoading)
    }
}
