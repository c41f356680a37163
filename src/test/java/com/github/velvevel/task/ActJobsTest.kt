/*
 * Drives the app under Robolectric through the invite activity: joining from the welfare centre's
 * banner, the activity home's current task, sharing the invite link, reporting a collect, claiming
 * finished tasks and reaching the withdrawal page. Most tests first shape the server's state with
 * direct posts in joined, then call openActHome, which relaunches the app so its start reads that
 * state. Taps go through the compose semantics tree. Textless pictures are found by their bounds
 * relative to a label, and each tap is followed by app.pass. Every test signs in with a different
 * phone number.
 */
package com.github.velvevel.task

import android.app.Application
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import com.github.velvevel.act.R
import com.soldelor.hmjc.AppRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The new-comer invite activity, from MainActivity through the welfare centre's banner. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
class ActJobsTest {
    /**
     * The rule gives the compose handle, the direct server calls (post, signIn, server.backend)
     * and the helpers for waiting, tapping and screenshots; app.screen also returns the screen's
     * texts, as the last test reads.
     */
    @get:Rule
    val app = AppRule()

    /** Taps the nearest picture (a clickable without text) below [text]: the banner, the red packet's open button. */
    private fun tapPictureBelow(text: String) {
        // Pictures qualify when their top is at or below this bottom edge of the first node
        // showing the text.
        val top = app.compose.onAllNodesWithText(text).onFirst().fetchSemanticsNode().boundsInRoot.bottom
        // hasText with an empty substring matches any node that has text, so its negation keeps
        // only clickables without text.
        val pictures = app.compose.onAllNodes(hasClickAction() and !hasText("", substring = true))
        val nodes = pictures.fetchSemanticsNodes()
        // Picks the qualifying picture with the smallest top, the nearest below. For example, with
        // the label's bottom at 300 and pictures whose tops are at 120, 320 and 500, the one at
        // 320 is tapped. minBy throws when nothing lies below, failing the test.
        pictures[nodes.indices.filter { nodes[it].boundsInRoot.top >= top }.minBy { nodes[it].boundsInRoot.top }].performClick()
        app.pass(1000)
    }

    /** Signed in as [phone], joined, its first [done] tasks finished as the server learns of them and claimed; gives the invite code. */
    private fun joined(phone: String, done: Int): String {
        app.agree()
        // The invite code is HM followed by the id signIn returns; the shared link and the QR page
        // are checked against it.
        val code = "HM" + app.signIn(phone).id
        // Joins the activity on the server directly, without the red packet on screen.
        app.post("v1/home/invite-activity-action")
        // For each i below done, task i + 1 is reported and then claimed. So done = 2 leaves tasks
        // 1 and 2 claimed and task 3 current.
        repeat(done) { i ->
            if (i == 1) app.post("v1/home/collect", "id" to "10101", "type" to 1)
            // Before task 3 is reported, a type 4 collect is posted, the kind that the collect
            // task, current after two claims, goes with.
            if (i == 2) app.post("v1/home/collect", "id" to "10101", "type" to 4)
            // task_id is 1-based while i starts at 0.
            app.post("v1/home/invite-activity-report", "task_id" to "${i + 1}")
            // Claims the task just reported, which makes the next one current.
            app.post("v1/home/invite-activity-task-ask")
        }
        return code
    }

    /** Taps the last node showing [text]: a dialog's, over the screen below it. */
    private fun tapLast(text: String) {
        // onLast fails at performClick when no node shows the text.
        app.compose.onAllNodesWithText(text).onLast().performClick()
        app.pass(1000)
    }

    /**
     * Presses the completion dialog's button through its click action: in two of its three layouts a touch injected at
     * the button's centre does not reach it under Robolectric.
     */
    private fun claim() {
        // OnClick is invoked on the semantics node itself, so no touch position is involved;
        // onLast again prefers the dialog's copy of the text.
        app.compose.onAllNodesWithText(app.text(R.string.act_happy_to_accept)).onLast().performSemanticsAction(SemanticsActions.OnClick)
        app.pass(1000)
    }

    /** The app started anew (it reads the activity's state on start), the activity's home opened from the welfare banner. */
    private fun openActHome() {
        app.launch()
        // The mine tab must be found before it is tapped, so a slow start fails here rather than
        // at the tap.
        assertTrue(app.await(app.text(com.soldelor.hmjc.R.string.app_mine)))
        app.pass(1000)
        app.tap(app.text(com.soldelor.hmjc.R.string.app_mine))
        app.tap(app.text(com.github.velvevel.mine.R.string.mine_welfare_center))
        // The cash-proceeds text anchors the welfare centre: the activity's banner is the first
        // picture below it.
        val cash = app.text(com.github.velvevel.video.R.string.video_cash_proceeds)
        assertTrue(app.await(cash))
        tapPictureBelow(cash)
    }

    /** The current task's state as the server keeps it. */
    private fun taskStatus() = (app.post("v1/home/invite-activity-task-info") as Map<*, *>)["status"]

    /**
     * Walks the whole join on screen without joined. The banner opens the intro dialog, its button
     * opens the red packet with a 5 yuan amount, and the packet's open button, the picture below
     * the congratulations text, joins. The first task is then listed.
     */
    @Test
    fun theInviteBannerOpensTheIntroAndTheRedPacketJoinsTheActivity() {
        app.agree()
        app.signIn("13800000041")
        app.tap(app.text(com.soldelor.hmjc.R.string.app_mine))
        app.tap(app.text(com.github.velvevel.mine.R.string.mine_welfare_center))
        val cash = app.text(com.github.velvevel.video.R.string.video_cash_proceeds)
        assertTrue(app.await(cash))

        tapPictureBelow(cash)
        assertTrue(app.await(app.text(R.string.act_go_to_receive)))
        assertTrue(app.shown("完成新人任务，最高可得5元现金"))
        app.screen("new-comer-dialog")
        app.tap(app.text(R.string.act_go_to_receive))

        // The congratulations string has one placeholder, filled with the 5 the intro dialog
        // offers.
        val congratulations = app.text(R.string.act_congratulations_on_getting_x_yuan_cash_red_envelope).format("5")
        assertTrue(app.await(congratulations))
        app.screen("new-comer-start")
        tapPictureBelow(congratulations)

        assertTrue(app.await(app.text(R.string.act_distance_withdrawal_is_only_bad)))
        assertTrue(app.await("观看一部短剧"))
        app.screen("joined")
    }

    /**
     * With one task claimed, the home opens on the like task's dialog with its progress at 0 of 1
     * and a go-finish button.
     */
    @Test
    fun theActivityHomeShowsTheCurrentTasksDialog() {
        joined("13800000042", 1)
        openActHome()
        assertTrue(app.await("点赞短剧"))
        assertTrue(app.shown("为喜欢的短剧点赞（0/1）") && app.shown(app.text(R.string.act_go_finish)))
        app.screen("like-task")
    }

    /**
     * With four tasks claimed, the invite task is current. Its share button must start an intent
     * whose link ends with this user's code; the QR page must show the same code.
     */
    @Test
    fun theInviteTaskSharesTheLinkAndShowsTheQrCode() {
        val code = joined("13800000043", 4)
        openActHome()
        assertTrue(app.await(app.text(R.string.act_send_link)))
        assertTrue(app.shown("邀请好友"))

        app.tap(app.text(R.string.act_send_link))
        // The started intent wraps the share intent in EXTRA_INTENT, as a chooser does; its
        // EXTRA_TEXT holds the link.
        val shared = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        val text = shared.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)?.getStringExtra(Intent.EXTRA_TEXT)
        // The text is also the failure message, so a wrong link is printed.
        assertTrue(text, text.orEmpty().endsWith("invite?code=$code"))

        app.tap(app.text(R.string.act_code_sweep_invitation))
        assertTrue(app.await(app.text(R.string.act_my_invite_code_x).format(code)))
        app.screen("qr-code")
    }

    /**
     * With two tasks claimed, the collect task is current. Its go-finish opens the feed, and a
     * collect there must set the task's status to 1 on the server.
     */
    @Test
    fun aCollectInTheFeedReportsTheCollectTask() {
        joined("13800000044", 2)
        openActHome()
        assertTrue(app.await("收藏短剧"))
        // tapLast picks the dialog's go-finish over any other shown on the screen below it.
        tapLast(app.text(R.string.act_go_finish))

        val collect = app.text(com.github.velvevel.video.R.string.video_collect)
        assertTrue(app.await(collect))
        // the collect button: the picture right above its label
        val label = app.compose.onAllNodesWithText(collect).onFirst().fetchSemanticsNode().boundsInRoot
        val pictures = app.compose.onAllNodes(hasClickAction() and !hasText("", substring = true))
        val nodes = pictures.fetchSemanticsNodes().map { it.boundsInRoot }
        // Keeps textless clickables that end at or above the label's top and overlap it
        // horizontally; the lowest bottom, the nearest above, wins. With a label spanning x 300 to
        // 340 and topped at 600, a picture spanning 305 to 335 and ending at 590 beats one ending
        // at 400.
        pictures[nodes.indices.filter { nodes[it].bottom <= label.top && nodes[it].left < label.right && nodes[it].right > label.left }
            .maxBy { nodes[it].bottom }].performClick()
        app.pass(2000)
        assertTrue(app.await(app.text(com.github.velvevel.video.R.string.video_collected)))
        // The collect on screen reached the server: the current task's status is now 1.
        assertEquals(1.0, taskStatus())
    }

    @Test
    fun claimingACompletedTaskShowsTheNextTask() {
        // done = 0 joins without claiming anything. Task 1 is then reported but not claimed, so
        // the home opens on its completion dialog.
        joined("13800000045", 0)
        app.post("v1/home/invite-activity-report", "task_id" to "1")
        openActHome()
        assertTrue(app.await(app.text(R.string.act_happy_to_accept)))
        app.pass(1000)
        app.screen("task-complete")

        claim()
        // Claiming task 1 makes the like task current.
        assertTrue(app.await("点赞短剧"))
        app.screen("next-task")
    }

    @Test
    fun theLastClaimLeadsToTheWithdrawalAndBackAsksBeforeLeaving() {
        // After four claims, two friends registering with the code complete the invite task. The
        // last claim follows, then back with its exit confirmation, the all-complete banner and
        // the withdrawal page.
        val code = joined("13800000046", 4)
        repeat(2) { // two friends register with the invite code: the last task done
            // it is 0 and then 1, giving two distinct friend numbers.
            val friend = "1390000000$it"
            app.post("v1/user/send-code", "username" to friend, "event" to "login")
            // The SMS code is read from the backend, and acode carries the invite code into the
            // registration.
            app.post("v1/user/code-login", "username" to friend, "code" to app.server.backend.smsCode(friend)!!, "acode" to code)
        }
        openActHome()
        assertTrue(app.await(app.text(R.string.act_happy_to_accept)))
        app.pass(1000)
        claim()
        app.pass(2000)
        app.screen("claimed")

        // Back from the activity home asks for confirmation before leaving.
        app.back()
        val exit = app.text(R.string.act_confirm_exit)
        assertTrue(app.await(exit))
        app.screen("exit-dialog")
        app.tap(exit)
        val cash = app.text(com.github.velvevel.video.R.string.video_cash_proceeds)
        assertTrue(app.await(cash))

        tapPictureBelow(cash)
        assertTrue(app.await(app.text(R.string.act_task_complete_go_to_withdraw)))
        app.screen("all-complete")
        // The cash-out button is taken from the all-complete dialog.
        tapLast(app.text(R.string.act_go_to_cash_out))
        val balance = app.text(com.github.velvevel.video.R.string.video_withdrawable_balance)
        assertTrue(app.await(balance))
        app.pass(2000)
        val texts = app.screen("withdrawal")
        assertEquals(texts.toString(), "5", texts[texts.indexOf(balance) + 1]) // 0.5 yuan for each of four tasks, 3 for the invites
    }
}
