/*
 * Checks CollectVM against the Backend helper, with no UI. One drama is collected on the server
 * and the view model's list is awaited. In edit mode, delete is then asked with nothing chosen.
 * Reading the stateFlow's first value starts the container, and awaitMain waits until the list
 * holds the collected item.
 */
package com.github.velvevel.video

import com.github.velvevel.common.viewmodel.vm.Backend
import com.github.velvevel.common.viewmodel.vm.TestApp
import com.github.velvevel.common.viewmodel.vm.awaitMain
import com.github.velvevel.common.viewmodel.vm.settle
import com.github.velvevel.core.mmkv.UserRepository
import com.github.velvevel.video.screen.vm.CollectVM
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** My collection's delete rule through CollectVM. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class CollectVmTest {
    private val backend = Backend()

    @After
    fun stop() {
        // UserRepository's user lives beyond the test, so it is cleared here; runCatching swallows
        // any failure of stop.
        UserRepository.userInfo.value = null
        runCatching { backend.stop() }
    }

    @Test
    fun deletingWithNothingChosenSendsNothingAndKeepsTheList() {
        backend.start("13800000320")
        backend.post("v1/home/collect", "id" to "10101", "type" to 4)
        val vm = backend.vm<CollectVM>()
        runBlocking { vm.container.stateFlow.first() }
        awaitMain { vm.container.stateFlow.value.list.size == 1 }

        vm.toggleEditMode()
        vm.deleteCollect()
        settle(1000)
        // No record-del request reached the backend.
        assertEquals(0, backend.count("v1/home/record-del"))
        assertEquals(1, vm.container.stateFlow.value.list.size)
    }
}
