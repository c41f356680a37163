/*
 * Drives the whole app through AppRule: it launches MainActivity, agrees to the terms, signs in,
 * and prepares server state with direct posts as the signed-in user. It then taps through the Mine
 * tab to the welfare centre and the pages beside it. Each test waits for on-screen text with await
 * and saves a screenshot with its texts through screen. navigate opens pages that no button leads
 * to by pulling the NavHostController out of MainActivity's composition by reflection. Native
 * graphics and a fixed screen size let the screenshots draw with the same layout each run.
 */
package com.github.velvevel.welfare

import android.view.ViewGroup
import androidx.compose.runtime.Composition
import androidx.compose.runtime.tooling.CompositionData
import androidx.compose.runtime.tooling.CompositionGroup
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import com.github.velvevel.video.R
import com.soldelor.hmjc.AppRule
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The welfare centre, its rewards, withdrawal and the pages beside it, from MainActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
class WelfareJobsTest {
    @get:Rule
    val app = AppRule()

    /** Signed in, a minute watched (its 100 coins claimed when [claim]), the welfare centre opened from the Mine tab. */
    private fun openWelfare(claim: Boolean = true) {
        app.agree()
        app.signIn("13800000036")
        app.post("v1/home/ask-video-task")
        // With claim true, the centre opens with the task already claimed. openWelfare(false)
        // leaves the claim for the test.
        if (claim) app.post("v1/home/get-withdrawal-coins", "video_task_id" to 1)
        app.tap(app.text(com.soldelor.hmjc.R.string.app_mine))
        val row = app.text(com.github.velvevel.mine.R.string.mine_welfare_center)
        // Fails the test if the row never shows, instead of tapping a node that is not there.
        assertTrue(app.await(row))
        app.tap(row)
        assertTrue(app.await(app.text(R.string.video_my_gold_coin)))
    }

    /**
     * Hands the app's own navigation controller [route], for the pages of its graph that no screen opens
     * (found among the objects MainActivity's composition remembers).
     */
    private fun navigate(route: String) {
        app.scenario!!.onActivity { activity ->
            val view = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as AbstractComposeView
            // composition is a private field of AbstractComposeView, so it is read by reflection.
            // It holds a wrapper around the actual Composition.
            val wrapped = AbstractComposeView::class.java.getDeclaredField("composition").apply { isAccessible = true }.get(view)!!
            // getOriginal unwraps it to the Composition that owns the slot table.
            val original = wrapped.javaClass.getMethod("getOriginal").apply { isAccessible = true }.invoke(wrapped) as Composition
            // The $runtime suffix is how Kotlin names an internal member of the compose runtime
            // module, so the method must be looked up by exactly this name.
            val slots = original.javaClass.getMethod("getSlotStorage\$runtime").apply { isAccessible = true }.invoke(original) as CompositionData
            // Depth-first search of the slot table. A group's own remembered data is checked
            // before its child groups, and the first NavHostController found is returned, or null
            // if there is none.
            fun find(groups: Iterable<CompositionGroup>): NavHostController? = groups.firstNotNullOfOrNull { group ->
                group.data.filterIsInstance<NavHostController>().firstOrNull() ?: find(group.compositionGroups)
            }
            // The !! fails the test if no controller was remembered. navigate runs on the main
            // thread inside onActivity.
            find(slots.compositionGroups)!!.navigate(route)
        }
        // Gives the page transition a second before the test reads the screen.
        app.pass(1000)
    }

    @Test
    fun theWelfareCentreOpensFromTheMineTabWithTheBalanceAndTheWatchTasks() {
        openWelfare()
        val texts = app.screen("welfare")
        // The texts are passed as the message, so a failing assert prints what was on screen.
        assertTrue(texts.toString(), "0.01" in texts)
        assertTrue(texts.toString(), "已领取" in texts && "未完成" in texts)
        assertTrue(texts.toString(), "每天观看短剧，时长越长奖励越多" in texts)
    }

    @Test
    fun aFinishedWatchTaskIsClaimedAndTheBalanceFollows() {
        openWelfare(claim = false)
        // Before the claim, the unclaimed label shows and the claimed one does not.
        assertTrue(app.shown("领取") && !app.shown("已领取"))
        app.screen("to-claim")

        app.tap("领取")

        assertTrue(app.await("已领取"))
        // After the claim, the balance reaches the same 0.01 that the pre-claimed path of
        // openWelfare shows.
        assertTrue(app.await("0.01"))
        app.screen("claimed")
    }

    @Test
    fun aWithdrawalLowersTheBalanceAndTheWelfareCentreFollows() {
        app.agree()
        app.signIn("13800000038")
        // 0.5 yuan from the invite activity's first task: joined, reported, claimed
        app.post("v1/home/invite-activity-action")
        app.post("v1/home/invite-activity-report", "task_id" to "1")
        app.post("v1/home/invite-activity-task-ask")
        app.tap(app.text(com.soldelor.hmjc.R.string.app_mine))
        app.tap(app.text(com.github.velvevel.mine.R.string.mine_welfare_center))
        assertTrue(app.await(app.text(R.string.video_go_to_cash_out)))
        app.tap(app.text(R.string.video_go_to_cash_out))
        assertTrue(app.await(app.text(R.string.video_withdrawable_balance)))
        assertTrue(app.await("0.50"))

        // Withdrawing 0.30 from 0.50 leaves 0.20, which both the withdrawal page and, after back,
        // the welfare centre must show.
        app.tap("0.30")
        app.tap(app.text(R.string.video_immediate_withdrawal))

        assertTrue(app.await("0.20"))
        app.screen("withdrawn")
        app.back()
        assertTrue(app.await(app.text(R.string.video_my_gold_coin)))
        assertTrue(app.await("0.20"))
    }

    @Test
    fun theEarningsRecordsListTheRewardsAndTheQuestionMarkExplainsThem() {
        app.agree()
        app.signIn("13800000039")
        app.post("v1/home/invite-activity-action")
        app.post("v1/home/invite-activity-report", "task_id" to "1")
        app.post("v1/home/invite-activity-task-ask")

        navigate("MyEarningsScreen")
        val title = app.text(R.string.video_my_earnings)
        assertTrue(app.await("新人任务：观看一部短剧"))
        assertTrue(app.shown(title) && app.shown("+0.5元"))

        // the question mark: the title bar's picture at its right end
        val bar = app.compose.onAllNodesWithText(title).onFirst().fetchSemanticsNode().boundsInRoot
        // Clickable nodes that carry any text are excluded, which leaves the pictures.
        val pictures = app.compose.onAllNodes(hasClickAction() and !hasText("", substring = true))
        val nodes = pictures.fetchSemanticsNodes()
        // Of the pictures whose top lies above the title's bottom, the one furthest to the right
        // is clicked.
        pictures[nodes.indices.filter { nodes[it].boundsInRoot.top < bar.bottom }.maxBy { nodes[it].boundsInRoot.right }].performClick()
        app.pass(1000)
        assertTrue(app.await(app.text(R.string.video_description_of_earnings)))
        assertTrue(app.shown("收益来自观看短剧与完成新人任务的奖励。"))
        app.screen("earnings-intro")
    }

    @Test
    fun theBusinessWeChatPageOpens() {
        app.agree()
        // No sign-in is needed, because this page is reached by route alone.
        navigate("AddBusinessWeChatScreen")
        assertTrue(app.await(app.text(R.string.video_save_picture_and_add_wechat_to_get_red_package)))
        assertTrue(app.shown("长按保存二维码"))
        app.screen("business-wechat")
    }
}
