package com.soldelor.hmjc

import com.github.velvevel.core.mmkv.UserRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app's deep links (hmjc://host?event=...), taken by AppScaffold once the player is set up. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
class DeepLinkTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun aLogoutLinkSignsOutOnlyItsOwnUserAndOpensLogin() {
        app.agree()
        val user = app.signIn("13800000601")
        val login = app.text(com.github.velvevel.login.R.string.login_mobile_phone_login)

        // Appending 0 makes a different uid, so this logout must leave the user signed in and the
        // login screen hidden.
        app.open("hmjc://host?event=logout&uid=${user.id}0")
        assertEquals(user.id, UserRepository.userInfo.value?.id)
        assertFalse(app.shown(login))

        // Only the matching uid signs the user out, clears UserRepository and brings up login.
        app.open("hmjc://host?event=logout&uid=${user.id}")
        assertTrue(app.await(login))
        assertNull(UserRepository.userInfo.value)
    }

    @Test
    fun anEpisodeLinkPlaysItsEpisode() {
        app.agree()
        app.open("hmjc://host?event=episode&videoId=104&chapterId=10402")
        // Waits for the episode counter of chapter 10402 in drama 104.
        assertTrue(app.await("第2集 / 共8集"))
    }
}
