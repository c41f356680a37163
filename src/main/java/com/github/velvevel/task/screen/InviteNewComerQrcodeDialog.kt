/*
 * Shows an invite dialog with a QR code built from the current invite task's URL and the invite
 * code, plus a row of steps and a save-picture button. The dialog composable reads state from an
 * activity-scoped ActBaseVM and passes plain strings and callbacks to a stateless content
 * composable, which does all the drawing. One CaptureController links the two: the content
 * attaches it to the QR card with capturable, and the save callback passes the same instance to
 * saveInviteNewComerQrcode on Dispatchers.IO. Close pops the dialog with navigateUp, and the
 * preview runs the content with fixed sample values.
 */
package com.github.velvevel.task.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import com.github.velvevel.act.R
import com.github.velvevel.common.composables.NinePatchBgButton
import com.github.velvevel.common.composables.screen_shot.CaptureController
import com.github.velvevel.common.composables.screen_shot.capturable
import com.github.velvevel.common.composables.screen_shot.rememberCaptureController
import com.github.velvevel.common.di.LocalDIContainer
import com.github.velvevel.common.di.ViewModelFactory
import com.github.velvevel.common.di.getLocalActivity
import com.github.velvevel.common.viewmodel.vm.ActBaseVM
import com.github.velvevel.core.composables.noRippleClickable
import com.github.velvevel.core.ui.theme.color.textColorB13629
import com.github.velvevel.core.ui.theme.color.textColorFDF8C7
import com.github.velvevel.core.ui.theme.color.textColorFFFFFF
import com.github.velvevel.core.ui.theme.color_f9e5c2
import com.github.velvevel.core.ui.theme.color_ffffff
import com.ramcosta.composedestinations.annotation.Destination
import com.github.velvevel.task.route.graph.ActGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.spec.DestinationStyle
import io.github.alexzhirkevich.qrose.rememberQrCodePainter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.compose.collectAsState

/**
 * 邀请码分享二维码
 */
@Destination<ActGraph>(style = DestinationStyle.Dialog.Default::class)
/**
 * Registered in ActGraph with the default dialog style, so it opens over the current screen rather
 * than as a full page. The default vm comes from a ViewModelProvider owned by the activity, so
 * every caller that asks this provider for ActBaseVM within the same activity gets the same
 * instance and sees the same invite task info.
 */
@Composable
fun InviteNewComerQrcodeDialog(
    navigator: DestinationsNavigator,
    vm: ActBaseVM = getLocalActivity().let { activity ->
        ViewModelProvider(activity, ViewModelFactory(LocalDIContainer.current, activity))[ActBaseVM::class.java]
    },
) {
    // Reads the orbit container state as Compose state, so a change to currentInviteTaskInfo
    // recomposes the dialog with the new URL and code.
    val state by vm.collectAsState()
    // Remembered so the same controller survives recomposition; the card registered through
    // capturable and the later save call must refer to the same object.
    val controller = rememberCaptureController()
    // This scope is tied to the dialog's composition, so a save still running when the dialog
    // leaves composition is cancelled with it.
    val coroutineScope = rememberCoroutineScope()

    // With no currentInviteTaskInfo, both values fall back to empty strings, so the QR painter
    // encodes an empty string and the code label shows an empty code. The property names
    // iniviteUrl and iniviteCode are used as they stand.
    InviteNewComerQrcodeDialogContent(
        inviteUrl = state.currentInviteTaskInfo?.iniviteUrl ?: "",
        inviteCode = state.currentInviteTaskInfo?.iniviteCode ?: "",
        controller = controller,
        onClickClose = {
            navigator.navigateUp()
        },
        onClickSaveBitmap2File = {
            coroutineScope.launch(Dispatchers.IO) { saveInviteNewComerQrcode(controller) }
        },
    )
}

/**
 * Holds no state of its own: the texts, the capture controller and both actions come in as
 * parameters, which lets the preview call it without a view model.
 */
@Composable
private fun InviteNewComerQrcodeDialogContent(
    inviteUrl: String,
    inviteCode: String,
    controller: CaptureController,
    onClickClose: () -> Unit,
    onClickSaveBitmap2File: () -> Unit,
) {
    // The painter encodes inviteUrl as a QR image and is drawn further down inside the bordered
    // square.
    val painter = rememberQrCodePainter(inviteUrl)
    // The 312dp width matches the captured card below, so the close icon lines up with the card's
    // right edge.
    Column(
        modifier = Modifier.width(312.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopEnd
        ) {
            Image(
                painterResource(R.drawable.act_ic_dialog_close_round),
                null,
                modifier = Modifier
                    .size(29.dp)
                    .noRippleClickable { onClickClose() }
            )
        }

        // Only this Box carries capturable(controller). The close icon, the step row and the save
        // button are siblings outside it, so they are not inside the region the controller is
        // attached to. The 22dp top padding comes before the size, so it sits outside the 312 by
        // 380dp area.
        Box(
            modifier = Modifier
                .padding(top = 22.dp)
                .size(width = 312.dp, height = 380.dp)
                .capturable(controller),
            contentAlignment = Alignment.Center
        ) {
            // Loads a local drawable through Coil. Crop scales it to cover the whole 312 by 380dp
            // box and trims any overflow, so the card has no empty bands.
            AsyncImage(
                model = R.drawable.act_dialog_qrcode_bg,
                modifier = Modifier.fillMaxSize(),
                contentDescription = null,
                contentScale = ContentScale.Crop
            )
            // Drawn after the background image in the same Box, so the text, QR code and code row
            // sit on top of it.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 19.dp),
                horizontalAlignment = Alignment.CenterHorizontally,

                ) {
                // Uses one annotated string so a single Text can mix sizes. The middle span
                // overrides the colour to FDF8C7 and the size to 26sp, while the text before and
                // after it keeps the 20sp white set below.
                Text(
                    text = buildAnnotatedString {
                        append("让好友打开")
                        withStyle(style = SpanStyle(color = textColorFDF8C7, fontSize = 26.sp)) {
                            append("微信")
                        }
                        append("扫一扫")
                    },
                    color = textColorFFFFFF,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Medium,
                )

                // Modifier order sets the frame: 34dp top gap, a 200dp square, the frame drawable
                // painted with Fit over that square, then 6dp of inner padding. That leaves a
                // 188dp square for the content inside.
                Box(
                    modifier = Modifier
                        .padding(top = 34.dp)
                        .size(200.dp)
                        .paint(
                            rememberAsyncImagePainter(
                                ContextCompat.getDrawable(LocalContext.current, R.drawable.act_bg_qrcode)
                            ),
                            contentScale = ContentScale.Fit
                        )
                        .padding(6.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The 1dp rounded border is drawn on the 188dp square, then 18dp of padding on
                    // each side leaves 188 minus 36, or 152dp, for the QR image.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .border(width = 1.dp, color = color_f9e5c2, RoundedCornerShape(7.dp))
                            .padding(18.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Image(painter, null, modifier = Modifier.fillMaxSize())
                    }
                }

                // With 40dp inset on each side of the 312dp card, the row is 232dp wide.
                // SpaceBetween pins the code label to the left edge and the copy label to the
                // right edge.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 40.dp, top = 34.dp, end = 40.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        stringResource(R.string.act_my_invite_code_x, inviteCode),
                        color = textColorFFFFFF,
                        fontSize = 13.sp
                    )

                    Text(
                        stringResource(R.string.act_copy),
                        color = textColorFFFFFF,
                        fontSize = 13.sp,
                    )
                }
            }
        }

        // A 100dp tall pill with a white border holds seven children: four step columns with three
        // arrows between them. SpaceBetween spreads them across the 312dp width minus 16dp padding
        // on each side.
        Row(
            modifier = Modifier
                .padding(top = 22.dp)
                .fillMaxWidth()
                .height(100.dp)
                .border(1.dp, color_ffffff, RoundedCornerShape(35.dp))
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(R.drawable.act_ic_dialog_qrcode_scan),
                    contentDescription = null,
                    modifier = Modifier.size(24.47.dp),
                    contentScale = ContentScale.Fit
                )
                Text("好友扫码", modifier = Modifier.padding(top = 12.dp), fontSize = 12.sp, color = textColorFFFFFF.copy(alpha = 0.8f))
            }
            // The arrow is centred vertically, but its 31dp bottom padding moves the drawn arrow
            // up by 15.5dp, toward the icons rather than the labels.
            Image(
                painter = painterResource(R.drawable.act_ic_dialog_qrcode_arrow),
                contentDescription = null,
                modifier = Modifier
                    .padding(bottom = 31.dp)
                    .size(width = 6.48.dp, height = 11.55.dp)
            )

            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(R.drawable.act_ic_dialog_qrcode_download),
                    contentDescription = null,
                    modifier = Modifier.size(24.47.dp),
                    contentScale = ContentScale.Fit
                )
                Text("下载应用", modifier = Modifier.padding(top = 12.dp), fontSize = 12.sp, color = textColorFFFFFF.copy(alpha = 0.8f))
            }
            Image(
                painter = painterResource(R.drawable.act_ic_dialog_qrcode_arrow),
                contentDescription = null,
                modifier = Modifier
                    .padding(bottom = 31.dp)
                    .size(width = 6.48.dp, height = 11.55.dp)
            )

            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(R.drawable.act_ic_dialog_qrcode_edit),
                    contentDescription = null,
                    modifier = Modifier.size(24.47.dp),
                    contentScale = ContentScale.Fit
                )
                Text("填写邀请码", modifier = Modifier.padding(top = 12.dp), fontSize = 12.sp, color = textColorFFFFFF.copy(alpha = 0.8f))
            }
            Image(
                painter = painterResource(R.drawable.act_ic_dialog_qrcode_arrow),
                contentDescription = null,
                modifier = Modifier
                    .padding(bottom = 31.dp)
                    .size(width = 6.48.dp, height = 11.55.dp)
            )

            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(R.drawable.act_ic_dialog_qrcode_red_package),
                    contentDescription = null,
                    modifier = Modifier.size(24.47.dp),
                    contentScale = ContentScale.Fit
                )
                Text("获得红包", modifier = Modifier.padding(top = 12.dp), fontSize = 12.sp, color = textColorFFFFFF.copy(alpha = 0.8f))
            }
        }

        // Tapping calls the content's save callback. In the dialog that callback starts
        // saveInviteNewComerQrcode on the IO dispatcher with the shared controller.
        NinePatchBgButton(
            modifier = Modifier
                .padding(top = 30.dp)
                .size(width = 312.38.dp, height = 52.dp),
            bgRes = R.drawable.act_btn_go_to_receive,
            text = stringResource(R.string.act_save_picture),
            textColor = textColorB13629,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            onClick = { onClickSaveBitmap2File() }
        )
    }
}

/**
 * Uses a fixed sample URL and code, a fresh controller and no-op callbacks, so the preview renders
 * the layout but closing and saving do nothing.
 */
@Composable
@Preview
private fun InviteNewComerQrcodeDialogContentPreview() {
    InviteNewComerQrcodeDialogContent(
        inviteUrl = "https://www.baidu.com",
        inviteCode = "12312",
        controller = rememberCaptureController(),
        onClickClose = {

        },
        onClickSaveBitmap2File = {

        }
    )
}
