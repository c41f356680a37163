/*
 * Builds a static screen that asks the user to save a QR code and add a WeChat contact. The route
 * entry wraps the content in PageScaffold with a title bar whose start icon pops back, and hands
 * the scaffold's inner padding to the content. The content layers a cropped full-size background
 * under a scrolling column: a header image, a QR card overlapping a red package image, then a tip
 * box. The preview renders only the content, without the scaffold.
 */
package com.github.velvevel.video.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.github.velvevel.common.composables.TitleBar
import com.github.velvevel.core.composables.PageScaffold
import com.github.velvevel.core.ui.theme.color_f96648
import com.github.velvevel.core.ui.theme.color_ffe8e3
import com.github.velvevel.core.ui.theme.color_ffffff
import com.github.velvevel.core.ui.theme.color.textColorFFFFFF
import com.github.velvevel.core.viewmodel.UiAction
import com.github.velvevel.video.R
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootGraph
import com.ramcosta.composedestinations.animations.defaults.NoTransitions
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * 添加业务wechat界面
 */
@Composable
@Destination<RootGraph>(style = NoTransitions::class)
/**
 * The navigator is used only to navigate up from the title bar's start icon; the title text is
 * empty.
 */
fun AddBusinessWeChatScreen(navigator: DestinationsNavigator) {
    // The page state is built once as the success action and is not changed anywhere in this
    // screen.
    val uiState = UiAction.showSuccessPage()
    PageScaffold(
        containerColor = color_ffffff,
        uiAction = uiState,
        topBar = {
            TitleBar(
                "",
                onClickStartIcon = { navigator.navigateUp() }
            )
        },
        content = { AddBusinessWeChatContent(it) }
    )
}

/**
 * The padding from the scaffold is applied only to the scrolling column, not to the background
 * image.
 */
@Composable
internal fun AddBusinessWeChatContent(values: PaddingValues) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Crop scales the background to cover the whole box while keeping its aspect ratio,
        // cutting off whatever overflows.
        Image(
            painter = painterResource(R.drawable.video_bg_add_we_chat_work),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // Padding comes before verticalScroll, so the scaffold insets stay fixed and only the
        // content inside them scrolls.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(values)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(R.drawable.video_ic_withdrawal_add_we_chat_text),
                contentDescription = null,
                modifier = Modifier
                    .width(256.dp)
                    .height(81.dp),
                contentScale = ContentScale.Fit
            )
            // Horizontal padding is 68dp at the start and 69dp at the end.
            ConstraintLayout(
                modifier = Modifier.padding(
                    start = 68.dp,
                    top = 28.dp,
                    end = 69.dp
                ),

                ) {
                // The two refs depend on each other. The red package is centred in the parent and
                // its top is tied to the QR box top. The QR box takes its start and end from the
                // package's edges.
                val (layoutQrcode, ivRedPackage) = createRefs()
                // The 197dp top padding is part of this element, so it measures 254dp by 464dp
                // (197 + 267). The image therefore begins 197dp below the QR box top. Because the
                // box is declared later, it draws over any overlap.
                Image(
                    painter = painterResource(R.drawable.video_ic_withdrawal_add_we_chat_red_package),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = 197.dp)
                        .size(
                            254.dp,
                            267.dp
                        )
                        .constrainAs(ivRedPackage) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            top.linkTo(layoutQrcode.top)
                        },
                    contentScale = ContentScale.Fit
                )
                // The box has no width Dimension, so it is centred between the red package's start
                // and end edges.
                Box(
                    modifier = Modifier.constrainAs(layoutQrcode) {
                        start.linkTo(ivRedPackage.start)
                        end.linkTo(ivRedPackage.end)
                        top.linkTo(parent.top)
                    },
                    contentAlignment = Alignment.TopCenter
                ) {
                    // This card background comes first in the Box, so the column after it is drawn
                    // on top.
                    Image(
                        painter = painterResource(R.drawable.video_bg_withdrawal_we_chat_qrcode),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                    )
                    Column(
                        modifier = Modifier,
                        horizontalAlignment = Alignment.CenterHorizontally,

                        ) {
                        // The modifiers run in order: full width, 30dp horizontal inset, 28dp top
                        // inset, a square aspect ratio, then a 10dp rounded clip. For example, a
                        // 254dp-wide card gives a square 194dp per side.
                        Image(
                            painter = ColorPainter(Color.Red),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 30.dp)
                                .padding(top = 28.dp)
                                .aspectRatio(1f)
                                .clip(RoundedCornerShape(10.dp)),

                            )
                        // This label is an inline literal, while the tip below comes from string
                        // resources.
                        Text(
                            text = "长按保存二维码",
                            modifier = Modifier.padding(top = 14.dp),
                            color = textColorFFFFFF,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
            }
            // The outer 40dp padding is applied before the background, so it stays outside the
            // pink rounded box. The padding after the background insets the text inside it, with
            // 32dp at the bottom against 20dp at the top.
            Text(
                text = stringResource(R.string.video_save_picture_and_add_wechat_to_get_red_package),
                modifier = Modifier
                    .padding(horizontal = 40.dp)
                    .background(
                        color = color_ffe8e3,
                        shape = RoundedCornerShape(20.dp)
                    )
                    .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 32.dp),
                    color = color_f96648,
                fontSize = 15.sp
            )
        }
    }
}

/**
 * The preview passes empty PaddingValues, so the content renders with no insets and without the
 * title bar.
 */
@Preview
@Composable
fun AddBusinessWeChatContentPreview() {
    AddBusinessWeChatContent(PaddingValues())
}
