/*
 * Draws the about page, which has a tappable logo, an app-name image, a text row that opens a web
 * page, a current-version row and a card of agreement rows, plus a message dialog. State comes
 * from two Orbit view models. AboutUsVM supplies showChannelDialog and receives logo taps and
 * dialog confirms. AppVersionVM supplies uiAction, the loading flag and hasNewVersion, and emits
 * toast side effects. Tapping the version row starts a check on AppVersionVM, and its results flow
 * back into this same composable through that state and those effects.
 */
package com.github.velvevel.mine.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.blankj.utilcode.util.AppUtils
import com.github.velvevel.common.composables.TitleBar
import com.github.velvevel.core.composables.MessageDialog
import com.github.velvevel.core.composables.PageScaffold
import com.github.velvevel.core.mmkv.ConfigRepository
import com.github.velvevel.core.toaster.ToasterUtil
import com.github.velvevel.core.ui.theme.color_f8f8f8
import com.github.velvevel.core.ui.theme.color_ffffff
import com.github.velvevel.core.ui.theme.color.textColor333333
import com.github.velvevel.core.ui.theme.color.textColor666666
import com.github.velvevel.core.ui.theme.themeColor
import com.github.velvevel.core.util.IntentUtil
import com.github.velvevel.core.viewmodel.AppVersionEffect
import com.github.velvevel.core.viewmodel.AppVersionVM
import com.github.velvevel.mine.R
import com.github.velvevel.mine.screen.vm.AboutUsVM
import com.ramcosta.composedestinations.annotation.RootGraph
import com.ramcosta.composedestinations.generated.mine.destinations.UserAgreementScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.navigation.EmptyDestinationsNavigator
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * Registered as a root-graph destination. vm defaults to a viewModel() instance. appVersionVM
 * defaults to the top-level appVersionVM property from the core viewmodel package rather than a
 * new viewModel(). Callers and the preview can therefore omit both.
 */
@com.ramcosta.composedestinations.annotation.Destination<RootGraph>
@Composable
fun AboutUsScreen(
    navigator: DestinationsNavigator,
    vm: AboutUsVM = viewModel(),
    appVersionVM: AppVersionVM = com.github.velvevel.core.viewmodel.appVersionVM,
) {
    // Remembered so the scroll position survives recomposition instead of resetting to the top.
    val scrollState = rememberScrollState()
    // Reading .value from these State objects during composition makes the screen recompose
    // whenever either view model publishes a new state.
    val aboutUsState = vm.collectAsState()
    val appVersionState = appVersionVM.collectAsState()
    // Only Toast effects are acted on; any other AppVersionEffect is ignored on this screen.
    appVersionVM.collectSideEffect {
        when (it) {
            is AppVersionEffect.Toast -> {
                // The toast text comes straight from the effect, so the message wording is decided
                // by AppVersionVM.
                ToasterUtil.show(it.text)
            }
            else -> {}
        }
    }
    // uiAction and showLoadingDialog come from the version view model, so a check started from the
    // version row can show its loading dialog over the whole page.
    PageScaffold(
        uiAction = appVersionState.value.uiAction,
        showLoadingDialog = appVersionState.value.showLoadingDialog,
        containerColor = color_f8f8f8,
        topBar = {
            TitleBar(
                title = stringResource(id = R.string.mine_about_us),
                onClickStartIcon = {
                    navigator.popBackStack()
                }
            )
        }
    ) {
        // Modifier order matters: the scaffold's inner padding is applied first, then a 12dp side
        // inset, and verticalScroll comes last so the scrolling content stays inside both insets.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(it)
                .padding(horizontal = 12.dp, vertical = 0.dp)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The logo is 72dp, sits 34dp below the title bar and has no click ripple. Its
            // remembered interaction source stays the same object across recompositions.
            Image(
                painter = painterResource(id = R.drawable.mine_ic_app_logo),
                contentDescription = null,
                contentScale = ContentScale.Fit,
                modifier = Modifier
                    .padding(top = 34.dp)
                    .size(72.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClickLabel = "notCheck"
                    ) {
                        // The tap is only forwarded. The channel dialog at the bottom of the
                        // screen appears when AboutUsVM's state sets showChannelDialog.
                        vm.clickLogo()
                    }
            )
            // Height follows from the width and the ratio: 67dp / 4.2290745 gives about 15.84dp.
            Image(
                painter = painterResource(id = R.drawable.mine_ic_app_name),
                contentDescription = null,
                contentScale = ContentScale.Fit,
                modifier = Modifier
                    .padding(top = 10.dp)
                    .width(67.dp)
                    .aspectRatio(4.2290745f)
            )
            // The whole row, text and arrow together, is one click target with no ripple.
            Row(
                modifier = Modifier
                    .padding(top = 23.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // IntentUtil is handed the address as a plain string, and the shown code
                        // does not check it.
                        IntentUtil.openUrl("https://beian.miit.gov.cn")
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "津ICP备2024017485号-4A",
                    color = textColor666666,
                    fontSize = 12.sp,
                )
                // The same 20dp gray arrow image is reused on every clickable row of this screen.
                Image(
                    painter = painterResource(id = R.drawable.mine_ic_arrow_right_gray_space),
                    contentScale = ContentScale.Fit,
                    contentDescription = null,
                    modifier = Modifier
                        .size(20.dp)
                )
            }
            // background and clip share the same 10dp corner, so the ripple from clickable stays
            // inside the rounded card. The trailing padding comes after clickable, so the full
            // 60dp row, including its inset, is the touch target.
            Row(
                modifier = Modifier
                    .padding(top = 49.dp)
                    .fillMaxWidth()
                    .height(60.dp)
                    .background(color_ffffff, RoundedCornerShape(10.dp))
                    .clip(RoundedCornerShape(10.dp))
                    .clickable {
                        // Starts a version check. Results come back only indirectly: the loading
                        // dialog, the hasNewVersion dot and Toast effects.
                        appVersionVM.getAppVersion(true)
                    }
                    .padding(horizontal = 12.dp, vertical = 0.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(id = R.string.mine_current_version),
                    color = textColor333333,
                    fontSize = 15.sp,
                )
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The dot is drawn only when hasNewVersion is true. padding(end) comes before
                    // size, so the 8dp circle keeps a 10dp gap to the version text.
                    if (appVersionState.value.hasNewVersion) {
                        Image(
                            painter = ColorPainter(themeColor),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(end = 10.dp)
                                .size(8.dp)
                                .clip(CircleShape)
                        )
                    }
                    // The version name is read from the installed package on each composition, not
                    // from any view model state.
                    Text(
                        text = AppUtils.getAppVersionName(),
                        color = textColor333333,
                        fontSize = 15.sp,
                    )
                }
            }
            // This card holds the agreement rows, with 5dp of vertical padding inside its white
            // rounded background.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 10.dp)
                    .background(color_ffffff, RoundedCornerShape(10.dp))
                    .padding(horizontal = 0.dp, vertical = 5.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // clickable is applied before both paddings, so the padded area is part of the
                // touch target. The two paddings combine to 14dp start, 10dp end and 15dp top and
                // bottom.
                Row(
                    modifier = Modifier
                        .clickable {
                            // The string argument selects the document: "1" is paired here with
                            // the user agreement label.
                            navigator.navigate(UserAgreementScreenDestination("1"))
                        }
                        .padding(start = 14.dp, end = 10.dp)
                        .padding(horizontal = 0.dp, vertical = 15.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) lets the label take all free width, which pushes the arrow to the
                    // row's end.
                    Text(
                        text = stringResource(id = R.string.mine_user_agreement),
                        modifier = Modifier
                            .padding(end = 12.dp)
                            .weight(1f),
                        color = textColor333333,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    Image(
                        painter = painterResource(id = R.drawable.mine_ic_arrow_right_gray_space),
                        contentScale = ContentScale.Fit,
                        contentDescription = null,
                        modifier = Modifier
                            .size(20.dp)
                    )
                }
                Row(
                    modifier = Modifier
                        .clickable {
                            // Argument "2" is paired with the privacy agreement label.
                            navigator.navigate(UserAgreementScreenDestination("2"))
                        }
                        .padding(start = 14.dp, end = 10.dp)
                        .padding(horizontal = 0.dp, vertical = 15.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(id = R.string.mine_privacy_agreement),
                        modifier = Modifier
                            .padding(end = 12.dp)
                            .weight(1f),
                        color = textColor333333,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    Image(
                        painter = painterResource(id = R.drawable.mine_ic_arrow_right_gray_space),
                        contentScale = ContentScale.Fit,
                        contentDescription = null,
                        modifier = Modifier
                            .size(20.dp)
                    )
                }
                // The recharge row exists only when ConfigRepository.HAS_PAY is true. Otherwise
                // the card holds just two rows.
                if (ConfigRepository.HAS_PAY) {
                    Row(
                        modifier = Modifier
                            .clickable {
                                // Argument "3" is paired with the recharge agreement label.
                                navigator.navigate(UserAgreementScreenDestination("3"))
                            }
                            .padding(start = 14.dp, end = 10.dp)
                            .padding(horizontal = 0.dp, vertical = 15.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = stringResource(id = R.string.mine_recharge_agreement),
                            modifier = Modifier
                                .padding(end = 12.dp)
                                .weight(1f),
                            color = textColor333333,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                        )
                        Image(
                            painter = painterResource(id = R.drawable.mine_ic_arrow_right_gray_space),
                            contentScale = ContentScale.Fit,
                            contentDescription = null,
                            modifier = Modifier
                                .size(20.dp)
                        )
                    }
                }
            }

        }
    }

    // Example: if ConfigRepository.channel is "000000", channel becomes "" while realChannel keeps
    // "000000". Any other value passes through unchanged into both.
    val realChannel = ConfigRepository.channel
    // "000000" is shown as an empty real channel
    val channel = realChannel.takeIf { it != "000000" } ?: ""
    // type is "0" only for an exactly empty channel string, so "000000" still yields "1".
    val type = if (realChannel == "") "0" else "1"
    // This value is read on every composition, so the dialog's visibility follows AboutUsVM state
    // directly.
    val showChannelDialog = aboutUsState.value.showChannelDialog
    // The content line labelled channel prints realChannel, and the line labelled realChannel
    // prints the filtered channel. The version line joins name and code with a hyphen. The dismiss
    // handler is empty and leaves showChannelDialog untouched, so only the confirm callback here
    // asks the VM to hide the dialog.
    MessageDialog(
        visible = showChannelDialog,
        title = "版本信息",
        content = "${"channel=="}${realChannel}" + ",\n" +
                "type=" + type + ",\n" +
                "realChannel=$channel" + ",\n" +
                "AppVersion=" + "${AppUtils.getAppVersionName()}-" + "${AppUtils.getAppVersionCode()}",
        confirmButton = "确定",
        onClickConfirm = {
            vm.hideChannelDialog()
        },
        onDismissRequest = {

        }
    )
}

/**
 * The preview passes EmptyDestinationsNavigator, so back and agreement taps navigate nowhere. Both
 * view models use their default arguments.
 */
@androidx.compose.ui.tooling.preview.Preview
@Composable
fun AboutUsScreenPreview() {
    AboutUsScreen(navigator = EmptyDestinationsNavigator)
}
