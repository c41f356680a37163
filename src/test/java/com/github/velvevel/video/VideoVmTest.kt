/*
 * Exercises the detail, feed, search and collect view models of the video module one at a time
 * under Robolectric, each created by make so that it lives in store and is cleared in stop. Each
 * test starts the Backend for one account, builds a view model, calls its public actions, then
 * polls its container state or its recorded side effects with awaitMain until the expected change
 * shows. Some tests also count the requests the Backend received for a path. loadedDrama is the
 * shared entry for the detail tests. Some tests stop the server partway so that the next call
 * fails.
 */
package com.github.velvevel.video

import com.github.velvevel.common.viewmodel.vm.Backend
import com.github.velvevel.common.viewmodel.vm.TestApp
import com.github.velvevel.common.viewmodel.vm.awaitMain
import com.github.velvevel.common.viewmodel.vm.record
import com.github.velvevel.common.viewmodel.vm.settle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.github.velvevel.core.entity.main.AdConfigInfo
import com.github.velvevel.core.entity.main.RewardAdUtil
import com.github.velvevel.core.entity.video.VideoUrlInfo
import com.github.velvevel.core.ext.toXmlString
import com.github.velvevel.core.mmkv.ConfigRepository
import com.github.velvevel.core.mmkv.UserRepository
import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoSideEffect
import com.lt.compose_views.refresh_layout.RefreshContentStateEnum
import com.github.velvevel.video.screen.vm.CollectVM
import com.github.velvevel.video.screen.vm.SearchVM
import com.github.velvevel.video.screen.vm.VideoDetailVM
import com.github.velvevel.video.screen.vm.VideoVM
import org.junit.After
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Watching, liking, unlocking and the lists of the video module, through their own view models
 * against the backend stand-in. Drama 101 has ten episodes: 1-3 free, 4-10 locked at 10 coins; a
 * new user holds 50 coins.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class VideoVmTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own Backend, and start and
     * stop act on the same object.
     */
    private val backend = Backend()

    /**
     * Runs before every test, so each test begins with the Backend started for the given account.
     */
    @Before
    fun start() = backend.start("13800000201")

    /** Holds the view models, so that clearing it after a test removes their observers. */
    private val store = ViewModelStore()

    /**
     * The factory ignores modelClass and returns create(). The provider keys the model by T's
     * class, so a second make of the same T in one test returns the first instance, not a new one.
     * Binding to store lets store.clear() reach every model made here.
     */
    private inline fun <reified T : ViewModel> make(crossinline create: () -> T): T =
        ViewModelProvider(store, object : ViewModelProvider.Factory {
            // The cast is unchecked because only the provider knows V. It holds because the
            // provider is always asked for T::class.java.
            @Suppress("UNCHECKED_CAST")
            override fun <V : ViewModel> create(modelClass: Class<V>): V = create() as V
        })[T::class.java]

    @After
    fun stop() {
        // Clears the view models first, ending their work before the user and the server they
        // depend on are dropped.
        store.clear()
        // UserRepository.userInfo is shared by every test in the process, so the signed-in user is
        // dropped here and the next test does not start with it.
        UserRepository.userInfo.value = null
        // Any failure while stopping is swallowed, so teardown cannot fail a test that has passed.
        runCatching { backend.stop() }
    }

    private fun loadedDrama(): VideoDetailVM {
        val vm = make { VideoDetailVM() }
        // A user first seen after the drama was asked for loads it again (and back to episode 1): let the VM see
        // the signed-in user first, as its started container does.
        runBlocking { vm.container.stateFlow.first() }
        awaitMain { vm.now.userInfo != null }
        vm.getData("101", "")
        // Waits for the first chapter's URL, not just for the list, so the tests that follow can
        // play or buy against loaded URLs. chapterList index 0 is episode 1.
        awaitMain { vm.container.stateFlow.value.chapterList.firstOrNull()?.url?.hasUrl() == true }
        return vm
    }

    /**
     * A getter, so each use reads the latest state snapshot rather than a saved one.
     */
    private val VideoDetailVM.now get() = container.stateFlow.value

    @Test
    fun aDramaPlaysItsFirstEpisodeAndTheNextOneAtTheEnd() {
        val vm = loadedDrama()
        assertEquals("101", vm.now.videoInfo?.id)
        // Index 0 means the drama opened on episode 1.
        assertEquals(0, vm.now.currentPlayIndex)

        // What the player does when an episode ends: the page after the current one.
        vm.pageChanged(vm.now.currentPlayIndex + 1)
        // The index alone could change before episode 2 is playable, so the test also waits for
        // that episode's URL.
        awaitMain { vm.now.currentPlayIndex == 1 && vm.now.chapterList[1].url?.hasUrl() == true }
    }

    @Test
    fun anEpisodeGivenByItsFileIdAndTokenAlonePlaysAndOneWithoutTokenDoesNot() {
        // canPlay accepts an entry whose first field is empty as long as both the file id and a
        // non-empty token are present. The same id with an empty token is refused.
        assertTrue(VideoUrlInfo("", "5285890781763144364", "signed-token").canPlay())
        assertFalse(VideoUrlInfo("", "5285890781763144364", "").canPlay())
    }

    @Test
    fun aLikeTheServerRefusesIsRolledBack() {
        val vm = loadedDrama()
        awaitMain { vm.now.userInfo != null }
        // record returns a list that fills as effects arrive. The checks that iterate it do so
        // under synchronized.
        val effects = vm.container.sideEffectFlow.record()
        vm.switchLike(0)
        awaitMain { vm.now.chapterList[0].isLiked() }
        awaitMain { VideoDetailEffect.VideoLikeSuccess in effects }
        // Episode 1 as it stands once liked. The failed second switch must leave it equal to this.
        val liked = vm.now.chapterList[0]

        // With the server down, the second switchLike (an unlike) fails. The test then expects a
        // Toast and episode 1 back in its liked state.
        backend.server.stop()
        vm.switchLike(0)
        awaitMain { synchronized(effects) { effects.any { it is VideoDetailEffect.Toast } } }
        // Gives any late state change time to land before the comparison, so a restore that comes
        // after the Toast is still checked.
        settle(300)
        assertEquals(liked, vm.now.chapterList[0])
    }

    @Test
    fun aBulkSelectionThatSkipsAnEpisodeIsRefused() {
        val vm = loadedDrama()
        val effects = vm.container.sideEffectFlow.record()
        // Index 4 is episode 5. Episode 4 at index 3 is still locked and not chosen, which leaves
        // a gap that bulkPurchase refuses.
        vm.bulkPurchaseChooseOne(4)
        awaitMain { vm.now.chapterList[4].isChosen }
        vm.bulkPurchase()
        awaitMain { synchronized(effects) { effects.any { it is VideoDetailEffect.Toast } } }
        // Exactly one Toast, carrying the skip message, and no buy request reached the Backend.
        assertEquals(listOf(VideoDetailEffect.Toast(R.string.video_can_not_skip_set_to_unlock.toXmlString())), synchronized(effects) { effects.filterIsInstance<VideoDetailEffect.Toast>() })
        assertEquals(0, backend.count("v1/user/buy"))
    }

    @Test
    fun episodesBoughtWithCoinsUnlockAndTheBalanceFollowsTheServer() {
        val vm = loadedDrama()
        // Index 3 is episode 4, the first locked one, so choosing it alone leaves no gap.
        vm.bulkPurchaseChooseOne(3)
        awaitMain { vm.now.chapterList[3].isChosen }
        vm.bulkPurchase()
        awaitMain { !vm.now.chapterList[3].isLocked && vm.now.chapterList[3].url?.hasUrl() == true }
        // 50 coins minus one 10-coin episode is 40. The value is read from UserRepository, so the
        // balance the server returned must have been stored there.
        assertEquals(40.0, UserRepository.userInfo.value!!.diamond!!, 0.0)
        // Episode 5 stays locked, because only the chosen episode was bought.
        assertTrue(vm.now.chapterList[4].isLocked)
    }

    @Test
    fun tooFewCoinsOpenTheRechargeDialogAndBuyNothing() {
        val vm = loadedDrama()
        val effects = vm.container.sideEffectFlow.record()
        vm.bulkPurchaseChooseAll()
        // Episodes 4 to 10 are the seven locked ones.
        awaitMain { vm.now.bulkPurchaseTotalChooseCount == 7 }
        vm.bulkPurchase()
        awaitMain { synchronized(effects) { effects.any { it is VideoDetailEffect.ShowRechargeDialog } } }
        // Seven episodes at 10 coins each is 70, more than the user's 50. The dialog carries 70.0,
        // the selection's total, and no buy is sent.
        assertEquals(listOf(VideoDetailEffect.ShowRechargeDialog(70.0)), synchronized(effects) { effects.filterIsInstance<VideoDetailEffect.ShowRechargeDialog>() })
        assertEquals(0, backend.count("v1/user/buy"))
    }

    @Test
    fun anAdUnlockWithoutAnAdLeavesTheEpisodeLockedAndForgetsTheUnlockType() {
        // These ConfigRepository values are process-wide and are set before loading so the VM sees
        // them. HAS_PAY is set back at the end of the test.
        ConfigRepository.HAS_PAY = true
        // With a default AdConfigInfo and the reward-ad list reset, the unlock has no ad to play.
        ConfigRepository.adConfigInfo = AdConfigInfo()
        RewardAdUtil.resetRewardAdConfigInfoList()
        ConfigRepository.unlockType.value = 1
        val vm = loadedDrama()
        awaitMain { vm.now.userInfo != null }
        // Index 3 is the first locked episode. Paging onto it starts the unlock, which must reset
        // unlockType to 0, leave the episode locked and send no unlock request.
        vm.pageChanged(3)
        awaitMain { ConfigRepository.unlockType.value == 0 }
        assertTrue(vm.now.chapterList[3].isLocked)
        assertEquals(0, backend.count("v1/home/unlock"))
        ConfigRepository.HAS_PAY = false
    }

    @Test
    fun theFeedLoadsAndCleanScreenModeIsKept() {
        val vm = make { VideoVM(1) }
        vm.firstLoad()
        awaitMain { vm.container.stateFlow.value.list.isNotEmpty() }
        // The starting value is read rather than assumed, because UserRepository keeps it across
        // tests. Null counts as off.
        val before = UserRepository.clearScreen.value == true

        vm.switchClearScreen()
        awaitMain { vm.container.stateFlow.value.clearScreen != before }
        // The toggle must reach UserRepository, not only the VM state.
        assertEquals(!before, UserRepository.clearScreen.value)
    }

    @Test
    fun theFeedStartsOverAfterItsLastPage() {
        // The stand-in's six dramas fit on one page: the next page after it is the first again.
        val vm = make { VideoVM(1) }
        // The returned list is not kept. The effects are collected but not checked.
        vm.container.sideEffectFlow.record()
        // No firstLoad here. The VM loads the feed itself once it sees the user, so the test only
        // waits.
        awaitMain { vm.container.stateFlow.value.run { list.isNotEmpty() && userInfo != null } }
        val first = vm.container.stateFlow.value.list.map { it.id }
        vm.loadMore()
        // The second page repeats the first and doubles the list. hasMore stays true because the
        // feed starts over.
        awaitMain { vm.container.stateFlow.value.list.size == first.size * 2 }
        assertEquals(first + first, vm.container.stateFlow.value.list.map { it.id })
        assertTrue(vm.container.stateFlow.value.hasMore)
    }

    @Test
    fun aLoadMoreThatFailsStopsTheFeedsFooter() {
        val vm = make { VideoVM(1) }
        vm.container.sideEffectFlow.record()
        awaitMain { vm.container.stateFlow.value.run { list.isNotEmpty() && userInfo != null } }
        // Counts the requests made so far, to prove the next load was really tried.
        val asked = backend.count("v1/home/list")
        backend.server.stop()

        vm.loadMore(showAnim = false)
        awaitMain { backend.count("v1/home/list") > asked }
        // Also waits for the failed load to finish before the footer state is read.
        awaitMain { !vm.container.stateFlow.value.isLoading }
        assertEquals(RefreshContentStateEnum.Stop, vm.container.stateFlow.value.loadMoreStateEnum)
    }

    @Test
    fun aLikeInTheFeedReportsSuccess() {
        // The VM loads the feed itself once it sees the signed-in user; a second load could replace the liked item.
        val vm = make { VideoVM(1) }
        val effects = vm.container.sideEffectFlow.record()
        awaitMain { vm.container.stateFlow.value.run { list.isNotEmpty() && userInfo != null } }
        // The item as it was before the like, kept to compare likeNum against.
        val item = vm.container.stateFlow.value.list[0]
        vm.switchLike(0)
        awaitMain { VideoSideEffect.VideoLikeSuccess in effects }
        assertTrue(vm.container.stateFlow.value.list[0].isLiked)
        // likeNum must go up by exactly one.
        assertEquals(item.likeNum + 1, vm.container.stateFlow.value.list[0].likeNum)
    }

    @Test
    fun aKeySearchedAgainMovesToTheFrontWithoutADuplicate() {
        // An empty JSON array resets the search history, which is shared across tests.
        ConfigRepository.searchHistoryList.value = "[]"
        val vm = make { SearchVM() }
        vm.setSearchKey("")
        // The third key repeats the first. Each search waits until its key heads the history.
        for (key in listOf("继承", "总裁", "继承")) {
            vm.setSearchKey(key)
            vm.search()
            awaitMain { vm.container.stateFlow.value.list.firstOrNull() == key }
        }
        // Each key is kept once, newest first, yet all three searches still reached the Backend.
        assertEquals(listOf("继承", "总裁"), vm.container.stateFlow.value.list)
        assertEquals(3, backend.count("v1/home/search"))
    }

    @Test
    fun collectPagingStopsAtTheLastPageAndDeletingNothingSendsNothing() {
        (1..12).forEach { backend.post("v1/home/collect", "id" to "${101 + it / 10}${"%02d".format(it % 10 + 1)}", "type" to 4) }
        val vm = make { CollectVM() }
        vm.firstLoad()
        // The first page holds 10 of the 12, so hasMore is true. The second page brings the last 2
        // and turns hasMore false.
        awaitMain { vm.container.stateFlow.value.list.size == 10 }
        assertTrue(vm.container.stateFlow.value.hasMore)
        vm.loadMore()
        awaitMain { vm.container.stateFlow.value.list.size == 12 }
        assertFalse(vm.container.stateFlow.value.hasMore)

        // Nothing is selected, so no record-del request may go out. settle gives a stray request
        // time to show up.
        vm.deleteCollect()
        settle(300)
        assertEquals(0, backend.count("v1/home/record-del"))
    }
}
