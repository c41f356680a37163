/*
 * A Compose destination screen for picking and saving the user's avatar. The current avatar is
 * shown above a three-column grid of preset avatars from the view model's state. A new avatar can
 * come from tapping a grid item or from a cropped photo picked from the album, and both paths go
 * through vm.chooseAvatar. The Save button then calls vm.saveAvatar, while the loading dialog,
 * error and retry UI, and toast side effects all come from the view model.
 */
package com.github.velvevel.mine.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.github.velvevel.common.composables.TitleBar
import com.github.velvevel.common.picture_selector.engine.CoilEngine
import com.github.velvevel.common.picture_selector.engine.UCropEngine
import com.github.velvevel.core.composables.PageScaffold
import com.github.velvevel.core.composables.noRippleClickable
import com.github.velvevel.core.toaster.ToasterUtil
import com.github.velvevel.core.ui.theme.color_ffffff
import com.github.velvevel.core.ui.theme.themeColor
import com.github.velvevel.mine.R
import com.github.velvevel.mine.screen.contract.ChooseAvatarEffect
import com.github.velvevel.mine.screen.vm.ChooseAvatarVM
import com.github.velvevel.pictureselector.PictureSelectParams
import com.github.velvevel.pictureselector.compose.rememberPictureSelect
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * The navigator is used only to go back from the title bar. viewModel() scopes the default vm to
 * the current ViewModelStoreOwner, so recompositions reuse the same instance.
 */
@Composable
@Destination<RootGraph>
fun ChooseAvatarScreen(
    navigator: DestinationsNavigator,
    vm: ChooseAvatarVM = viewModel()
) {
    // Reading state.value inside the composables below subscribes them, so each new state
    // recomposes the parts that read it.
    val state = vm.collectAsState()
    // Side effects are handled as they are emitted rather than kept in state.
    vm.collectSideEffect {
        when (it) {
            is ChooseAvatarEffect.Toast -> {
                ToasterUtil.show(it.text)
            }
        }
    }
    // The album pick is a suspend call launched in this scope, which is tied to the composition,
    // so leaving the screen cancels a pending pick.
    val scope = rememberCoroutineScope()
    // The picker is remembered across recompositions, and its selectPhoto returns a Flow that is
    // consumed in the album button's click handler.
    val select = rememberPictureSelect()
    // The error UI's retry reloads the avatar list through vm.getAvatarList.
    PageScaffold(
        containerColor = color_ffffff,
        showLoadingDialog = state.value.showLoadingDialog,
        uiAction = state.value.uiAction,
        uiErrorRetry = { vm.getAvatarList() },
        topBar = {
            TitleBar(
                stringResource(R.string.mine_choose_avatar),
                onClickStartIcon = { navigator.navigateUp() }
            )
        }
    ) {


        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // padding(it) applies the scaffold's content padding. weight(1f, false) lets the grid
            // take at most the space left over, so a long list scrolls instead of pushing the Save
            // button off screen. On a 412dp-wide screen, each column is (412 - 2×44 - 2×40) / 3 ≈
            // 81dp.
            LazyVerticalGrid(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(it)
                    .weight(1f, false)
                    .statusBarsPadding(),
                columns = GridCells.Fixed(3),
                contentPadding = PaddingValues(horizontal = 44.dp),
                verticalArrangement = Arrangement.spacedBy(32.dp),
                horizontalArrangement = Arrangement.spacedBy(40.dp)
            ) {
                // Full-width header: current avatar with the album picker button
                item(
                    span = { GridItemSpan(3) }
                ) {
                    // The outer box centres the 199dp avatar across the full-width header row.
                    Box(modifier = Modifier.padding(top = 21.dp), contentAlignment = Alignment.TopCenter) {
                        // TopEnd places the album button over the avatar's top-right corner. The
                        // 74dp bottom padding separates the header from the first row of presets.
                        Box(
                            contentAlignment = Alignment.TopEnd,
                            modifier = Modifier
                                .padding(bottom = 74.dp)
                                .size(199.dp)
                        ) {
                            // A null userInfo or avatar, or a failed load, falls back to the
                            // default big avatar drawable.
                            AsyncImage(
                                model = state.value.userInfo?.avatar,
                                contentDescription = null,
                                modifier = Modifier
                                    .fillMaxSize()
                                    .clip(CircleShape),
                                error = painterResource(R.drawable.mine_ic_default_avatar_big),
                                placeholder = painterResource(R.drawable.mine_ic_default_avatar_big),
                                contentScale = ContentScale.Crop
                            )

                            // The 42dp button sits 13dp below the corner and uses
                            // noRippleClickable, so a tap shows no ripple.
                            Image(
                                painter = painterResource(R.drawable.mine_ic_choose_album),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(top = 13.dp)
                                    .size(42.dp)
                                    .noRippleClickable {
                                        // Pick a single photo, crop it 1:1 and use its path as the avatar
                                        scope.launch {
                                            // firstOrNull takes only the first emission of the
                                            // Flow, and getOrNull turns a failed Result into null.
                                            // So a flow with no emission or a failure both end up
                                            // as null.
                                            select.selectPhoto(
                                                PictureSelectParams(
                                                    imageEngine = CoilEngine(),
                                                    cropEngine = UCropEngine(1f, 1f, true),
                                                    isCrop = true,
                                                    maxImageNum = 1,
                                                )
                                            ).firstOrNull()
                                                ?.getOrNull()
                                                .let {
                                                    // Null becomes an empty list, so the next step needs
                                                    // only one emptiness check.
                                                    it ?: emptyList()
                                                }
                                                .let {
                                                    // An empty list, for example from a cancelled pick,
                                                    // leaves the current choice unchanged. Otherwise
                                                    // only the first entry is used, and maxImageNum = 1
                                                    // asks for a single photo.
                                                    if (it.isNotEmpty()) {
                                                        // The picked item's path string is passed to the
                                                        // same chooseAvatar that the grid items call with
                                                        // their img values.
                                                        vm.chooseAvatar(it.first().path)
                                                    }
                                                }
                                        }
                                    }
                            )
                        }
                    }
                }
                // Each avatarList entry gets one cell after the header. aspectRatio(1f) keeps
                // every cell square at the column width, clipped to a circle.
                items(state.value.avatarList) {
                    AsyncImage(
                        model = it.img,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize()
                            .aspectRatio(1f)
                            .clip(CircleShape)
                            .clickable {
                                // Tapping a preset only passes its img to the view model, and
                                // saving happens separately through the button.
                                vm.chooseAvatar(it.img)
                            },
                        error = painterResource(R.drawable.mine_ic_default_avatar_big),
                        contentScale = ContentScale.Crop
                    )
                }
            }
            // saveAvatar takes no argument, so the choice made through chooseAvatar must be held
            // by the view model. The modifier order matters: vertical padding comes outside the
            // fixed 46dp height, and the later horizontal padding insets the drawn button by 12dp
            // on each side.
            Button(
                onClick = {
                    vm.saveAvatar()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 30.dp, bottom = 60.dp)
                    .height(46.dp)
                    .padding(horizontal = 12.dp),
                colors = ButtonDefaults.buttonColors().copy(
                    containerColor = themeColor
                )
            ) {
                // The white label matches the white container colour used for the page background
                // and contrasts with themeColor on the button.
                Text(
                    text = stringResource(R.string.common_save),
                    color = color_ffffff
                )
            }
        }
    }

}

@Composable
@Preview(showBackground = true, device = Devices.PIXEL_7)
fun ChooseAvatarScreenPreview() {
    AnimatedVisibility(visible = true) {

    }
}
