/*
 * Builds the welfare and earnings screen in Jetpack Compose and the pieces it is drawn from.
 * WelfareScreen gets three view models scoped to the activity through ViewModelProvider and a
 * ViewModelFactory. It reads state from WelfareVM and ActBaseVM and turns their side effects into
 * toasts or navigation. It stacks a header image and a gradient behind a pull-to-refresh container
 * that hosts WelfareScreenContent. Pull-to-refresh and resume both call vm.getDataByBack(false),
 * and error retry calls vm.firstLoadData(). The other composables draw the coin and balance card,
 * the daily task strip with status-based styling, an invite banner and a red action button.
 */
package com.github.velvevel.video.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.BrushPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import coil.compose.AsyncImage
import com.github.velvevel.common.composables.ChatBubbleBackground
import com.github.velvevel.common.composables.TitleBar
import com.github.velvevel.common.di.LocalActivity
import com.github.velvevel.common.di.LocalDIContainer
import com.github.velvevel.common.di.ViewModelFactory
import com.github.velvevel.common.viewmodel.contract.ActBaseEffect
import com.github.velvevel.common.viewmodel.contract.WelfareEffect
import com.github.velvevel.common.viewmodel.vm.ActBaseVM
import com.github.velvevel.common.viewmodel.vm.MainTabVM
import com.github.velvevel.common.viewmodel.vm.WelfareVM
import com.github.velvevel.core.composables.PageScaffold
import com.github.velvevel.core.entity.video.InviteTaskInfo
import com.github.velvevel.core.entity.video.VideoTaskInfo
import com.github.velvevel.core.ext.formatDecimal
import com.github.velvevel.core.toaster.ToasterUtil
import com.github.velvevel.core.ui.theme.*
import com.github.velvevel.core.ui.theme.color.*
import com.github.velvevel.video.R
import com.king.ultraswiperefresh.UltraSwipeRefresh
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.spec.Direction
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * 福利中心、赚钱Screen
 */
@Composable
fun WelfareScreen(
    navigator: DestinationsNavigator,
    //是否是从视频详情返回的
    isFromVideoDetail: Boolean,
    vm: WelfareVM = LocalActivity.let { activity ->
        ViewModelProvider(
            activity,
            ViewModelFactory(
                LocalDIContainer.current,
                activity
            )
        )[WelfareVM::class.java]
    },
    mainTabVM: MainTabVM = LocalActivity.let { activity ->
        ViewModelProvider(
            activity,
            ViewModelFactory(
                LocalDIContainer.current,
                activity
            )
        )[MainTabVM::class.java]
    },
    actBaseVM: ActBaseVM = LocalActivity.let { activity ->
        ViewModelProvider(
            activity,
            ViewModelFactory(
                LocalDIContainer.current,
                activity
            )
        )[ActBaseVM::class.java]
    },
) {
    // collectAsState makes this composable recompose whenever WelfareVM publishes new state; both
    // state snapshots read here are passed down to WelfareScreenContent rather than re-collected
    // there.
    val state by vm.collectAsState()
    val actBaseState by actBaseVM.collectAsState()

    // Side effects are one-shot events, unlike state, so a toast fires once per emitted effect;
    // the else branch silently drops every WelfareEffect other than Toast.
    vm.collectSideEffect {
        when (it) {
            is WelfareEffect.Toast -> {
                ToasterUtil.show(it.text)
            }

            else -> {}
        }
    }
    // Navigation for ActBaseVM effects goes through Direction built from a literal route string,
    // so these names must match routes registered with the navigation graph or the navigate call
    // cannot resolve them.
    actBaseVM.collectSideEffect{
        when (it){
            ActBaseEffect.OpenInviteTaskHomeScreen ->{
                //打开我的邀请任务首页
                navigator.navigate(Direction("NewComerStartScreen"))
            }

            ActBaseEffect.ShowInviteTaskFirstDialog ->{
                //显示新人进来的第一次弹窗
                navigator.navigate(Direction("NewComerDialog"))
            }

            is ActBaseEffect.Toast -> {
                ToasterUtil.show(it.text)
            }

            else -> {}
        }
    }
    // 保存滚动状态
    val scrollState = rememberScrollState()

    // The onResume lambda reloads with getDataByBack(false), the same call the pull-to-refresh
    // uses, so data is refreshed each time the screen comes back into the foreground, for example
    // after returning from video detail.
    PageScaffold(modifier = Modifier.fillMaxSize(),
        showLoadingDialog = state.showLoadingDialog,
        topBar = {
            TitleBar(
                title = stringResource(R.string.video_welfare_center),
                titleColor = getTextColor000000(),
                onClickStartIcon = { navigator.navigateUp() }
            )
        },
        uiAction = state.uiAction,
        uiErrorRetry = { vm.firstLoadData() },
        onResume = {
            vm.getDataByBack(false)
        },
        content = { paddingValue ->
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // Box draws its children in order, so this background column is painted first and
                // the refresh container with the scrolling content is drawn over it.
                Column(
                    modifier = Modifier.fillMaxSize()
                ) {
                    // Width fills the screen and height follows the 195:121 ratio, e.g. a 390dp
                    // wide screen gives a header about 242dp tall; the gradient image below it
                    // takes the remaining height.
                    Image(
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(195f / 121f),
                        painter = painterResource(R.drawable.video_bg_walfare_top),
                        contentDescription = null,
                        contentScale = ContentScale.Crop
                    )
                    // Brush.linearGradient with no start or end runs from the top-left corner to
                    // the bottom-right corner of the painted area, so the two colors blend
                    // diagonally.
                    Image(
                        modifier = Modifier.fillMaxSize(),
                        painter = BrushPainter(
                            Brush.linearGradient(
                                listOf(
                                    color_fbbab5,
                                    color_fcded4
                                )
                            )
                        ),
                        contentDescription = null,
                        contentScale = ContentScale.Crop
                    )
                }
                // The two positional arguments are the refreshing flag from state and a fixed
                // false for loading more. Load more is disabled and onLoadMore is empty, and an
                // empty headerIndicator shows nothing while pulling. The scaffold padding is
                // applied here so content starts below the title bar while the background still
                // reaches the top.
                UltraSwipeRefresh(
                    state.isRefreshing,
                    false,
                    onRefresh = {
                        vm.getDataByBack(false)
                    },
                    onLoadMore = {

                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(paddingValue),
                    loadMoreEnabled = false,
                    headerIndicator = { }
                ) {
                    //赚钱、福利页面的内容
                    WelfareScreenContent(
                        scrollState = scrollState,
                        navigator = navigator,
                        state = state,
                        actBaseState = actBaseState,
                        actBaseVM = actBaseVM,
                        isFromVideoDetail = isFromVideoDetail,
                        mainTabVM = mainTabVM,
                        vm = vm
                    )
                }
            }
        }

    )

}


/**
 * Draws the coin and cash card. The outer Box aligns to TopEnd so the decorative image drawn after
 * the card sits at its top right. The card itself starts 60dp down, which leaves room for the
 * image to rise above it.
 */
@Composable
internal fun WelfareTopView(
    modifier: Modifier = Modifier,
    coins: Double,
    balance: Double,
    rate: String,
    showWithdrawalBtn: Boolean,//显示去提现按钮
    onClickGoToWithdrawal: () -> Unit
) {
    Box(modifier = modifier, contentAlignment = Alignment.TopEnd) {
        // Ending the gradient at Offset(POSITIVE_INFINITY, 0f) makes it purely horizontal across
        // the full card width instead of the default diagonal.
        Row(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .padding(top = 60.dp)
                .fillMaxWidth()
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(color_f24e65, color_f16f66),
                        start = Offset.Zero,
                        end = Offset(Float.POSITIVE_INFINITY, 0f)
                    ),
                    shape = RoundedCornerShape(15.dp)
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The coin column has no weight, so it takes only its content width, while the balance
            // column's weight(1f) absorbs the rest and pushes the optional button to the far end.
            Column(modifier = Modifier.padding(start = 24.dp, top = 24.dp, end = 0.dp, bottom = 18.dp)) {
                Text(
                    text = stringResource(R.string.video_my_gold_coin),
                    color = getTextColorFFFFFF(),
                    fontSize = 12.sp
                )
                Text(
                    modifier = Modifier.padding(top = 4.dp),
                    text = coins.formatDecimal(),
                    color = getTextColorFFFFFF(),
                    fontSize = 25.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // The rate string is shown as given, with no formatting, in white at 80% opacity
                // as secondary text.
                Text(
                    modifier = Modifier.padding(top = 16.dp),
                    text = rate,
                    color = getTextColorFFFFFF().copy(alpha = 0.8f),
                    fontSize = 12.sp
                )
            }

            Column(
                modifier = Modifier
                    .padding(start = 24.dp, top = 24.dp, end = 0.dp, bottom = 18.dp)
                    .weight(1f)
            ) {
                Text(
                    text = stringResource(R.string.video_cash_proceeds),
                    color = getTextColorFFFFFF(),
                    fontSize = 12.sp
                )
                Text(
                    modifier = Modifier.padding(top = 4.dp),
                    text = balance.formatDecimal(),
                    color = getTextColorFFFFFF(),
                    fontSize = 25.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
            // When showWithdrawalBtn is false no button is composed and the weighted balance
            // column simply fills the row. Content padding is zero, so the spacing comes from
            // goToCashOutLabel.
            if (showWithdrawalBtn) Button(
                onClick = onClickGoToWithdrawal,
                modifier = Modifier
                    .padding(start = 0.dp, end = 10.dp, top = 45.dp),
                shape = RoundedCornerShape(100),
                colors = ButtonDefaults.buttonColors().copy(containerColor = color_ffffff),
                contentPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp),
                content = goToCashOutLabel,
            )
        }
        // The image is 84.43dp tall and anchored at the top, while the card begins 60dp down, so
        // the image overlaps the top of the card by about 24.43dp. The end padding of 42dp keeps
        // it clear of the withdrawal button.
        Image(
            modifier = Modifier
                .padding(end = 42.dp)
                .size(width = 88.81.dp, height = 84.43.dp),
            painter = painterResource(R.drawable.video_ic_welfare_top),
            contentDescription = null,
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * Daily task card with a header, a divider, a description row with the play button, and a
 * horizontal strip of task items. onItemClick receives the tapped item's position in list. Padding
 * comes before background, so the 12dp and 10dp act as outer margins and the white rounded fill
 * sits inside them.
 */
@Composable
internal fun DailyWelfareView(
    desc: String,
    list: List<VideoTaskInfo>,
    onClickGoToPlayVideo: () -> Unit,
    onItemClick: (Int) -> Unit
) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 10.dp)
            .background(
                shape = RoundedCornerShape(15.dp),
                color = color_ffffff
            )
    ) {
        Text(
            modifier = Modifier.padding(start = 10.dp, top = 12.dp),
            text = stringResource(R.string.video_daily_welfare),
            color = getTextColor333333(),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        // A 0.5dp high full-width Spacer with a fill color works as a hairline divider under the
        // title.
        Spacer(
            modifier = Modifier
                .padding(top = 10.dp)
                .fillMaxWidth()
                .height(0.5.dp)
                .background(color_f7f7f7)
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the text column shrink or grow while RedButton keeps its natural
            // size, so long descriptions wrap instead of pushing the button off screen.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 10.dp, end = 10.dp, top = 10.dp, bottom = 0.dp)
            ) {
                Text(
                    text = stringResource(R.string.video_watch_a_short_play_and_get_gold_coins),
                    color = getTextColor333333(),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                Text(
                    text = desc,
                    modifier = Modifier.padding(top = 5.dp),
                    color = getTextColor666666(),
                    fontSize = 12.sp
                )
            }
            RedButton(
                Modifier.padding(start = 20.dp, end = 10.dp),
                stringResource(R.string.video_go_to_play_video),
                onClickGoToPlayVideo
            )
        }
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 12.dp,
                    end = 12.dp,
                    top = 26.dp,
                    bottom = 24.dp
                )
        ) {
            // itemsIndexed supplies each position, so the item knows whether it is last and can
            // report its index. For a list of three, only index 2 gets isLast true. An empty list
            // renders an empty strip.
            itemsIndexed(list) { index, item ->
                DailyWelfareItem(isLast = index == list.lastIndex, videoTaskInfo = item, onItemClick = {
                    onItemClick(index)
                })
            }
        }
    }
}

/**
 * One task in the daily strip, styled from videoTaskInfo.status. An unfinished task gets a
 * transparent bubble, orange reward text and a white chip, and any other status gets a red bubble,
 * white text and a cream chip. The chip border and text are red only for STATUS_NOT_RECEIVED and
 * gold otherwise.
 */
@Composable
internal fun DailyWelfareItem(isLast: Boolean, videoTaskInfo: VideoTaskInfo, onItemClick: () -> Unit) {
    // 无水波纹的点击
    Column(modifier = Modifier.composed {
        // composed gives this modifier its own composition scope, so remember keeps one
        // MutableInteractionSource per item across recompositions instead of creating a new one
        // each time.
        clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = { onItemClick.invoke() }
        )
    }, horizontalAlignment = Alignment.CenterHorizontally) {
        ChatBubbleBackground(
            modifier = Modifier,
            color = if (videoTaskInfo.status == VideoTaskInfo.STATUS_UNFINISHED) Color.Transparent else color_fe6c6f
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    modifier = Modifier.size(width = 10.dp, height = 11.dp),
                    painter = painterResource(R.drawable.video_ic_welfare_gold_coin),
                    contentDescription = ""
                )
                Text(
                    modifier = Modifier.padding(start = 2.dp),
                    text = videoTaskInfo.reward.formatDecimal(),
                    fontWeight = FontWeight.Medium,
                    color = if (videoTaskInfo.status == VideoTaskInfo.STATUS_UNFINISHED) textColorFF911A else getTextColorFFFFFF(),
                    fontSize = 11.sp,
                    lineHeight = 12.sp
                )
            }
        }
        Image(
            modifier = Modifier.padding(top = 2.dp),
            painter = painterResource(R.drawable.video_ic_welfare_red_envelope),
            contentDescription = null
        )
        // Each item draws a connector line on both sides of its status chip, so neighbouring items
        // join into one continuous line. The right-hand line turns transparent for the last item
        // so the line stops there.
        Row(
            modifier = Modifier
                .padding(top = 8.dp)
                .height(17.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            Spacer(modifier = Modifier
                .width(16.dp)
                .height(1.dp)
                .background(color_f3c472)
            )
            // Modifier order matters here. Background and border are applied first, then padding,
            // so the 7dp by 1dp padding sits inside the rounded pill rather than outside it.
            Text(
                modifier = Modifier.background(
                    color = if (videoTaskInfo.status == VideoTaskInfo.STATUS_UNFINISHED) color_ffffff else color_fcf2e6,
                    shape = RoundedCornerShape(100)
                ).border(
                    width = 0.5.dp,
                    color = if (videoTaskInfo.status == VideoTaskInfo.STATUS_NOT_RECEIVED) color_ec6781 else color_f3c472,
                    shape = RoundedCornerShape(100)
                ).padding(horizontal = 7.dp, vertical =  1.dp),
                text = videoTaskInfo.statusStr,
                color = if (videoTaskInfo.status == VideoTaskInfo.STATUS_NOT_RECEIVED) color_ea3d52 else  color_f3c472,
                fontSize = 10.sp,
                lineHeight = 11.sp
            )
            Spacer(modifier = Modifier
                .width(16.dp)
                .height(1.dp)
                .background(if (isLast) Color.Transparent else color_f3c472)
            )
        }

    }
}

/**
 * Shared filled button with a coral container and white medium-weight label. It is private, so
 * within this file only DailyWelfareView uses it.
 */
@Composable
private fun RedButton(modifier: Modifier = Modifier, text: String, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.buttonColors().copy(containerColor = color_fe6c6f),
        contentPadding = PaddingValues(horizontal = 15.dp, vertical = 8.dp),
    ) {
        Text(
            text = text,
            color = getTextColorFFFFFF(),
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * Shows the invite banner only when inviteTaskInfo is non-null and its status is true. For a null
 * argument the safe call yields null, null == true is false, and nothing is composed.
 */
@Composable
internal fun InviteTaskBanner(inviteTaskInfo: InviteTaskInfo?, onClick: () -> Unit){
    if (inviteTaskInfo?.status == true){
        //目前我们的图片比例是369x176,如果图片返回为空，使用默认比例，这样不会导致显示变形
        val picWidth = inviteTaskInfo.bannerWidth?.let { if (it > 0f) it else 369f }?:369f
        val picHeight =inviteTaskInfo.bannerHeight?.let { if (it > 0f) it else 176f }?: 176f

        // Padding is applied before aspectRatio, so the ratio uses the width left after the 12dp
        // side margins. On a 360dp screen that is 336dp wide and about 160.26dp tall for the
        // default 369:176. Crop then fills that box regardless of the loaded image's real size.
        AsyncImage(
            model = inviteTaskInfo.bannerUrl,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, end = 12.dp, top = 20.dp, bottom = 5.dp)
                .aspectRatio(picWidth/picHeight)
                .composed {
                    clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { onClick() }
                    )
                },
            contentScale = ContentScale.Crop,
        )
    }

}



@Preview(showBackground = true, showSystemUi = true, device = Devices.TABLET)
@Composable
private fun WelfareScreenPreView() {
}
