/*
 * Drives search, the rank page, my collection and the notices through the compose tree of the
 * running app under Robolectric. Textless icons are found by the texts beside them: tapIcon picks
 * among the siblings of a matcher by horizontal position, and tapShown skips the home pager's
 * undisplayed copies. search replaces the content of the single text field. assertDramaOpens polls
 * for the episode counter under the player. Server state is set with app.post before screens read
 * it, and unread asks the user-info endpoint directly for the message count.
 */
package com.github.velvevel.video

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import com.github.velvevel.core.entity.UserInfo
import com.github.velvevel.core.mmkv.ConfigRepository
import com.soldelor.hmjc.AppRule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import rxhttp.RxHttp
import rxhttp.toFlowResponse

/** Search, the rank page, my collection and the notices from MainActivity's home tab. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
class FindJobsTest {
    @get:Rule
    val app = AppRule()

    private val rankTab get() = app.text(R.string.video_rank)

    @Test
    fun aSearchListsItsDramasItsHistorySearchesAgainUntilClearedAndAResultOpensTheDrama() {
        app.agree()
        // The search icon is the rightmost textless clickable beside the top bar.
        tapIcon(topBar, last = true)
        assertTrue(app.await("搜索历史"))
        search("继承人")
        assertTrue(app.await("归来的继承人"))
        search("契约")
        assertTrue(app.await("总裁的契约恋人"))

        // Emptying the field without searching brings back the history, whose entries can be
        // tapped.
        search("")
        app.tap("继承人")
        assertTrue(app.await("归来的继承人"))
        // History is stored as a JSON array of the keys; searching a key again keeps it only once.
        assertEquals("[\"继承人\",\"契约\"]", ConfigRepository.searchHistoryList.value)
        search("")
        // The clear icon sits beside the history heading, and clearing takes a confirm step.
        tapIcon(hasText("搜索历史"))
        app.tap(app.text(R.string.video_confirm))
        assertFalse(app.shown("契约"))
        assertEquals("[]", ConfigRepository.searchHistoryList.value)

        search("继承人")
        app.tap("归来的继承人")
        assertDramaOpens(10)
    }

    @Test
    fun theRankPageShowsItsCardsAndTagsAndACardOpensItsListWhoseDramaOpens() {
        app.agree()
        app.tap(rankTab)
        assertTrue(app.await("热播榜"))
        assertTrue(app.shown("好评榜") && app.shown("都市") && app.shown("悬疑"))
        // The hot board's card is scrolled into view before the click.
        app.compose.onAllNodesWithText("热播榜").onFirst().performScrollTo().performClick()
        app.pass(1000)
        assertTrue(app.await("5.2万次播放"))
        app.tap("归来的继承人")
        assertDramaOpens(10)
    }

    @Test
    fun myCollectionListsCollectedDramasDeletesTheChosenOneAndOpensTheOther() {
        app.agree()
        app.signIn("13800000020")
        // Two dramas are collected on the server before the collection page is opened; onLast
        // picks the collect title among the pager's copies.
        app.post("v1/home/collect", "id" to "10101", "type" to 4)
        app.post("v1/home/collect", "id" to "10301", "type" to 4)
        app.compose.onAllNodesWithText(app.text(R.string.video_collect)).onLast().performClick()
        assertTrue(app.await("我的收藏（2）"))

        tapIcon(hasText("我的收藏（2）"))
        // Unchosen checks carry the click label notCheck; index 0 chooses the first of them.
        app.compose.onAllNodes(SemanticsMatcher("a check") { it.config.getOrNull(SemanticsActions.OnClick)?.label == "notCheck" })[0]
            .performClick()
        // The icon beside the cancel text deletes what is chosen, so the count drops from 2 to 1.
        tapIcon(hasText(app.text(R.string.video_cancel)))
        assertTrue(app.await("我的收藏（1）"))
        // The remaining item's clickable is found by its sibling title, and only the displayed
        // copy is tapped.
        tapShown(hasClickAction() and hasAnySibling(hasText("归来的继承人")))
        assertDramaOpens(10)
    }

    @Test
    fun noticesOpenFromTheTopBarAfterLoginAndFromTheMineTabExpandAsReadAndAllGetRead() {
        app.agree()
        // The notice icon is the leftmost textless clickable in the top bar; when logged out, it
        // leads to the login page, which back leaves.
        tapIcon(topBar)
        assertTrue(app.await("手机号登录"))
        app.back()
        app.signIn("13800000021")
        tapIcon(topBar)
        assertTrue(app.await("欢迎来到短剧世界"))
        app.tap("欢迎来到短剧世界")
        // After the tap, two nodes in the unmerged tree show the title, and the notice counts as
        // read: one unread message is left.
        assertEquals(2, app.compose.onAllNodes(hasText("欢迎来到短剧世界"), useUnmergedTree = true).fetchSemanticsNodes().size)
        assertEquals(1, unread())
        app.tap(app.text(com.github.velvevel.mine.R.string.mine_read_all))
        assertEquals(0, unread())

        app.back()
        app.tap(app.text(com.soldelor.hmjc.R.string.app_mine))
        // In the mine tab, the notice icon is the leftmost textless clickable beside the text with
        // the ID prefix.
        tapIcon(hasText("ID：", substring = true))
        assertTrue(app.await("福利中心上线"))
    }

    /** Waits for the page of a drama of [chapters] episodes ("第1集 / 共10集" under its player). */
    private fun assertDramaOpens(chapters: Int) {
        // Polls up to 150 times and returns on the first match; on timeout, the error carries the
        // screen's texts.
        repeat(150) {
            if (app.compose.onAllNodes(hasText("/ 共${chapters}集", substring = true)).fetchSemanticsNodes().isNotEmpty()) return
            app.pass()
        }
        error("no drama page: ${app.screen("no-drama")}")
    }

    /** Types [key] in the search field and searches (the keyboard's search key); "" empties the field. */
    private fun search(key: String) {
        // onNode requires exactly one node with a set-text action, so this fails if the screen
        // shows two fields.
        app.compose.onNode(hasSetTextAction()).performTextReplacement(key)
        if (key.isNotEmpty()) app.compose.onNode(hasSetTextAction()).performImeAction()
        app.pass(1000)
    }

    /** Taps the first node [matcher] finds on screen (the home pager keeps its other pages composed beside it). */
    private fun tapShown(matcher: SemanticsMatcher) {
        val nodes = app.compose.onAllNodes(matcher)
        // first throws when none of the matches is displayed.
        nodes[nodes.fetchSemanticsNodes().indices.first { nodes[it].isDisplayed() }].performClick()
        app.pass(1000)
    }

    /** The home top bar's tab titles, between its notice (left) and search (right) icons. */
    private val topBar get() = hasAnyDescendant(hasText(rankTab))

    /** Taps a picture (a clickable without text) beside what [beside] matches: the leftmost, or the rightmost if [last]. */
    private fun tapIcon(beside: SemanticsMatcher, last: Boolean = false) {
        val icons = app.compose.onAllNodes(hasClickAction() and !hasText("", substring = true) and hasAnySibling(beside))
        val nodes = icons.fetchSemanticsNodes()
        // Ordered by left edge, so first is the leftmost and last the rightmost.
        val order = nodes.indices.sortedBy { nodes[it].boundsInRoot.left }
        icons[if (last) order.last() else order.first()].performClick()
        app.pass(1000)
    }

    /**
     * RxHttp's encrypted form post for the user info; only its msgCount is read.
     */
    private fun unread(): Int = runBlocking { RxHttp.postEncryptForm("v1/user/info").toFlowResponse<UserInfo>().first().msgCount }
}
