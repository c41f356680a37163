/*
 * Renders MineTabContent alone, in a plain Application with no app setup, and feeds it a user held
 * in Compose state. Assigning a new user to that state recomposes the content, so the test can
 * check how the invite-code row changes. The row reads the bind prompt while agentId is unset, and
 * it reads as bound after a copy sets agentId to 10002.
 */
package com.github.velvevel.mine

import com.github.velvevel.common.viewmodel.vm.TestActivityRule
import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import com.github.velvevel.core.entity.UserInfo
import com.github.velvevel.mine.router.navigator.EmptyModuleMineExternalNavigator
import com.github.velvevel.mine.screen.MineTabContent
import com.ramcosta.composedestinations.navigation.EmptyDestinationsNavigator
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Mine tab's body as it follows the stored user. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MineTabContentTest {
    /**
     * The lower order is the outer rule, so TestActivityRule is in place before the compose rule
     * starts.
     */
    @get:Rule(order = 0)
    val testActivity = TestActivityRule()

    @get:Rule(order = 1)
    val rule = createComposeRule()

    @Test
    fun theInviteCodeRowTurnsBoundOnceTheUserHasAnAgent() {
        // Held in mutableStateOf, so a new value recomposes the content that reads it.
        var user by mutableStateOf(UserInfo(id = "10001", nickname = "用户10001"))
        rule.setContent {
            MineTabContent(
                PaddingValues(), EmptyDestinationsNavigator, EmptyModuleMineExternalNavigator,
                rememberScrollState(), user, showWelfareCenter = false, onClickCustomerService = {}
            )
        }
        rule.onNodeWithText("用户10001").assertExists()
        rule.onNodeWithText("绑定邀请码").assertExists()
        rule.onNodeWithText("已绑定").assertDoesNotExist()

        // The compose rule waits for idle before the next assertion, so the recomposition is done
        // by then.
        user = user.copy(agentId = 10002)
        rule.onNodeWithText("已绑定").assertExists()
    }
}
