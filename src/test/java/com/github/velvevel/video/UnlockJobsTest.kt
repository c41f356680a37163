package com.github.velvevel.video

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import com.github.velvevel.core.mmkv.ConfigRepository
import com.github.velvevel.core.mmkv.UserRepository
import com.github.velvevel.video.screen.contract.VideoDetailState
import com.github.velvevel.video.screen.vm.VideoDetailVM
import com.soldelor.hmjc.AppRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Unlocking episodes from the app's start, and the recharge dialog from the player. Drama 101 of the
 * backend stand-in has ten episodes, 1-3 free, 4-10 at 10 coins; drama 105 six, 1-2 free, 3-6 at 6; a new user
 * holds 50 coins. The player opens by the app's episode link, with its chapter dialog up.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
class UnlockJobsTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun aChosenUnlockTypeBuysTheEpisodeAndIsRememberedForTheNext() {
        openDrama("13800000701", "101")
        tapEpisode(4)
        check(app.await("您可以选择以下解锁方式")) { app.screen("no-unlock-dialog") }
        app.tap("单集购买")
        app.tap("确定")
        assertTrue(app.until { !player().chapterList[3].isLocked })
        assertEquals(2, ConfigRepository.unlockType.value)
        assertEquals(40.0, balance(), 0.0)

        tapEpisode(5)
        assertTrue(app.until { !player().chapterList[4].isLocked })
        assertFalse(app.shown("您可以选择以下解锁方式"))
        assertEquals(30.0, balance(), 0.0)
    }

    @Test
    fun aRewardedAdUnlocksTheNextEpisodes() {
        openDrama("13800000702", "101")
        tapEpisode(4)
        check(app.await("您可以选择以下解锁方式")) { app.screen("no-unlock-dialog") }
        app.tap("看广告解锁")
        app.tap("确定")
        assertTrue(app.until { player().chapterList.take(5).none { it.isLocked } })
        assertTrue(player().chapterList[5].isLocked)
        assertEquals(1, ConfigRepository.unlockType.value)
        assertEquals(50.0, balance(), 0.0)
    }

    @Test
    fun bulkPurchaseThenTheWholeDramaAreBoughtWithCoins() {
        openDrama("13800000703", "105")
        app.tap("批量购买")
        check(app.await("确认购买")) { app.screen("no-bulk-purchase") }
        app.compose.onAllNodesWithText("3集", substring = true).onFirst().performClick()
        app.pass(500)
        app.tap("确认购买")
        assertTrue(app.until { !player().chapterList[2].isLocked })
        assertEquals(44.0, balance(), 0.0)
        app.back()

        chapterDialog()
        app.tap("整部购买")
        assertTrue(app.until { player().chapterList.none { it.isLocked } })
        assertEquals(26.0, balance(), 0.0)
    }

    @Test
    fun tooFewCoinsOpenRechargeWhereOnlyAPaidOrderRaisesTheBalance() {
        openDrama("13800000704", "101")
        app.tap("整部购买")
        check(app.await("600花币")) { app.screen("no-recharge-dialog") }
        app.pay {}
        assertTrue(app.await("支付失败"))
        assertEquals(50.0, balance(), 0.0)
        app.tap("确定")

        app.pay { app.server.backend.markPaid(it) }
        assertTrue(app.until { balance() == 710.0 })
        chapterDialog()
        app.tap("整部购买")
        assertTrue(app.until { player().chapterList.none { it.isLocked } })
        assertEquals(640.0, balance(), 0.0)
    }

    /** Agreement given, [phone] signed in with no unlock type remembered, drama [id] opened by its episode link. */
    private fun openDrama(phone: String, id: String) {
        ConfigRepository.unlockType.value = 0
        app.agree()
        app.signIn(phone)
        app.open("hmjc://host?event=episode&videoId=$id")
        check(app.await("整部购买")) { app.screen("no-chapter-dialog") }
    }

    private fun balance() = UserRepository.userInfo.value!!.diamond!!

    /** The player's state, as its screens (all on the activity's VideoDetailVM) show it. */
    private fun player(): VideoDetailState {
        lateinit var state: VideoDetailState
        app.scenario!!.onActivity { state = ViewModelProvider(it as ComponentActivity)[VideoDetailVM::class.java].container.stateFlow.value }
        return state
    }

    /** The player's chapter dialog, opened from its "选集" bar unless it is up. */
    private fun chapterDialog() {
        if (!app.shown("整部购买")) app.tap("选集")
        check(app.await("整部购买")) { app.screen("no-chapter-dialog") }
    }

    /** Taps episode [n] in the chapter dialog. */
    private fun tapEpisode(n: Int) {
        chapterDialog()
        app.compose.onAllNodes(hasText("第${n}集") or hasText("$n")).onFirst().performClick()
        app.pass(1000)
    }
}
