package com.github.velvevel.welfare

import com.github.velvevel.video.R
import com.soldelor.hmjc.AppRule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import rxhttp.RxHttp
import rxhttp.toFlowResponse

/** The welfare centre and withdrawal, from MainActivity's Mine tab against the backend stand-in (jobs 36, 38). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
class WelfareJobsTest {
    @get:Rule
    val app = AppRule()

    private fun post(path: String, vararg params: Pair<String, Any>) = runBlocking {
        RxHttp.postEncryptForm(path).apply { params.forEach { add(it.first, it.second) } }.toFlowResponse<Any>().first()
    }

    /** Signed in, a minute watched and its 100 coins claimed (0.01 yuan), the welfare centre opened from the Mine tab. */
    private fun openWelfare() {
        app.agree()
        app.signIn("13800000036")
        post("v1/home/ask-video-task")
        post("v1/home/get-withdrawal-coins", "video_task_id" to 1)
        app.tap(app.text(com.soldelor.hmjc.R.string.app_mine))
        val row = app.text(com.github.velvevel.mine.R.string.mine_welfare_center)
        assertTrue(app.await(row))
        app.tap(row)
        assertTrue(app.await(app.text(R.string.video_my_gold_coin)))
    }

    @Test
    fun theWelfareCentreOpensFromTheMineTabWithTheBalanceAndTheWatchTasks() {
        openWelfare()
        val texts = app.screen("welfare")
        assertTrue(texts.toString(), "0.01" in texts)
        assertTrue(texts.toString(), "已领取" in texts && "未完成" in texts)
        assertTrue(texts.toString(), "每天观看短剧，时长越长奖励越多" in texts)
    }

    @Test
    fun aWithdrawalLowersTheBalanceAndTheWelfareCentreFollows() {
        app.agree()
        app.signIn("13800000038")
        // 0.5 yuan from the invite activity's first task: joined, reported, claimed
        post("v1/home/invite-activity-action")
        post("v1/home/invite-activity-report", "task_id" to "1")
        post("v1/home/invite-activity-task-ask")
        app.tap(app.text(com.soldelor.hmjc.R.string.app_mine))
        app.tap(app.text(com.github.velvevel.mine.R.string.mine_welfare_center))
        assertTrue(app.await(app.text(R.string.video_go_to_cash_out)))
        app.tap(app.text(R.string.video_go_to_cash_out))
        assertTrue(app.await(app.text(R.string.video_withdrawable_balance)))
        assertTrue(app.await("0.50"))

        app.tap("0.30")
        app.tap(app.text(R.string.video_immediate_withdrawal))

        assertTrue(app.await("0.20"))
        app.screen("withdrawn")
        app.back()
        assertTrue(app.await(app.text(R.string.video_my_gold_coin)))
        assertTrue(app.await("0.20"))
    }
}
