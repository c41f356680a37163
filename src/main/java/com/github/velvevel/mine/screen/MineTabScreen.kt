/*
 * Renders a user profile tab: a profile header, an optional balance card and a card of menu rows,
 * each of which either navigates or reports a click. MineTabScreen is the stateful entry point. It
 * gathers state from three view models, shows Toast effects and a customer-service dialog, and
 * passes plain values and callbacks to MineTabContent. MineTabContent holds no view model and
 * reads only its arguments plus ConfigRepository.HAS_PAY, which is why the preview can drive it
 * with stub navigators. Data flows down as UserInfo and booleans, and actions flow back up as
 * navigator calls or as the onClickCustomerService lambda, which ends in MineTabVM.
 */
package com.github.velvevel.mine.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.github.velvevel.common.composables.ThemeButton
import com.github.velvevel.common.di.ViewModelFactory
import com.github.velvevel.common.di.localActivity
import com.github.velvevel.common.di.localDIContainer
import com.github.velvevel.common.viewmodel.vm.MainTabVM
import com.github.velvevel.common.viewmodel.vm.WelfareVM
import com.github.velvevel.core.composables.PageScaffold
import com.github.velvevel.core.composables.noRippleClickable
import com.github.velvevel.core.entity.UserInfo
import com.github.velvevel.core.ext.formatDecimal
import com.github.velvevel.core.mmkv.ConfigRepository
import com.github.velvevel.core.route.graph.OuterDestinationsNavigator
import com.github.velvevel.core.toaster.ToasterUtil
import com.github.velvevel.core.ui.theme.color_000000
import com.github.velvevel.core.ui.theme.color_666666
import com.github.velvevel.core.ui.theme.color_f8f8f8
import com.github.velvevel.core.ui.theme.color_ffffff
import com.github.velvevel.core.ui.theme.themeColor
import com.github.velvevel.core.ui.theme.color.textColor141414
import com.github.velvevel.core.ui.theme.color.textColor333333
import com.github.velvevel.core.ui.theme.color.textColor666666
import com.github.velvevel.mine.R
import com.github.velvevel.mine.router.navigator.EmptyModuleMineExternalNavigator
import com.github.velvevel.mine.router.navigator.ModuleMineExternalNavigator
import com.github.velvevel.mine.screen.contract.MineTabEffect
import com.github.velvevel.mine.screen.vm.MineTabVM
import com.ramcosta.composedestinations.generated.mine.destinations.AboutUsScreenDestination
import com.ramcosta.composedestinations.generated.mine.destinations.BindInviteCodeScreenDestination
import com.ramcosta.composedestinations.generated.mine.destinations.ChooseAvatarScreenDestination
import com.ramcosta.composedestinations.generated.mine.destinations.FeedBackScreenDestination
import com.ramcosta.composedestinations.generated.mine.destinations.NoticeScreenDestination
import com.ramcosta.composedestinations.generated.mine.destinations.MyLikeScreenDestination
import com.ramcosta.composedestinations.generated.mine.destinations.PurchaseScreenDestination
import com.ramcosta.composedestinations.generated.mine.destinations.QuestionQueryScreenDestination
import com.ramcosta.composedestinations.generated.mine.destinations.RechargeScreenDestination
import com.ramcosta.composedestinations.generated.mine.destinations.SystemSettingScreenDestination
import com.ramcosta.composedestinations.generated.mine.destinations.UpdateNickNameScreenDestination
import com.ramcosta.composedestinations.generated.mine.destinations.ViewHistoryScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.navigation.EmptyDestinationsNavigator
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * Stateful screen that connects the view models to MineTabContent. MainTabVM and WelfareVM default
 * to instances from a ViewModelProvider keyed on localActivity, with a ViewModelFactory built from
 * the DI container. Asking that owner again for the same class returns the stored instance, so
 * their state is shared with any other screen that uses the same owner. MineTabVM instead comes
 * from viewModel(), which uses the current LocalViewModelStoreOwner. The default arguments are
 * evaluated again on each call, but the provider hands back the existing instance rather than
 * building a new one.
 */
@Composable
fun MineTabScreen(
    outerNavigator: OuterDestinationsNavigator,
    externalNavigator: ModuleMineExternalNavigator,
    mainTabVM: MainTabVM = ViewModelProvider(
        localActivity,ViewModelFactory(localDIContainer.current,localActivity)
    )[MainTabVM::class.java],
    mineTabVM: MineTabVM = viewModel(),
    welfareVM: WelfareVM = ViewModelProvider(
        localActivity,ViewModelFactory(localDIContainer.current,localActivity)
    )[WelfareVM::class.java],
) {
    // Only showSeeVideoTimeTask is read from the welfare state, and it decides whether the
    // welfare-center row appears. Every new state emitted by either view model recomposes this
    // screen through the delegated State.
    val welfareState by welfareVM.collectAsState()
    // MineTabVM state drives four things here: the customer-service dialog flag and list, the
    // scaffold's loading dialog, the scaffold's uiAction, and the userInfo that gates all content.
    val state by mineTabVM.collectAsState()
    // Side effects are one-shot emissions collected here rather than stored in state. A Toast
    // therefore shows once per emission instead of again on every recomposition. Only the Toast
    // effect has a branch.
    mineTabVM.collectSideEffect {effect ->
        when(effect){
            is MineTabEffect.Toast -> {
                ToasterUtil.show(effect.text)
            }
        }
    }
    // SideEffect runs after every successful recomposition of this screen, not only on first
    // entry. Both flags on the activity-scoped MainTabVM are therefore set back to false each time
    // this tab recomposes, even if another screen sharing that view model changed them in between.
    SideEffect {
        mainTabVM.setTabStyle(false)
        mainTabVM.setCanOpenDetail(false)
    }
    // The scroll state is remembered here rather than inside MineTabContent. That way the scroll
    // position lasts as long as this screen stays composed, even while userInfo is null and
    // MineTabContent has left the composition.
    val scrollState = rememberScrollState()
    // Whether the dialog shows depends only on state.showCustomerServiceDialog. Dismissal has to go
    // through the VM, otherwise the flag stays true and the dialog comes back on the next
    // recomposition.
    if (state.showCustomerServiceDialog) {
        Dialog(
            onDismissRequest = {
                mineTabVM.hideCustomerServiceDialog()
            }
        ) {
            // Only the list is passed in, with no close callback. The dialog therefore leaves the
            // screen only through the Dialog's onDismissRequest above, which by Compose's default
            // dialog properties fires on back press or on a tap outside.
            CustomerServiceDialog(
                list = state.customerServiceList,
            )
        }
    }
    // PageScaffold receives the loading flag and uiAction straight from MineTabVM state, together
    // with a fixed page name. Its content lambda supplies the PaddingValues that are handed down
    // below as paddingValues.
    PageScaffold(
        showLoadingDialog = state.showLoadingDialog,
        pageName = "我的",
        uiAction = state.uiAction
    ) {
        // Until state.userInfo is non-null, the scaffold body is empty: no header, card or menu is
        // shown. Inside the content, screens of this module open through outerNavigator.navigator,
        // and the welfare center opens through externalNavigator. The customer-service tap is sent
        // back to MineTabVM instead of navigating.
        state.userInfo?.let { user ->
            MineTabContent(
                paddingValues = it,
                navigator = outerNavigator.navigator,
                externalNavigator = externalNavigator,
                scrollState = scrollState,
                userInfo = user,
                showWelfareCenter = welfareState.showSeeVideoTimeTask,
                onClickCustomerService = { mineTabVM.clickCustomerService() },
            )
        }

    }


}

/**
 * Stateless layout for the tab. It reads only its parameters and ConfigRepository.HAS_PAY, so any
 * change must arrive as a new UserInfo, flag or callback from the caller. The structure is a fixed
 * header image behind a vertically scrolling column. That column holds the profile card, the
 * optional balance card and a white card of menu rows.
 */
@Composable
fun MineTabContent(
    paddingValues: PaddingValues,
    navigator: DestinationsNavigator,
    externalNavigator: ModuleMineExternalNavigator,
    scrollState: ScrollState,
    userInfo: UserInfo,
    showWelfareCenter: Boolean,
    onClickCustomerService: () -> Unit,
) {
    // A Box stacks its children in order. The header image drawn first therefore sits beneath the
    // scrolling column, and the light gray background shows wherever neither of them covers.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color_f8f8f8),
    ) {
        // The image is outside the scrolling column, so it stays in place while the content
        // scrolls over it. It has a fixed 390 by 219 dp size rather than filling the width. Crop
        // scales it to cover that box and trims whatever overflows.
        Image(
            painter = painterResource(R.drawable.mine_bg_mine_tab_top),
            contentDescription = null,
            modifier = Modifier
                .size(
                    width = 390.dp,
                    height = 219.dp,
                ),
            contentScale = ContentScale.Crop
        )

        // Modifier order matters here. paddingValues is applied before verticalScroll, so the
        // scaffold insets shrink the viewport itself and never scroll. The 30 dp top padding comes
        // after verticalScroll, so it belongs to the scrolled content and moves away as the user
        // scrolls.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(scrollState)
                .padding(top = 30.dp)
        ) {
            // The 12 dp horizontal padding insets the profile card from the screen edges. The
            // balance and menu cards below use the same 12 dp, so all three cards share the same
            // left and right edges.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 12.dp,
                    ),
            ) {
                // padding(top = 36.dp) comes before background, so the white rounded card starts
                // 36 dp below the Row's top and the strip above it stays transparent over the
                // header image. Because that padding applies to the whole Row content and
                // verticalAlignment is Top, both children start at the card's top edge.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = 36.dp,
                        )
                        .background(
                            color_ffffff, RoundedCornerShape(15.dp)
                        ),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    // weight(1f) gives this column all the width left after the avatar. The avatar
                    // takes 75 dp plus its 30 dp start padding, so 105 dp in total.
                    Column(
                        modifier = Modifier.weight(1f)
                    ) {
                        // The whole row, including the dot and the edit icon, is one tap target
                        // that opens the nickname editor, with noRippleClickable where the avatar
                        // uses clickable. The 49 dp top padding moves the name down inside the
                        // card. All three children use alignByBaseline or alignBy, so the Row
                        // places them by those lines and verticalAlignment = Bottom positions none
                        // of them.
                        Row(
                            modifier = Modifier
                                .padding(
                                    horizontal = 18.dp,
                                )
                                .padding(
                                    top = 49.dp,
                                )
                                .noRippleClickable { navigator.navigate(UpdateNickNameScreenDestination) },
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Bottom
                        ) {
                            // widthIn caps the name at 200 dp. With maxLines 1, softWrap false and
                            // Ellipsis, a long name such as the preview's repeated one is cut with
                            // an ellipsis on a single line instead of wrapping. A null nickname
                            // renders as an empty string, which leaves only the dot and the edit
                            // icon.
                            Text(
                                modifier = Modifier
                                    .widthIn(
                                        min = 0.dp,
                                        max = 200.dp
                                    )
                                    .alignByBaseline(),
                                text = userInfo.nickname ?: "",
                                color = color_000000,
                                fontSize = 20.sp,
                                fontWeight = FontWeight.SemiBold,
                                overflow = TextOverflow.Ellipsis,
                                softWrap = false,
                                lineHeight = 20.sp,
                                maxLines = 1,
                            )
                            // alignBy { it.measuredHeight } places this child's alignment line at
                            // its bottom edge. The Row lines that up with the name's first
                            // baseline, so the dot's bottom sits on the text baseline. The dot is
                            // 3 dp wide, and with 12 dp and 11 dp of side padding it takes 26 dp.
                            // It is a solid color painter clipped to a circle.
                            Image(
                                modifier = Modifier
                                    .alignBy { it.measuredHeight }
                                    .padding(
                                        start = 12.dp,
                                        end = 11.dp,
                                    )
                                    .size(3.dp)
                                    .clip(
                                        CircleShape,
                                    ),
                                painter = ColorPainter(
                                    color_666666,
                                ),
                                contentDescription = null,
                            )
                            // This uses the same bottom-on-baseline alignment as the dot, so the
                            // 14 dp edit icon rests on the name's baseline beside it.
                            Image(
                                modifier = Modifier
                                    .alignBy { it.measuredHeight }
                                    .size(
                                        14.dp
                                    ),
                                painter = painterResource(R.drawable.mine_ic_edit_nickname),
                                contentDescription = null,
                            )

                        }


                        // The id is passed as the format argument of mine_id_x. The 18 dp sides
                        // match the nickname row's inset, and the 18 dp bottom padding sets the
                        // gap below the text inside the card.
                        Text(
                            modifier = Modifier
                                .padding(
                                    start = 18.dp,
                                    end = 18.dp,
                                    top = 6.dp,
                                    bottom = 18.dp,
                                ),
                            text = stringResource(R.string.mine_id_x,userInfo.id),
                            color = textColor666666,
                            fontSize = 12.sp,
                        )

                        // The message entry is a BadgedBox around the notice icon. The badge dot shows
                        // only when msgCount is greater than zero, so zero or a negative count
                        // shows nothing. The tap target is the box itself, inside the 16dp top and
                        // 21dp end padding.
                        BadgedBox(
                            modifier = Modifier
                                .padding(
                                    top = 16.dp,
                                    end = 21.dp,
                                )
                                .noRippleClickable { navigator.navigate(NoticeScreenDestination) },
                            badge = {
                                if (userInfo.msgCount > 0){
                                    // The badge is a 5 dp circle filled with themeColor. The 3 dp
                                    // end padding pulls it inward from the corner where BadgedBox
                                    // anchors the badge.
                                    Image(
                                        modifier = Modifier
                                            .padding(
                                                top = 0.dp,
                                                end = 3.dp,
                                            )
                                            .size(5.dp)
                                            .clip(
                                                CircleShape
                                            ),
                                        painter = ColorPainter(
                                            themeColor,
                                        ),
                                        contentDescription = null,
                                    )
                                }
                            },
                            content = MineTabBadgeIcon,
                        )

                    }


                    // Coil loads userInfo.avatar into a 75 dp circle with a 2 dp white ring. The
                    // default avatar drawable is both the placeholder while loading and the error
                    // image on failure. Coil's fallback parameter defaults to error, so a null
                    // avatar also shows it. clip comes before clickable, so the press ripple stays
                    // inside the circle. A tap opens the avatar picker.
                    AsyncImage(
                        modifier = Modifier
                            .padding(
                                start = 30.dp,
                            )
                            .size(
                                75.dp
                            )
                            .clip(CircleShape)
                            .border(
                                2.dp,
                                color_ffffff,
                                CircleShape,
                            )
                            .clickable{ navigator.navigate(ChooseAvatarScreenDestination) },
                        model = userInfo.avatar,
                        placeholder = painterResource(com.github.velvevel.core.R.drawable.core_ic_default_avatar),
                        error = painterResource(com.github.velvevel.core.R.drawable.core_ic_default_avatar),
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                    )
                }
            }


            // The balance card and the purchased row are both gated on this same
            // ConfigRepository.HAS_PAY flag, so they appear or disappear together.
            if (ConfigRepository.HAS_PAY){
                // The white 10 dp rounded background and a clip to the same shape are applied
                // between the two paddings. The outer 12/20/12 dp spaces the card from its
                // neighbours, and the inner 15/13/15/7 dp sits inside the white area. The card has
                // no fillMaxWidth of its own; it spans the full width because the Row inside it
                // fills its maximum width.
                Column(
                    modifier = Modifier
                        .padding(
                            start = 12.dp,
                            top = 20.dp,
                            end = 12.dp,
                        )
                        .background(
                            color_ffffff,
                            RoundedCornerShape(10.dp)
                        )
                        .clip(
                            RoundedCornerShape(10.dp)
                        )
                        .padding(
                            start = 15.dp,
                            top = 13.dp,
                            end = 15.dp,
                            bottom = 7.dp,
                        )
                ) {
                    Text(
                        text = stringResource(R.string.mine_hua_coin_balance),
                        color = textColor666666,
                        fontSize = 12.sp,
                    )

                    // SpaceBetween keeps the balance at the left and the recharge button at the
                    // right edge of the card, whatever the length of the number.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The diamond count is formatted by formatDecimal and shown at 40 sp, so a
                        // long value pushes directly against the button.
                        Text(
                            modifier = Modifier,
                            text = userInfo.diamond.formatDecimal(),
                            color = textColor333333,
                            fontSize = 40.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                        // The trailing lambda is the button's action and opens the recharge
                        // screen. The font size and the 20 dp horizontal content padding are set
                        // here rather than left to the button.
                        ThemeButton(
                            text = stringResource(R.string.mine_recharge),
                            fontSize = 13.5.sp,
                            contentPaddingValues = PaddingValues(
                                horizontal = 20.dp,
                            )
                        ) {
                            navigator.navigate(RechargeScreenDestination)
                        }
                    }




                }
            }


            // Inside a verticalScroll column the maximum height is unbounded, so fillMaxSize fills
            // only the width here and the card is as tall as its rows. The background is drawn
            // after the outer padding and before the 5 dp vertical padding. That leaves 5 dp of
            // white above the first row and below the last one.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = 12.dp,
                        top = 15.dp,
                        end = 12.dp,
                        bottom = 20.dp,
                    )
                    .background(
                        color_ffffff,
                        RoundedCornerShape(10.dp)
                    )
                    .padding(
                        vertical = 5.dp,
                    )
            ) {

                // This row shows only when WelfareVM's showSeeVideoTimeTask is true, as passed
                // down by MineTabScreen. Unlike the other rows, it leaves this module through
                // externalNavigator rather than navigator.
                if (showWelfareCenter){
                    // Every menu row uses this pattern. clickable comes before the padding, so the
                    // whole padded area, including 15 dp above and below, is the tap and ripple
                    // target. Each row holds a 20 dp icon, a weighted label and a 20 dp arrow.
                    // With a single-line label, a row is 50 dp tall: 20 dp of icon plus 30 dp of
                    // vertical padding.
                    Row(
                        modifier = Modifier
                            .clickable{
                                externalNavigator.navigateToWelfareCenter(false)
                            }
                            .padding(
                                start = 14.dp,
                                end = 10.dp,
                            )
                            .padding(
                                vertical = 15.dp,
                            ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Image(
                            modifier = Modifier
                                .size(
                                    20.dp
                                ),
                            painter = painterResource(R.drawable.mine_ic_task_center),
                            contentDescription = null,
                            contentScale = ContentScale.Fit,
                        )
                        // weight(1f) makes the label take all remaining width. That is what pushes
                        // the arrow to the row's end; without it the arrow would sit right after
                        // the label.
                        Text(
                            modifier = Modifier
                                .padding(
                                    horizontal = 12.dp,
                                )
                                .weight(1f),
                            text = stringResource(R.string.mine_welfare_center),
                            color = textColor333333,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                        )
                        Image(
                            modifier = Modifier
                                .size(
                                    20.dp
                                ),
                            painter = painterResource(R.drawable.mine_ic_arrow_right_gray_space),
                            contentDescription = null,
                            contentScale = ContentScale.Fit,
                        )
                    }
                }

                // This row uses the same HAS_PAY gate as the balance card and opens
                // PurchaseScreenDestination.
                if (ConfigRepository.HAS_PAY){
                    Row(
                        modifier = Modifier
                            .clickable{ navigator.navigate(PurchaseScreenDestination) }
                            .padding(
                                start = 14.dp,
                                end = 10.dp,
                            )
                            .padding(
                                vertical = 15.dp,
                            ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Image(
                            modifier = Modifier
                                .size(
                                    20.dp
                                ),
                            painter = painterResource(R.drawable.mine_ic_purchased),
                            contentDescription = null,
                            contentScale = ContentScale.Fit,
                        )
                        Text(
                            modifier = Modifier
                                .padding(
                                    horizontal = 12.dp,
                                )
                                .weight(1f),
                            text = stringResource(R.string.mine_ic_purchased_episode),
                            color = textColor333333,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                        )
                        Image(
                            modifier = Modifier
                                .size(
                                    20.dp
                                ),
                            painter = painterResource(R.drawable.mine_ic_arrow_right_gray_space),
                            contentDescription = null,
                            contentScale = ContentScale.Fit,
                        )
                    }
                }

                // From here down the rows always show, in fixed order: view history, feedback,
                // likes, question query, invite code, customer service, system settings and about
                // us. Each plain row maps a tap to one destination on navigator.
                Row(
                    modifier = Modifier
                        .clickable{ navigator.navigate(ViewHistoryScreenDestination) }
                        .padding(
                            start = 14.dp,
                            end = 10.dp,
                        )
                        .padding(
                            vertical = 15.dp,
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        modifier = Modifier
                            .size(
                                20.dp
                            ),
                        painter = painterResource(R.drawable.mine_ic_view_history),
                        contentDescription = null,
                        contentScale = ContentScale.Fit,
                    )
                    Text(
                        modifier = Modifier
                            .padding(
                                horizontal = 12.dp,
                            )
                            .weight(1f),
                        text = stringResource(R.string.mine_view_history),
                        color = textColor333333,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    Image(
                        modifier = Modifier
                            .size(
                                20.dp
                            ),
                        painter = painterResource(R.drawable.mine_ic_arrow_right_gray_space),
                        contentDescription = null,
                        contentScale = ContentScale.Fit,
                    )
                }
                // Opens FeedBackScreenDestination and uses the same icon, label and arrow layout
                // as the rows above.
                Row(
                    modifier = Modifier
                        .clickable{ navigator.navigate(FeedBackScreenDestination) }
                        .padding(
                            start = 14.dp,
                            end = 10.dp,
                        )
                        .padding(
                            vertical = 15.dp,
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        modifier = Modifier
                            .size(
                                20.dp
                            ),
                        painter = painterResource(R.drawable.mine_ic_feed_back),
                        contentDescription = null,
                        contentScale = ContentScale.Fit,
                    )
                    Text(
                        modifier = Modifier
                            .padding(
                                horizontal = 12.dp,
                            )
                            .weight(1f),
                        text = stringResource(R.string.mine_feed_back),
                        color = textColor333333,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    Image(
                        modifier = Modifier
                            .size(
                                20.dp
                            ),
                        painter = painterResource(R.drawable.mine_ic_arrow_right_gray_space),
                        contentDescription = null,
                        contentScale = ContentScale.Fit,
                    )
                }
                // Opens MyLikeScreenDestination. This file has no shared row composable, so adding
                // or restyling a row means editing each copied block like this one.
                Row(
                    modifier = Modifier
                        .clickable{ navigator.navigate(MyLikeScreenDestination) }
                        .padding(
                            start = 14.dp,
                            end = 10.dp,
                        )
                        .padding(
                            vertical = 15.dp,
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        modifier = Modifier
                            .size(
                                20.dp
                            ),
                        painter = painterResource(R.drawable.mine_ic_my_like),
                        contentDescription = null,
                        contentScale = ContentScale.Fit,
                    )
                    Text(
                        modifier = Modifier
                            .padding(
                                horizontal = 12.dp,
                            )
                            .weight(1f),
                        text = stringResource(R.string.mine_my_like),
                        color = textColor333333,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    Image(
                        modifier = Modifier
                            .size(
                                20.dp
                            ),
                        painter = painterResource(R.drawable.mine_ic_arrow_right_gray_space),
                        contentDescription = null,
                        contentScale = ContentScale.Fit,
                    )
                }

                // Opens QuestionQueryScreenDestination. Its icon and string resource follow the
                // same naming as the other rows.
                Row(
                    modifier = Modifier
                        .clickable{ navigator.navigate(QuestionQueryScreenDestination) }
                        .padding(
                            start = 14.dp,
                            end = 10.dp,
                        )
                        .padding(
                            vertical = 15.dp,
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        modifier = Modifier
                            .size(
                                20.dp
                            ),
                        painter = painterResource(R.drawable.mine_ic_question_query),
                        contentDescription = null,
                        contentScale = ContentScale.Fit,
                    )
                    Text(
                        modifier = Modifier
                            .padding(
                                horizontal = 12.dp,
                            )
                            .weight(1f),
                        text = stringResource(R.string.mine_question_query),
                        color = textColor333333,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    Image(
                        modifier = Modifier
                            .size(
                                20.dp
                            ),
                        painter = painterResource(R.drawable.mine_ic_arrow_right_gray_space),
                        contentDescription = null,
                        contentScale = ContentScale.Fit,
                    )
                }


                // This row's behaviour depends on userInfo.agentId. clickable is unconditional, so
                // the ripple plays on every tap, but navigation happens only in the unbound case.
                Row(
                    modifier = Modifier
                        .clickable{
                            // A zero or negative agentId counts as unbound. For example, 0 or -1
                            // opens the bind screen, while 5 does nothing on tap and shows the
                            // bound label instead.
                            if (userInfo.agentId <= 0){
                                navigator.navigate(BindInviteCodeScreenDestination)
                            }
                        }
                        .padding(
                            start = 14.dp,
                            end = 10.dp,
                        )
                        .padding(
                            vertical = 15.dp,
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        modifier = Modifier
                            .size(
                                20.dp
                            ),
                        painter = painterResource(R.drawable.mine_ic_bind_invite_code),
                        contentDescription = null,
                        contentScale = ContentScale.Fit,
                    )
                    Text(
                        modifier = Modifier
                            .padding(
                                horizontal = 12.dp,
                            )
                            .weight(1f),
                        text = stringResource(R.string.mine_bind_invite_code),
                        color = textColor333333,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    // The strict > 0 test is the exact complement of the <= 0 check in the click
                    // handler. For any agentId, exactly one of the two applies: the tap navigates,
                    // or the bound label shows. The label sits between the weighted title and the
                    // arrow.
                    if (userInfo.agentId > 0){
                        Text(
                            modifier = Modifier,
                            text = stringResource(R.string.mine_bound),
                            color = textColor141414,
                            fontSize = 14.sp,
                        )
                    }

                    Image(
                        modifier = Modifier
                            .size(
                                20.dp
                            ),
                        painter = painterResource(R.drawable.mine_ic_arrow_right_gray_space),
                        contentDescription = null,
                        contentScale = ContentScale.Fit,
                    )
                }


                // This is the only menu row that does not navigate. It calls
                // onClickCustomerService, which MineTabScreen sends to
                // MineTabVM.clickCustomerService. The dialog appears only if the view model then
                // sets showCustomerServiceDialog in its state.
                Row(
                    modifier = Modifier
                        .clickable{ onClickCustomerService() }
                        .padding(
                            start = 14.dp,
                            end = 10.dp,
                        )
                        .padding(
                            vertical = 15.dp,
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        modifier = Modifier
                            .size(
                                20.dp
                            ),
                        painter = painterResource(R.drawable.mine_ic_customer_service),
                        contentDescription = null,
                        contentScale = ContentScale.Fit,
                    )
                    Text(
                        modifier = Modifier
                            .padding(
                                horizontal = 12.dp,
                            )
                            .weight(1f),
                        text = stringResource(R.string.mine_contact_customer_service),
                        color = textColor333333,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    Image(
                        modifier = Modifier
                            .size(
                                20.dp
                            ),
                        painter = painterResource(R.drawable.mine_ic_arrow_right_gray_space),
                        contentDescription = null,
                        contentScale = ContentScale.Fit,
                    )
                }
                // Opens SystemSettingScreenDestination on navigator, in the same way as the other
                // plain rows.
                Row(
                    modifier = Modifier
                        .clickable{ navigator.navigate(SystemSettingScreenDestination) }
                        .padding(
                            start = 14.dp,
                            end = 10.dp,
                        )
                        .padding(
                            vertical = 15.dp,
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        modifier = Modifier
                            .size(
                                20.dp
                            ),
                        painter = painterResource(R.drawable.mine_ic_system_setting),
                        contentDescription = null,
                        contentScale = ContentScale.Fit,
                    )
                    Text(
                        modifier = Modifier
                            .padding(
                                horizontal = 12.dp,
                            )
                            .weight(1f),
                        text = stringResource(R.string.mine_system_setting),
                        color = textColor333333,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    Image(
                        modifier = Modifier
                            .size(
                                20.dp
                            ),
                        painter = painterResource(R.drawable.mine_ic_arrow_right_gray_space),
                        contentDescription = null,
                        contentScale = ContentScale.Fit,
                    )
                }
                // This is the last row. The menu card's 20 dp bottom padding gives space after it
                // at the end of the scrolled content.
                Row(
                    modifier = Modifier
                        .clickable{ navigator.navigate(AboutUsScreenDestination) }
                        .padding(
                            start = 14.dp,
                            end = 10.dp,
                        )
                        .padding(
                            vertical = 15.dp,
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        modifier = Modifier
                            .size(
                                20.dp
                            ),
                        painter = painterResource(R.drawable.mine_ic_about_us),
                        contentDescription = null,
                        contentScale = ContentScale.Fit,
                    )
                    Text(
                        modifier = Modifier
                            .padding(
                                horizontal = 12.dp,
                            )
                            .weight(1f),
                        text = stringResource(R.string.mine_about_us),
                        color = textColor333333,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    Image(
                        modifier = Modifier
                            .size(
                                20.dp
                            ),
                        painter = painterResource(R.drawable.mine_ic_arrow_right_gray_space),
                        contentDescription = null,
                        contentScale = ContentScale.Fit,
                    )
                }
            }
        }
    }
}

/**
 * Previews only the stateless content. MineTabScreen needs activity-scoped view models and a DI
 * container, so this file gives it no preview.
 */
@Preview
@Composable
fun MineTabScreenPreview() {
    // EmptyDestinationsNavigator ignores navigation calls, so taps in the preview do nothing.
    // UserInfo gets only an id and a long nickname, so its other fields take their constructor
    // defaults, and the nickname exercises the 200 dp ellipsis cut. showWelfareCenter is true so
    // the welfare row renders, while the balance card still depends on the real HAS_PAY value.
    MineTabContent(
        paddingValues = PaddingValues(),
        navigator = EmptyDestinationsNavigator,
        externalNavigator = EmptyModuleMineExternalNavigator,
        scrollState = rememberScrollState(),
        userInfo = UserInfo(
            id = "1231231",
            nickname = "狐妖小红娘狐妖小红娘狐妖小红娘狐妖小红娘",
        ),
        showWelfareCenter = true,
        onClickCustomerService = {},
    )
}
