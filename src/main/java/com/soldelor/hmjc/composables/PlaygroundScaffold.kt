/*
 * Wraps the app's page scaffold in a modal bottom-sheet layout and reacts to incoming deep links.
 * A bottom-sheet navigator built on a remembered sheet state is added to the given nav controller,
 * so sheet destinations open inside this layout. The supplied content goes to PageScaffold. Once
 * global state reports the player ready, a listener reads the link's event parameter. It either
 * logs out the matching user and returns to login, or opens a video detail screen.
 */
package com.soldelor.hmjc.composables

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.plusAssign
import com.github.velvevel.core.composables.PageScaffold
import com.github.velvevel.core.mmkv.UserRepository
import com.github.velvevel.core.ui.theme.color_000000
import com.github.velvevel.core.viewmodel.globalViewModel
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.ramcosta.composedestinations.generated.login.destinations.LoginScreenDestination
import com.ramcosta.composedestinations.generated.video.destinations.VideoDetailScreenDestination
import dev.theolm.rinku.compose.ext.DeepLinkListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.compose.collectAsState

@OptIn(ExperimentalMaterialNavigationApi::class)
@Composable
fun AppScaffold(
    navController: NavHostController,
    scaffoldState: ScaffoldState,
    content: @Composable (PaddingValues) -> Unit,
) {
    val state by globalViewModel.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    // Starts hidden, and because half-expanded is skipped, a sheet opens straight to full height.
    val sheetState =
        rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    // Remembered so the same navigator, with its sheet state, survives recomposition; the layout
    // and the nav controller must share this one instance.
    val bottomSheetNavigator = remember {
        BottomSheetNavigator(sheetState)
    }
    navController.navigatorProvider += bottomSheetNavigator
    ModalBottomSheetLayout(
        bottomSheetNavigator = bottomSheetNavigator,
        sheetShape = RoundedCornerShape(16.dp),
        scrimColor = color_000000.copy(alpha = 0.5f),
    ) {
        PageScaffold(
            content = content,
        )
        // Deep links are only handled once the player has been initialised
        if (state.tencentPlayerInited) {
            DeepLinkListener { deepLink ->
                if (deepLink.host == "host") {
                    // Missing or unrecognised events fall through the when and do nothing.
                    when (deepLink.parameters["event"]) {
                        "logout" -> {
                            val uid =
                                deepLink.parameters["uid"]
                            // A logout link acts only when its uid is present and equals the
                            // current user's id; for example, uid=42 while user 7 is signed in is
                            // ignored.
                            if (!uid.isNullOrEmpty() && uid == UserRepository.userInfo.value?.id) {
                                UserRepository.logout()
                                navController.navigate(LoginScreenDestination.route) {
                                    // Pops back to the MainScreen route, keeping it since
                                    // inclusive is not set, before pushing the login screen.
                                    popUpTo(route = "MainScreen")
                                    // Launched from inside the options builder, so the tab reset
                                    // is queued when navigate evaluates these options.
                                    coroutineScope.launch (Dispatchers.Main){
                                        globalViewModel.selectFirstTab()
                                    }
                                }
                            }

                        }

                        "episode" -> {
                            val videoId =
                                deepLink.parameters["videoId"]
                            if (!videoId.isNullOrEmpty()) {
                                // A link without chapterId still navigates, passing an empty
                                // chapter id.
                                val chapterId =
                                    deepLink.parameters.getOrDefault("chapterId", "")
                                navController.navigate(VideoDetailScreenDestination(videoId,chapterId).route)
                            }
                        }
                    }
                }
            }
        }
    }


}
