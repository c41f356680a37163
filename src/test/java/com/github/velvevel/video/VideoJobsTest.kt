package com.github.velvevel.video

import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import com.github.velvevel.core.mmkv.UserRepository
import com.soldelor.hmjc.AppRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import rxhttp.RxHttp
import rxhttp.RxHttpPlugins
import rxhttp.toFlowResponse
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The home tab's and the player's jobs from the app's start (MainActivity) against the backend stand-in and the
 * player stand-in (an episode of drama 101 lasts 60 s). The feed opens on drama 101 (ten episodes, 1-3 free); the three
 * pages of the home tab stay composed side by side, so a text counts only where it lies on the screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
class VideoJobsTest {
    @get:Rule
    val app = AppRule()

    private val firstDrama = "归来的继承人"

    @After
    fun showTitlesAgain() {
        UserRepository.clearScreen.value = false
    }

    private fun onScreen(text: String): SemanticsNodeInteraction? {
        val all = app.compose.onAllNodesWithText(text)
        return (0 until all.fetchSemanticsNodes().size).map { all[it] }.firstOrNull { it.isDisplayed() }
    }

    private fun see(text: String): Boolean {
        repeat(150) {
            if (onScreen(text) != null) return true
            app.pass()
        }
        return (onScreen(text) != null).also { if (!it) app.screen("missing-$text") }
    }

    /** Taps the top one of the nodes showing [text] (the home tab's page titles). */
    private fun pressTitle(text: String) {
        val all = app.compose.onAllNodesWithText(text)
        (0 until all.fetchSemanticsNodes().size).map { all[it] }.filter { it.isDisplayed() }
            .minBy { it.fetchSemanticsNode().boundsInRoot.top }.performClick()
        app.pass(1000)
    }

    private fun press(text: String) {
        onScreen(text)!!.performClick()
        app.pass(1000)
    }

    /** Taps the icon drawn right above (or below) the label [text]: the feed's like, collect and clean-screen buttons. */
    private fun pressIconBy(text: String, above: Boolean = true) {
        val labels = app.compose.onAllNodesWithText(text)
        val label = (0 until labels.fetchSemanticsNodes().size).map { labels[it] }.filter { it.isDisplayed() }
            .map { it.fetchSemanticsNode().boundsInRoot }.maxBy { it.top }
        val all = app.compose.onAllNodes(hasClickAction())
        val icons = (0 until all.fetchSemanticsNodes().size).map { all[it] }.filter { it.isDisplayed() }
            .map { it to it.fetchSemanticsNode().boundsInRoot }
            .filter { (_, b) -> b.left < label.right && b.right > label.left }
        if (above) {
            icons.filter { (_, b) -> b.bottom <= label.top + 1 }.maxBy { (_, b) -> b.bottom }.first.performClick()
        } else {
            icons.filter { (_, b) -> b.top >= label.bottom - 1 }.minBy { (_, b) -> b.top }.first.performClick()
        }
        app.pass(1000)
    }

    @Test
    fun cleanScreenHidesTheTitlesAndIsKeptAcrossARestart() {
        app.agree()
        assertTrue(see(firstDrama))
        pressIconBy(app.text(R.string.video_collect), above = false)
        app.pass(1000)
        assertTrue(onScreen(firstDrama) == null)
        assertEquals(true, UserRepository.clearScreen.value)

        app.launch()
        app.pass(5000)
        assertTrue(onScreen(firstDrama) == null)
    }

    @Test
    fun myCollectionAsksALoggedOutUserToLogIn() {
        app.agree()
        pressTitle(app.text(R.string.video_collect))
        assertTrue(see(app.text(R.string.video_not_login_in)))

        press(app.text(com.github.velvevel.core.R.string.core_login))

        assertTrue(see(app.text(com.github.velvevel.login.R.string.login_mobile_phone_login)))
    }

    /** The feed's first drama, tapped: its player on episode 1, under the chapter dialog that a loaded drama opens. */
    private fun openDrama() {
        app.agree()
        assertTrue(see(firstDrama))
        press(firstDrama)
        assertTrue(see("第1集 / 共10集"))
        assertTrue(see("1-10"))
        settle()
        app.pass(1000) // the sheet's opening slide: a back press during it is lost
    }

    /** Closes the chapter dialog: twice over when the drama loaded twice, each load opening one. */
    private fun closeDialog() {
        repeat(3) { if (onScreen("1-10") != null) app.back() }
        assertTrue(onScreen("1-10") == null)
    }

    /**
     * Lets the app's requests end and their answers land: a drama may load twice (the screen asks, and so does the
     * view model when it first sees the user while no drama is loaded).
     */
    private fun settle() {
        var idle = 0
        repeat(100) {
            app.pass()
            idle = if (RxHttpPlugins.getOkHttpClient().dispatcher.runningCallsCount() == 0) idle + 1 else 0
            if (idle == 5) return
        }
    }

    /** The chapter ids the backend keeps in the signed-in user's list [path] (likes: record type 1; collects). */
    @Suppress("UNCHECKED_CAST")
    private fun recorded(path: String) = runBlocking {
        RxHttp.postEncryptForm(path).add("type", 1).toFlowResponse<Map<String, Any>>().first()
    }["data"].let { it as List<Map<String, Any>> }.map { it["chapter_id"] }

    @Test
    fun theFeedShowsADramaAndATapOpensIt() {
        openDrama()
    }

    @Test
    fun aLikeInTheFeedAsksALoggedOutUserToLogInThenCounts() {
        app.agree()
        assertTrue(see(firstDrama))
        pressIconBy("0")
        assertTrue(see(app.text(com.github.velvevel.login.R.string.login_mobile_phone_login)))

        app.signIn("13800000091")
        app.back()
        assertTrue(see(firstDrama))
        pressIconBy("0")
        assertTrue(see("1"))
        assertEquals(listOf("10101"), recorded("v1/home/record"))
    }

    @Test
    fun aCollectInThePlayerIsShownAndKept() {
        app.signIn("13800000092")
        openDrama()
        closeDialog()
        press(app.text(R.string.video_collect))
        assertTrue(see(app.text(R.string.video_collected)))
        assertEquals(listOf("10101"), recorded("v1/home/record-collect"))
    }

    @Test
    fun theNextEpisodePlaysWhenOneEnds() {
        openDrama()
        closeDialog()
        app.pass(61_000)
        assertTrue(see("第2集 / 共10集"))
    }

    @Test
    fun anEpisodeChosenInTheChapterDialogPlays() {
        openDrama()
        press("3")
        assertTrue(see("第3集 / 共10集"))
    }

    @Test
    fun anotherDramaOpenedAfterLeavingOnePlaysItsOwnEpisodesAndBackReturnsToTheRankPage() {
        openDrama()
        closeDialog()
        app.back()
        pressTitle(app.text(R.string.video_rank))
        assertTrue(see("总裁的契约恋人"))
        press("总裁的契约恋人")
        assertTrue(see("第1集 / 共8集"))
        settle()
        repeat(3) { if (onScreen("选集") != null) app.back() } // its chapter dialog, then the player
        app.pass(3000)
        assertTrue(onScreen("选集") == null && see("热播榜"))
    }
}
