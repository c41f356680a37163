/*
 * Shows a feedback form where the user picks one of three reasons, types details and optionally
 * attaches one image, then submits. Everything shown comes from FeedBackVM's Orbit state, and
 * every edit goes back through a view-model setter, so the screen keeps no form state of its own.
 * One-off Toast side effects are shown through ToasterUtil. The page-level uiAction and loading
 * dialog are passed straight through to PageScaffold. Image picking is handed to
 * OpenPictureSelectorAction, which is given the composition's coroutine scope, the remembered
 * picture selector and the view model.
 */
package com.github.velvevel.mine.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.github.velvevel.common.composables.ThemeButton
import com.github.velvevel.common.composables.TitleBar
import com.github.velvevel.core.composables.HintTextField
import com.github.velvevel.core.composables.PageScaffold
import com.github.velvevel.core.composables.noRippleClickable
import com.github.velvevel.core.toaster.ToasterUtil
import com.github.velvevel.core.ui.theme.color.getTextColor000000
import com.github.velvevel.core.ui.theme.color_e6e6e6
import com.github.velvevel.core.ui.theme.color_f8f8f8
import com.github.velvevel.core.ui.theme.color_f9f9f9
import com.github.velvevel.core.ui.theme.color_ffffff
import com.github.velvevel.mine.R
import com.github.velvevel.mine.screen.contract.FeedBackEffect
import com.github.velvevel.mine.screen.vm.FeedBackVM
import com.github.velvevel.pictureselector.compose.rememberPictureSelect
import com.lt.compose_views.text_field.BackgroundComposeWithTextField
import com.lt.compose_views.text_field.GoodTextField
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * The default viewModel() ties the view model to the current ViewModelStoreOwner, so
 * recompositions and configuration changes reuse the same FeedBackVM instead of making a new one.
 */
@Composable
fun FeedbackScreen(navigator: DestinationsNavigator, vm: FeedBackVM = viewModel()) {
    // This is a Compose State. Each read of state.value below subscribes the composition, so a new
    // state from the view model redraws the radio icons, text field and image area.
    val state = vm.collectAsState()
    // The scope is cancelled when this composable leaves the composition, so any work launched
    // through it by the picture-selector action stops with the screen.
    val scope = rememberCoroutineScope()
    val pictureSelect = rememberPictureSelect()
    // Effects are consumed once rather than stored in state, so a toast is not shown again on
    // recomposition. Only FeedBackEffect.Toast is handled here.
    vm.collectSideEffect {
        when (it) {
            is FeedBackEffect.Toast -> {
                ToasterUtil.show(it.text)
            }
        }
    }

    // The scroll state is remembered so the scroll position survives recomposition. Scrolling is
    // needed because the card, the 130dp text field and the button's 84dp top margin can be taller
    // than the screen.
    val scrollState = rememberScrollState()

    PageScaffold(
        uiAction = state.value.uiAction,
        showLoadingDialog = state.value.showLoadingDialog,
        containerColor = color_f8f8f8,
        topBar = {
            TitleBar(
                stringResource(R.string.mine_feed_back),
                onClickStartIcon = navigator::navigateUp
            )
        }
    ) {
        // padding(it) comes first so the scaffold's top-bar inset is outside the scroll area. The
        // 15dp top padding comes after verticalScroll, so it is part of the scrolled content and
        // scrolls away with it.
        Column(
            modifier = Modifier
                .padding(it)
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(top = 15.dp)
        ) {
            // Modifier order matters here. The first 12dp is applied before background, so it acts
            // as an outer margin. The second 12dp is applied after background, so it is inner
            // padding inside the white rounded card.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .background(
                        color = color_ffffff,
                        shape = RoundedCornerShape(10.dp)
                    )
                    .padding(horizontal = 12.dp)
            ) {
                Text(
                    text = stringResource(R.string.mine_feed_back_reason),
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier.padding(top = 13.dp),
                    color = getTextColor000000(),
                    fontSize = 14.sp
                )
                // The 13dp top padding is applied before height and background, so the gap stays
                // transparent and only a 0.5dp line is painted, 13.5dp in total. The later
                // dividers have no padding and are just the 0.5dp line.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 13.dp)
                        .height(0.5.dp)
                        .background(color_e6e6e6)
                )

                // Feed type options: 1 = recharge question, 2 = system bug, 3 = other reason
                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(46.dp)
                        .noRippleClickable {
                            // The whole 46dp row is the tap target, not only the radio icon.
                            // noRippleClickable gives no press feedback, so the only visible
                            // response is the icon changing once the view model updates feedType.
                            vm.setReason(1)
                        }
                ) {
                    Text(
                        text = stringResource(R.string.mine_recharge_question),
                        color = getTextColor000000(),
                        fontSize = 14.sp
                    )

                    // The icon is selected only when feedType equals this row's value. Since
                    // feedType holds one number, at most one of the three rows shows as selected.
                    // A value outside 1 to 3 leaves all three unselected.
                    Image(
                        painter = painterResource(
                            if (state.value.feedType == 1) R.drawable.mine_ic_rd_s else R.drawable.mine_ic_rd_d
                        ),
                        contentDescription = null,
                        modifier = Modifier.size(15.dp)
                    )
                }

                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(0.5.dp)
                        .background(color_e6e6e6)
                )

                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(46.dp)
                        .noRippleClickable {
                            vm.setReason(2)
                        }
                ) {
                    Text(
                        text = stringResource(R.string.mine_system_bug),
                        color = getTextColor000000(),
                        fontSize = 14.sp
                    )

                    Image(
                        painter = painterResource(
                            if (state.value.feedType == 2) R.drawable.mine_ic_rd_s else R.drawable.mine_ic_rd_d
                        ),
                        contentDescription = null,
                        modifier = Modifier.size(15.dp)
                    )
                }

                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(0.5.dp)
                        .background(color_e6e6e6)
                )

                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(46.dp)
                        .noRippleClickable {
                            vm.setReason(3)
                        }
                ) {
                    Text(
                        text = stringResource(R.string.mine_other_reason),
                        color = getTextColor000000(),
                        fontSize = 14.sp
                    )

                    Image(
                        painter = painterResource(
                            if (state.value.feedType == 3) R.drawable.mine_ic_rd_s else R.drawable.mine_ic_rd_d
                        ),
                        contentDescription = null,
                        modifier = Modifier.size(15.dp)
                    )
                }

                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(0.5.dp)
                        .background(color_e6e6e6)
                )

                Text(
                    text = stringResource(R.string.mine_detail_reason),
                    modifier = Modifier.padding(top = 15.dp),
                    color = getTextColor000000(),
                    fontSize = 14.sp
                )
                // This is a controlled field: it shows state.value.detailReason, and typing only
                // changes what is shown after setDetailReason produces new state. The 130dp height
                // includes 10dp of vertical padding on each side, leaving about 110dp for the box,
                // and the text is capped at 6 lines.
                GoodTextField(
                    value = state.value.detailReason,
                    onValueChange = vm::setDetailReason,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(130.dp)
                        .padding(vertical = 10.dp),
                    hintCompose = HintTextField.createTextHintCompose(stringResource(R.string.mine_please_input_question_detail_content)),
                    textSize = 12.sp,
                    textColor = getTextColor000000(),
                    contentAlignment = Alignment.Top,
                    background = BackgroundComposeWithTextField.createBackgroundCompose(
                        shape = RoundedCornerShape(6.dp), backgroundColor = color_f9f9f9
                    ),
                    maxLines = 6,
                    horizontalPadding = 12.dp,
                    cursorBrush = SolidColor(getTextColor000000())
                )
                Text(
                    text = stringResource(R.string.mine_upload_image),
                    modifier = Modifier.padding(top = 15.dp),
                    color = getTextColor000000(),
                    fontSize = 14.sp
                )

                // Both null and empty count as "no image" and show the pick placeholder. Any other
                // value switches to the preview with a remove button.
                if (state.value.localImage.isNullOrEmpty()) {
                    Image(
                        painter = painterResource(R.drawable.mine_ic_feed_back_choose_img),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = 10.dp)
                            .size(75.dp)
                            .clickable {
                                // A new action object is built on each tap and invoked at once
                                // through its invoke operator, using the current scope, selector
                                // and view model.
                                OpenPictureSelectorAction(scope, pictureSelect, vm)()
                            },
                        contentScale = ContentScale.Crop
                    )
                } else {
                    // The box is 81dp around a 75dp image. The image is linked to start, top and
                    // bottom, so it sits at x 0 to 75 and is centred vertically with 3dp above and
                    // below. The 24dp close icon, pinned top-end, covers x 57 to 81, so it
                    // overlaps the image's top-right corner by 18dp.
                    ConstraintLayout(
                        modifier = Modifier.size(81.dp)
                    ) {

                        val (imageRef, closeRef) = createRefs()
                        // Coil loads whatever state.value.localImage holds as the image model,
                        // asynchronously, and crops it to fill the 75dp square.
                        AsyncImage(
                            model = state.value.localImage,
                            contentDescription = null,
                            modifier = Modifier
                                .size(75.dp)
                                .constrainAs(imageRef) {
                                    top.linkTo(parent.top, 0.dp)
                                    start.linkTo(parent.start, 0.dp)
                                    bottom.linkTo(parent.bottom, 0.dp)
                                },
                            contentScale = ContentScale.Crop
                        )
                        // The close icon is declared after the image, so it draws on top of it
                        // where the two overlap.
                        Image(
                            painter = painterResource(R.drawable.mine_ic_gray_cancel),
                            contentDescription = null,
                            modifier = Modifier
                                .size(24.dp)
                                .clickable {
                                    // Clearing the image to null makes the isNullOrEmpty check
                                    // above true again, so the placeholder picker comes back on
                                    // the next recomposition.
                                    vm.setLocalImage(null)
                                }
                                .constrainAs(closeRef) {
                                    top.linkTo(parent.top, 0.dp)
                                    end.linkTo(parent.end, 0.dp)
                                }
                        )
                    }

                }
                // This adds bottom spacing inside the white card, so the card's background extends
                // 15dp below the image or placeholder.
                Spacer(modifier = Modifier.height(15.dp))
            }
            // The button sits outside the white card but inside the scrolling column. The screen
            // does no checking of its own before calling clickSubmit; any feedback after
            // submitting comes back through state or Toast effects.
            ThemeButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 12.dp, end = 12.dp, top = 84.dp, bottom = 20.dp)
                    .height(44.dp),
                text = stringResource(R.string.mine_submit),
                onClick = vm::clickSubmit
            )
        }

    }

}
