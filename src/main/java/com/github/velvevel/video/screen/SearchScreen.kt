/*
 * Builds the search screen: a search field sits in the top bar, and the body shows either the
 * result list or the search history, depending on state.isResult. The screen reads SearchVM's
 * Orbit state and sends every user action to a VM method: typing, the keyboard search key, history
 * chips, the delete icon and result taps. One-shot side effects from the VM open the video detail
 * screen or show a toast. The clear-history confirmation dialog is shown whenever
 * state.showMessageDialog is true. Item draws one result row.
 */
package com.github.velvevel.video.screen

import com.ramcosta.composedestinations.annotation.RootGraph
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.github.velvevel.core.composables.MessageDialog
import com.github.velvevel.core.composables.PageScaffold
import com.github.velvevel.core.composables.noRippleClickable
import com.github.velvevel.core.entity.video.SearchResultInfo
import com.github.velvevel.core.toaster.ToasterUtil
import com.github.velvevel.core.ui.theme.color_f3e4f3
import com.github.velvevel.core.ui.theme.color_f6f6f6
import com.github.velvevel.core.ui.theme.color_f9ddd4
import com.github.velvevel.core.ui.theme.color_ffffff
import com.github.velvevel.core.ui.theme.color.textColor333333
import com.github.velvevel.core.ui.theme.color.textColor666666
import com.github.velvevel.video.R
import com.github.velvevel.video.screen.contract.SearchEffect
import com.github.velvevel.video.screen.vm.SearchVM
import com.lt.compose_views.text_field.GoodTextField
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.generated.video.destinations.VideoDetailScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * The opt-in is required by FlowRow, which lays out the history chips below.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
@Destination<RootGraph>
fun SearchScreen(navigator: DestinationsNavigator, vm: SearchVM = viewModel()) {
    // Delegating with by makes each new state emission recompose the screen.
    val state by vm.collectAsState()
    // The keyboard controller can be null, so every hide call below uses ?. and is skipped when
    // there is no controller.
    val controller = LocalSoftwareKeyboardController.current
    // remember keeps the same FocusRequester across recompositions; it is attached to the text
    // field through the focusRequester modifier.
    val requester = remember { FocusRequester() }
    val localFocusManager = LocalFocusManager.current
    // Side effects are handled apart from state, so each navigation or toast runs once per emitted
    // effect and not again on recomposition.
    vm.collectSideEffect { effect ->
        when (effect) {
            is SearchEffect.OpenVideoChapterScreen -> {
                // The effect carries the id of the tapped result, which the detail destination
                // receives as its first argument.
                navigator.navigate(VideoDetailScreenDestination(effect.videoId, ""))
            }

            is SearchEffect.Toast -> ToasterUtil.show(effect.text)
        }
    }
    // Cancel and outside dismissal both call hideMessageDialog, but confirm only calls
    // cleanHistory. Whether the dialog closes after confirming therefore depends on how
    // cleanHistory changes showMessageDialog.
    MessageDialog(
        state.showMessageDialog,
        stringResource(R.string.video_tips),
        stringResource(R.string.video_confirm_clear_search_history),
        stringResource(R.string.video_confirm),
        stringResource(R.string.video_cancel),
        onClickConfirm = {
            vm.cleanHistory()
        },
        onClickCancel = {
            vm.hideMessageDialog()
        },
        onDismissRequest = { vm.hideMessageDialog() }
    )

    // The content lambda below gets the scaffold's inner padding as it; both branches apply it
    // before their own 25dp top gap.
    PageScaffold(
        uiAction = state.uiAction,
        showLoadingDialog = state.showLoadingDialog,
        containerColor = color_ffffff,
        topBar = {
            Row(
                modifier = Modifier
                    .statusBarsPadding()
                    .height(46.dp)
                    .padding(horizontal = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // The field is controlled: it shows state.searchKey, and each edit goes through
                // setSearchKey, so the text is whatever the VM stores. weight(1f) gives it all the
                // row width left over by the Cancel box. RoundedCornerShape(100) means 100 percent
                // corners, which gives a pill shape.
                GoodTextField(
                    state.searchKey,
                    { vm.setSearchKey(it) },
                    modifier = Modifier
                        .weight(1f)
                        .height(36.dp)
                        .focusRequester(requester)
                        .background(
                            Brush.horizontalGradient(listOf(color_f9ddd4, color_f3e4f3)),
                            RoundedCornerShape(100)
                        ),
                    maxLines = 1,
                    leading = {
                        Image(
                            painter = painterResource(id = com.github.velvevel.video.R.drawable.video_ic_search_gray),
                            contentDescription = null,
                            modifier = Modifier
                                .size(15.dp)
                        )
                    },
                    horizontalPadding = 12.dp,
                    textStyle = TextStyle(textColor333333, fontSize = 12.sp),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(
                        onSearch = {
                            controller?.hide()
                            localFocusManager.clearFocus(true)
                            vm.search()
                        }
                    ),
                    cursorBrush = SolidColor(textColor333333)
                )
                // padding(start = 14.dp) comes before clickable, so that gap is not tappable. The
                // 6dp horizontal padding comes after clickable, so it falls inside the touch area
                // around the label.
                Box(
                    modifier = Modifier
                        .height(36.dp)
                        .padding(start = 14.dp)
                        .clickable {
                            // Cancel leaves the screen without starting a search.
                            navigator.navigateUp()
                        }
                        .padding(horizontal = 6.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        stringResource(R.string.video_cancel),
                        color = textColor333333,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    ) {
        // isResult decides whether the body shows results or history; both cannot appear at once.
        if (state.isResult) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(it)
                    .padding(top = 25.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // The VM gets only the index, so it must find the item by its position in the same
                // resultList that was rendered.
                itemsIndexed(state.resultList) { index, item ->
                    Item(item) {
                        vm.clickResultItem(index)
                    }
                }
            }
        } else {
            // The history branch adds 12dp side padding itself, whereas each result row adds its
            // own padding in Item.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(it)
                    .padding(top = 25.dp)
                    .padding(horizontal = 12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        stringResource(com.github.velvevel.video.R.string.video_search_history),
                        color = textColor333333,
                        fontSize = 15.sp
                    )
                    // The delete icon appears only when showDeleteIcon is true. Tapping it opens
                    // the confirmation dialog instead of clearing the history directly.
                    if (state.showDeleteIcon) {
                        Image(
                            painter = painterResource(id = com.github.velvevel.video.R.drawable.video_ic_delete_history),
                            contentDescription = null,
                            modifier = Modifier
                                .clickable {
                                    vm.showMessageDialog()
                                }
                                .padding(3.dp)
                                .size(15.dp)
                        )
                    }
                }
                // FlowRow wraps chips onto new lines when the width runs out, with 15dp gaps both
                // between chips and between lines.
                FlowRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 15.dp),
                    horizontalArrangement = Arrangement.spacedBy(15.dp),
                    verticalArrangement = Arrangement.spacedBy(15.dp),
                ) {
                    for (i in state.list.indices) {
                        // The modifiers run in this order: background, clip, clickable, then
                        // padding. As a result the ripple is clipped to the pill, and the whole
                        // padded chip can be tapped.
                        Text(
                            state.list[i],
                            modifier = Modifier
                                .background(
                                    color_f6f6f6,
                                    RoundedCornerShape(100)
                                )
                                .clip(RoundedCornerShape(100))
                                .clickable {
                                    // This follows the same order as the keyboard search key: hide
                                    // the keyboard, force focus off the field, then search.
                                    controller?.hide()
                                    localFocusManager.clearFocus(true)
                                    // The search key is set before search() is called, so the
                                    // search runs with the chip's text rather than what was typed.
                                    vm.setSearchKey(state.list[i])
                                    vm.search()
                                }
                                .padding(horizontal = 16.dp, vertical = 7.dp),
                            color = textColor333333,
                            fontSize = 12.sp
                        )
                    }
                }
            }
        }
    }
}

/**
 * Item draws one result row with the cover on the left and the text on the right. The whole row
 * triggers onItemClick, with no ripple.
 */
@Composable
fun Item(item: SearchResultInfo, onItemClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .noRippleClickable { onItemClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // A width of 116dp with aspect ratio 116/154 gives a height of 154dp. The same default
        // drawable is shown while loading and on error. Crop fills that box without stretching the
        // image.
        AsyncImage(
            model = item.cover,
            contentDescription = null,
            modifier = Modifier
                .width(116.dp)
                .aspectRatio(116f / 154f)
                .clip(RoundedCornerShape(6.dp)),
            placeholder = painterResource(id = com.github.velvevel.core.R.drawable.core_ic_default_video),
            error = painterResource(id = com.github.velvevel.core.R.drawable.core_ic_default_video),
            contentScale = ContentScale.Crop,
        )
        // The text column sits 10dp from the cover. Its top padding is 0dp, so it lines up with
        // the top of the image.
        Column(
            modifier = Modifier.padding(top = 0.dp, start = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The heading is limited to one line and ends in an ellipsis when it is too long.
            Text(
                item.title,
                color = textColor333333,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The body text is limited to three lines of 15sp line height, so it is at most about
            // 45sp tall, and it ends in an ellipsis.
            Text(
                item.title,
                modifier = Modifier.padding(top = 20.dp),
                color = textColor666666,
                fontSize = 12.sp,
                lineHeight = 15.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3
            )
        }
    }
}

/**
 * This preview renders Item with sample values and a click handler that does nothing.
 */
@Preview
@Composable
fun ItemPreview() {
    Item(
        SearchResultInfo(
            title = "asdasdasda",
            cover = "sadasfhjasdfhsdkjhfjsdhfjksdhf",
        ),
        {},
    )
}
