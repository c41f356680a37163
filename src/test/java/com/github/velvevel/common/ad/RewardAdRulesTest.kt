/*
 * Checks the reward ad flow through RewardAdUtils.playRewardAd under Robolectric. Every callback
 * appends a label to one list, and each test compares the whole sequence. Each test sets the
 * reward station list in ConfigRepository and resets RewardAdUtil, then plays and idles the main
 * looper so that posted work and delays finish. The first test expects the networks to be used in
 * turn, wrapping back to the first. The second expects a failing network to fall through to the
 * next one; when all of them fail, it expects an error callback, an unlock type of 0 and a toast.
 */
package com.github.velvevel.common.ad

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import com.github.velvevel.common.ad.csj.CsjAdUtil
import com.github.velvevel.core.entity.main.AdConfigInfo
import com.github.velvevel.core.entity.main.AdStation
import com.github.velvevel.core.entity.main.RewardAdUtil
import com.github.velvevel.core.mmkv.ConfigRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The reward ad that unlocks an episode (RewardAdUtils over the ad utils): which network it asks, in the order of the
 * ad config, and what a network's error leads to. The App initialises the ad SDKs; a test starts those it wants up.
 */
@RunWith(RobolectricTestRunner::class)
class RewardAdRulesTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val calls = mutableListOf<String>()

    /**
     * idleFor advances the paused main looper's clock, so posted callbacks and delays of up to ms
     * run synchronously inside the test.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun useRewardConfig(vararg stations: Int) {
        ConfigRepository.adConfigInfo = AdConfigInfo(reward = stations.toList())
        // The reset comes after the new config is stored, so the next ad is picked from these
        // stations.
        RewardAdUtil.resetRewardAdConfigInfoList()
    }

    /** The label of the ad on screen over the activity. */
    private fun adOnScreen() = (activity.window.decorView as ViewGroup).let { decor ->
        (0 until decor.childCount).map(decor::getChildAt).filterIsInstance<TextView>().last().text
    }

    private fun playRewardAd() = RewardAdUtils.playRewardAd(
        activity, "chapter-1",
        onShowLoading = { calls += "loading" },
        onHideLoading = { calls += "hide" },
        onShow = { calls += "show ${adOnScreen()}" },
        onError = { calls += "error" },
        onReward = { calls += "reward" },
        onDismiss = { calls += "dismiss" },
        onRewardCancel = { calls += "cancel" }
    )

    @Test
    fun eachRewardAdTakesTheNextNetworkOfTheConfig() {
        AdCommonUtil.instance.startAD()
        idle()
        useRewardConfig(AdStation.AD_CSJ, AdStation.AD_GDT)

        repeat(3) {
            playRewardAd()
            idle(10_000)
        }

        val watched = listOf("reward", "dismiss")
        assertEquals(
            listOf("loading", "hide", "show CSJ reward video ad") + watched +
                listOf("loading", "hide", "show GDT reward video ad") + watched +
                listOf("loading", "hide", "show CSJ reward video ad") + watched,
            calls
        )
    }

    @Test
    fun aNetworkThatFailsGivesWayToTheNextAndWhenAllFailTheUserIsTold() {
        CsjAdUtil.instance.startAd()
        idle()
        useRewardConfig(AdStation.AD_GDT, AdStation.AD_CSJ)
        playRewardAd()
        idle(10_000)
        // There are two loading entries, one for the GDT attempt and one for CSJ. The GDT attempt
        // cannot succeed, because only CSJ was started.
        assertEquals(listOf("loading", "loading", "hide", "show CSJ reward video ad", "reward", "dismiss"), calls)

        calls.clear()
        // Set to 1 beforehand, so the check below shows that the failure path put it back to 0.
        ConfigRepository.unlockType.value = 1
        useRewardConfig(AdStation.AD_KS, AdStation.AD_TAKU)
        playRewardAd()
        idle()
        // When both networks fail, hide and error each come once, after all the loading calls, and
        // no show, reward or dismiss follows.
        assertEquals(listOf("loading", "loading", "loading", "hide", "error"), calls)
        assertEquals(0, ConfigRepository.unlockType.value)
        assertTrue(ShadowToast.showedToast("广告加载失败，请稍后重试"))
    }
}
