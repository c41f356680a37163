/*
 * Shows a panel where the user picks how to unlock a chapter: buy the single episode, buy the
 * whole video, or watch an ad. ChooseUnlockTypeDialog reads prices and the pending choice from the
 * activity-scoped VideoDetailVM. It passes plain values and callbacks to
 * ChooseUnlockTypeDialogContent, which lays out one ChooseUnlockTypeItem for each enabled type.
 * Tapping an item only changes the pending choice in the view model. Confirm commits the choice
 * for the chapter and returns true to the caller, while close returns false without committing.
 */
package com.github.velvevel.video.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSavedStateRegistryOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.Utils
import com.github.velvevel.common.composables.ThemeButton
import com.github.velvevel.common.di.getLocalActivity
import com.github.velvevel.core.composables.LifecycleEvent
import com.github.velvevel.core.composables.noCheckTapNoRippleClickable
import com.github.velvevel.core.composables.noRippleClickable
import com.github.velvevel.core.ext.formatDecimal
import com.github.velvevel.core.mmkv.ConfigRepository
import com.github.velvevel.core.ui.theme.color.getTextColor999999
import com.github.velvevel.core.ui.theme.color.getTextColorFFFFFF
import com.github.velvevel.core.ui.theme.color.getThemeColor
import com.github.velvevel.core.ui.theme.color_ffffff
import com.github.velvevel.video.R
import com.github.velvevel.video.screen.factory.VideoDetailViewModelFactory
import com.github.velvevel.video.screen.vm.VideoDetailVM
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.umeng.analytics.MobclickAgent
import org.orbitmvi.orbit.compose.collectAsState
import ua.hospes.lazygrid.GridCells
import ua.hospes.lazygrid.LazyVerticalGrid

@Composable
fun ChooseUnlockTypeDialog(
  chapterId: String,
  navigator: ResultBackNavigator<Boolean>
) {
  // The provider is keyed to the activity, so this resolves the same VideoDetailVM instance the
  // video detail screen uses. The factory is only consulted when no instance exists yet, and both
  // screens share state through that instance.
  val owner = LocalSavedStateRegistryOwner.current
  val viewModelFactory = VideoDetailViewModelFactory(owner)
  val sharedVM =
    ViewModelProvider(getLocalActivity(), viewModelFactory)[VideoDetailVM::class.java]
  val state by sharedVM.collectAsState()
  // The event is sent on every resume, not only the first, so it can be counted more than once
  // while the dialog stays open.
  LifecycleEvent(onResume = {
    MobclickAgent.onEvent(Utils.getApp(), "tv_unlock_popover_show")
  })
  // When chapterId is not in chapterList, or videoInfo is null, the price falls back to 0.0, which
  // the item then labels as free rather than showing a price.
  val chapterPrice = state.chapterList.firstOrNull { it.id == chapterId }?.price ?: 0.0
  val wholePrice = state.videoInfo?.price ?: 0.0
  val chosenUnlockType = state.tempChosenUnlockType
  ChooseUnlockTypeDialogContent(
    chapterPrice,
    wholePrice,
    chosenUnlockType,
    remember(navigator) {
      {
        // Keying remember on navigator keeps the same close lambda across recompositions until the
        // navigator itself changes.
        navigator.navigateBack(false)
      }
    },
    { sharedVM.changeTempUnlockType(it) },
    {
      // The choice is committed in the view model before navigating back, so the state already
      // holds the confirmed type when the caller receives true.
      sharedVM.confirmChooseUnlockType(chapterId)
      navigator.navigateBack(true)
    }
  )
}

@Composable
fun ChooseUnlockTypeDialogContent(
  chapterPrice:Double,
  videoPrice: Double,
  chosenUnlockType: Int,
  onClickClose: () -> Unit,
  onClickChooseUnlockType: (Int) -> Unit,
  onClickConfirm: () -> Unit,
) {
  // The height is fixed at 310dp on top of the navigation bar inset. The cropped background image
  // fills exactly that box.
  Box(modifier = Modifier.fillMaxWidth().navigationBarsPadding().height(310.dp)) {
    Image(painter = painterResource(R.drawable.video_bg_unlock_type_dialog), contentDescription = null,
      modifier = Modifier.fillMaxSize(),
      contentScale = ContentScale.Crop
      )
    Column (
      Modifier.fillMaxSize().padding(horizontal = 14.dp, vertical = 10.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start) {
      Row(
        Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
        ) {
        Text(text = stringResource(R.string.video_you_can_choose_unlock_type), color = getTextColorFFFFFF(), fontSize = 15.sp)
          // The clickable is applied before the 5dp padding, so the tappable area is 31dp square
          // around the 21dp icon.
          Image(painter = painterResource(R.drawable.video_ic_close_gray), contentDescription = null,
            modifier = Modifier
              .noRippleClickable(onClick = onClickClose)
              .padding(5.dp)
              .size(21.dp),
            contentScale =  ContentScale.Fit
          )
      }
      // Unlock types: 1 = watch an ad, 2 = single episode, 3 = whole video
      LazyVerticalGrid(contentPadding = PaddingValues(top = 26.dp),
      columns = GridCells.Fixed(3),
      horizontalArrangement = Arrangement.spacedBy(10.dp),
      verticalArrangement = Arrangement.spacedBy(10.dp),
        content = {
        if (ConfigRepository.HAS_PAY) {
          // The two purchase items appear only when HAS_PAY is set, and the ad item only when
          // reward config exists. The grid can therefore hold zero to three cells in fixed thirds
          // of the width. With none, only the tips and the confirm button remain.
          item{
            ChooseUnlockTypeItem(chosenUnlockType, 2, onClickChooseUnlockType,
              stringResource(R.string.video_single_episode_purchase),
              painterResource(R.drawable.video_ic_buy_one_small), chapterPrice)
            }
            item{
              ChooseUnlockTypeItem(chosenUnlockType, 3, onClickChooseUnlockType,
                stringResource(R.string.video_whole_purchase),
                painterResource(R.drawable.video_ic_buy_all_small), videoPrice)
            }
        }
        if (ConfigRepository.adConfigInfo.reward.isNotEmpty()) {
          item {
            // The ad option always passes 0.0, so its card shows the free label.
            ChooseUnlockTypeItem(chosenUnlockType, 1, onClickChooseUnlockType,
              stringResource(R.string.video_ad_unlock),
              painterResource(R.drawable.video_ic_ad_small), 0.0)
          }
        }
      })
      Text(text = stringResource(R.string.video_unlock_type_tips), modifier = Modifier.padding(top = 12.dp),
        color = getTextColor999999(), fontSize = 12.sp)
      ThemeButton(modifier = Modifier
        .padding(top = 19.dp)
        .fillMaxWidth()
        .height(44.dp),
        text = stringResource(R.string.video_confirm),
        onClick = { onClickConfirm() })
    }
  }
}

@Composable
fun ChooseUnlockTypeItem(
  chosenUnlockType: Int,
  unlockType: Int,
  onClickChooseUnlockType: (Int) -> Unit,
  typeName: String,
  typeIcon: Painter,
  typePrice: Double
) {
  // Selection is a plain Int match between the pending type and this card's type. A match turns
  // both the border and the title to the theme color.
  val itemColor = if (chosenUnlockType == unlockType) {
    getThemeColor()
  } else {
    color_ffffff
  }
  Column(
    Modifier
      .fillMaxWidth()
      .border(0.5.dp, itemColor, RoundedCornerShape(
        topStart = 8.dp,
        topEnd = 30.dp,
        bottomStart = 8.dp,
        bottomEnd = 8.dp
      ))
      .noCheckTapNoRippleClickable { onClickChooseUnlockType(unlockType) }
      .padding(start = 12.dp, top = 9.dp, end = 12.dp, bottom = 11.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start) {
    val textColor = if (chosenUnlockType == unlockType) {
      getThemeColor()
    } else {
      getTextColorFFFFFF()
    }
    Text(text = typeName, color = textColor, fontSize = 15.sp, fontWeight = FontWeight.Medium)
    Image(painter = typeIcon, contentDescription = null,
      modifier = Modifier
        .padding(top = 9.dp)
        .size(18.dp),
      contentScale =  ContentScale.Fit
    )
    val priceModifier = Modifier.padding(top = 9.dp)
    // Zero or negative prices show the free label. For example, a missing chapter's 0.0 shows as
    // free, while 12.0 is passed through formatDecimal into the coin string.
    val priceText = if (typePrice <= 0) {
      stringResource(R.string.video_free)
    } else {
      stringResource(R.string.video_x_hua_coin, typePrice.formatDecimal())
    }
    Text(text = priceText , modifier = priceModifier, color = getTextColor999999(), fontSize = 12.sp, fontWeight = FontWeight.Medium)
  }
}

@com.github.velvevel.common.theme.preview.ThemePreviews
@Composable
fun ChooseUnlockTypeDialogPreview() {
  // Both prices are 0.0, so every purchase card shows as free. Type 1 marks the ad card as
  // selected whenever that card is shown.
  ChooseUnlockTypeDialogContent(0.0,0.0, 1, {}, {}, {})
}
