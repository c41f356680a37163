package com.soldelor.hmjc

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start: the agreement on a first launch, the main screen with its tabs, the Mine tab's login gate.
 * Also the start command (README): each test prints the texts of the screens it passes and writes their pictures.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
class StartTest {
    @get:Rule
    val app = AppRule()

    private val agreement get() = app.text(R.string.app_user_agreement_and_privacy_policy)
    private val mine get() = app.text(R.string.app_mine)
    private val login get() = app.text(com.github.velvevel.login.R.string.login_mobile_phone_login)

    @Test
    fun aFirstLaunchAsksForTheAgreementAndAgreeingOpensTheMainScreen() {
        app.launch()
        assertTrue(app.await(agreement))
        assertFalse(app.shown(mine))
        app.screen("splash-agreement")

        app.tap(app.text(R.string.app_agree))

        assertTrue(app.await(mine))
        assertTrue(app.shown(app.text(R.string.app_home)))
        assertFalse(app.shown(agreement))
        app.screen("main-home")
    }

    @Test
    fun aSecondLaunchGoesStraightToTheMainScreen() {
        app.agree()

        app.launch()

        repeat(50) {
            assertFalse(app.shown(agreement))
            app.pass()
        }
        assertTrue(app.shown(mine))
        app.screen("second-launch-main")
    }

    @Test
    fun theMineTabSendsALoggedOutUserToLoginAndBackReturns() {
        app.agree()
        app.screen("main-home")

        app.tap(mine)

        assertTrue(app.await(login))
        app.screen("mine-login")

        app.back()

        assertTrue(app.await(mine))
        assertFalse(app.shown(login))
    }
}
