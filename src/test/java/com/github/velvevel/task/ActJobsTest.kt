package com.github.velvevel.task

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import com.github.velvevel.act.R
import com.soldelor.hmjc.AppRule
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The new-comer invite activity, from MainActivity through the welfare centre's banner (job 41). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
class ActJobsTest {
    @get:Rule
    val app = AppRule()

    /** Taps the nearest picture (a clickable without text) below [text]: the banner, the red packet's open button. */
    private fun tapPictureBelow(text: String) {
        val top = app.compose.onAllNodesWithText(text).onFirst().fetchSemanticsNode().boundsInRoot.bottom
        val pictures = app.compose.onAllNodes(hasClickAction() and !hasText("", substring = true))
        val nodes = pictures.fetchSemanticsNodes()
        pictures[nodes.indices.filter { nodes[it].boundsInRoot.top >= top }.minBy { nodes[it].boundsInRoot.top }].performClick()
        app.pass(1000)
    }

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

        val congratulations = app.text(R.string.act_congratulations_on_getting_x_yuan_cash_red_envelope).format("5")
        assertTrue(app.await(congratulations))
        app.screen("new-comer-start")
        tapPictureBelow(congratulations)

        assertTrue(app.await(app.text(R.string.act_distance_withdrawal_is_only_bad)))
        assertTrue(app.await("观看一部短剧"))
        app.screen("joined")
    }
}
