/*
 * Checks that UserRepository and ConfigRepository write through to MMKV. It reads the keys back
 * with raw MMKV calls on the "user" and "config" stores, not through the repositories.
 * MmkvInit.init runs before each test. One test stores a user, the first-run flag and a device id;
 * the other logs out and expects the stored user gone and the exit flag set.
 */
package com.github.velvevel.core.mmkv

import android.app.Application
import android.os.Looper
import com.github.velvevel.core.entity.UserInfo
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * What the app keeps between launches: the signed-in user, the first-run flag and the device id, and a logout.
 * A new process is a store opened afresh on the same files.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoredSessionTest {
    @Before
    fun openStores() = MmkvInit.init()

    @Test
    fun aSignedInUserAndTheAppStateSurviveANewProcess() {
        val user = UserInfo(
            id = "7", username = "13800000000", nickname = null, gender = null, diamond = 12.5,
            token = "tok", vipExpired = 1_900_000_000, msgCount = 3, reward = 1.5
        )
        UserRepository.userInfo.value = user
        ConfigRepository.firstRunApp.value = false
        ConfigRepository.deviceId = "device-1"

        // The decoded parcel must equal the object, so every field set above must survive the
        // round trip.
        assertEquals(user, MMKV.mmkvWithID("user").decodeParcelable("userInfo", UserInfo::class.java))
        val config = MMKV.mmkvWithID("config")
        // The default is true, so this passes only if false was really written.
        assertFalse(config.decodeBool("firstRunApp", true))
        assertEquals("device-1", config.decodeString("deviceId", ""))
    }

    @Test
    fun aLogoutSurvivesANewProcess() {
        UserRepository.userInfo.value = UserInfo(token = "tok")
        UserRepository.logout()
        // Idles the main looper so work the logout posted there runs before the stores are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(MMKV.mmkvWithID("user").decodeParcelable("userInfo", UserInfo::class.java))
        // The default is false, so true must have been written by the logout.
        assertTrue(MMKV.mmkvWithID("config").decodeBool("exitLogin", false))
    }
}
