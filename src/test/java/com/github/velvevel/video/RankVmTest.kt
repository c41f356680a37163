/*
 * Drives RankVM with the actions RankScreen sends, with no UI, and checks its state and the
 * backend's request count. The Backend's seed transform copies the first drama seven times under
 * new ids, so paging can be checked. start signs in before each test, and stop clears the shared
 * user and stops the backend.
 */
package com.github.velvevel.video

import com.github.velvevel.common.viewmodel.contract.RankViewAction
import com.github.velvevel.common.viewmodel.vm.Backend
import com.github.velvevel.common.viewmodel.vm.RankVM
import com.github.velvevel.common.viewmodel.vm.TestApp
import com.github.velvevel.common.viewmodel.vm.awaitMain
import com.github.velvevel.core.mmkv.UserRepository
import com.google.gson.JsonParser
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The rank page's rules through RankVM, driven by the actions RankScreen sends. The seed gets seven
 * more dramas under tag 1 (11 in all), so its list spans two pages of ten.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class RankVmTest {
    private val backend = Backend { seed ->
        val json = JsonParser.parseString(seed).asJsonObject
        val dramas = json.getAsJsonArray("dramas")
        val first = dramas[0].asJsonObject
        (1..7).forEach { n -> dramas.add(first.deepCopy().apply { addProperty("id", "${200 + n}") }) }
        json.toString()
    }

    @Before
    fun start() = backend.start("13800000301")

    @After
    fun stop() {
        UserRepository.userInfo.value = null
        runCatching { backend.stop() }
    }

    /** Loaded as on the screen: its first subscriber starts the container, whose initLoad is the only rank load. */
    private fun loadedRank(): RankVM = backend.vm<RankVM>().also { vm ->
        runBlocking { vm.container.stateFlow.first() }
        // awaitMain waits until the first page has arrived.
        awaitMain { vm.now.tagVideoList.isNotEmpty() }
    }

    /**
     * Reads the container's state at this moment; later reads may differ as the view model works.
     */
    private val RankVM.now get() = container.stateFlow.value

    @Test
    fun aTagsListPagesUntilTheLastPageAndRefreshStartsOver() {
        val vm = loadedRank()
        assertEquals(10, vm.now.tagVideoList.size)
        assertTrue(vm.now.hasMore)

        // The second page brings the eleventh drama, and hasMore turns false.
        vm.action(RankViewAction.LoadMore)
        awaitMain { vm.now.tagVideoList.size == 11 }
        assertFalse(vm.now.hasMore)
        assertEquals(2, vm.now.page)

        vm.action(RankViewAction.Refresh)
        // Refresh goes back to page 1 with ten dramas. Waiting for isRefreshing to clear keeps the
        // checks off a state caught mid-refresh.
        awaitMain { vm.now.tagVideoList.size == 10 && !vm.now.isRefreshing }
        assertEquals(1, vm.now.page)
        assertTrue(vm.now.hasMore)
    }

    @Test
    fun aTagClickedOnTheScreenIsChosenAndListsItsDramas() {
        val vm = loadedRank()
        // ClickTag takes the tag's index: index 2 marks the third of the five tags chosen, and the
        // list becomes dramas 102 and 104.
        vm.action(RankViewAction.ClickTag(2))
        awaitMain { vm.now.tagVideoList.map { it.realVideoId }.toSet() == setOf("102", "104") }
        assertEquals(listOf(false, false, true, false, false), vm.now.tagList.map { it.choose })
        // Only one rank request is sent in all: the tag's list comes without another rank load.
        assertEquals(1, backend.count("v1/home/rank"))
    }
}
