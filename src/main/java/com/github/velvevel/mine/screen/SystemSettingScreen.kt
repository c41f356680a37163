/*
 * Builds a Compose settings page with four actions: opening an account-deletion web page,
 * requesting image-read permission, clearing the cache, and logging out. Screen data comes from
 * SystemSettingVM as Orbit state, which drives the loading dialog and the cache-size label. Orbit
 * side effects from the same view model appear as toasts. Logging out goes through a confirmation
 * dialog whose visibility is a local remembered flag. Confirming the dialog clears the user
 * session, replaces the back stack with the login route and resets the global tab selection.
 */
package com.github.velvevel.mine.screen

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.github.velvevel.common.composables.TitleBar
import com.github.velvevel.core.composables.MessageDialog
import com.github.velvevel.core.composables.PageScaffold
import com.github.velvevel.core.mmkv.UserRepository
import com.github.velvevel.core.permission.XXPermissionUtil
import com.github.velvevel.core.toaster.ToasterUtil
import com.github.velvevel.core.ui.theme.color.textColor333333
import com.github.velvevel.core.ui.theme.color_f8f8f8
import com.github.velvevel.core.ui.theme.color_ffffff
import com.github.velvevel.core.ui.theme.themeColor
import com.github.velvevel.core.viewmodel.globalViewModel
import com.github.velvevel.mine.R
import com.github.velvevel.mine.screen.contract.SystemSettingEffect
import com.github.velvevel.mine.screen.vm.SystemSettingVM
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootGraph
import com.ramcosta.composedestinations.generated.mine.destinations.SystemSettingScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.navigation.EmptyDestinationsNavigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * 系统设置页面
 */
@Destination<RootGraph>
@Composable
fun SystemSettingScreen(
    navigator: DestinationsNavigator,
  navController: NavController,
  vm: SystemSettingVM = viewModel()
) {
  // This context is the one used to build the XXPermissions request helper on the next line, which
  // the album row passes on when it asks for access.
  val context = LocalContext.current
  //  权限申请
  val permissions = XXPermissions.with(context)
  // Delegated with by, so each new state emitted by the view model recomposes the parts that read
  // showLoadingDialog or cacheSize.
  val state by vm.collectAsState()
  // Only the Toast effect is handled here; its text goes straight to ToasterUtil.
  vm.collectSideEffect {
    when (it) {
      is SystemSettingEffect.Toast -> {
        ToasterUtil.show(it.text)
      }

    }
  }

  // Local UI flag held across recompositions; the exit button sets it to true, and dismiss or
  // cancel set it back to false.
  val showLogoutDialog = remember { mutableStateOf(false) }
  // Scope bound to this composable, used to run the tab reset after logout.
  val coroutineScope = rememberCoroutineScope()
  val localContext = LocalContext.current

  // The dialog is always composed and only shown or hidden by the visible flag, so its text is
  // resolved even while it is closed.
  MessageDialog(
    visible = showLogoutDialog.value,
    title = stringResource(id = R.string.mine_tips),
    content = stringResource(id = R.string.mine_confirm_exit_current_account),
    confirmButton = stringResource(id = R.string.mine_exit_login),
    cancelButton = stringResource(id = R.string.mine_cancel),
    onClickConfirm = {
      UserRepository.logout()
      navController.navigate("LoginScreen") {
        // Clears the back stack down to MainScreen before LoginScreen is pushed. Without
        // inclusive, MainScreen itself stays below the login page.
        this.popUpTo("MainScreen")
        // Launched while the navigation options block runs, so the tab reset is queued on the main
        // dispatcher rather than awaited by the navigate call.
        coroutineScope.launch(Dispatchers.Main) {
          globalViewModel.selectFirstTab()
        }
      }

    },
    onDismissRequest = {
      showLogoutDialog.value = false
    },
    onClickCancel = {
      showLogoutDialog.value = false
    }
  )

  // The scaffold's loading dialog follows state.showLoadingDialog, which is set by the view model,
  // for example while the cache is being cleared.
  PageScaffold(showLoadingDialog = state.showLoadingDialog,
    topBar = {
      TitleBar(
        title = stringResource(id = R.string.mine_system_setting),
        onClickStartIcon = {
          navigator.popBackStack()
        })
    },
    containerColor = color_f8f8f8,
  ) {
    Column {
      // Modifier order matters here. The scaffold inset and the 12dp side margins come before
      // background, so the white rounded card sits inside them, while the 5dp vertical padding
      // after background pads the rows inside the card.
      Column(
        modifier = Modifier
            .padding(it)
            .padding(top = 14.dp)
            .fillMaxWidth()
            .padding(start = 12.dp, end = 12.dp)
            .background(
                color = color_ffffff,
                shape = RoundedCornerShape(size = 10.dp)
            )
            .padding(vertical = 5.dp),
      ) {
        // Account deletion is handled outside the app: tapping the row hands a view intent to
        // whichever app can open it.
        Row(
          modifier = Modifier
              .clickable {
                // startActivity throws when no app can handle the link, for example when no
                // browser is installed. The error is printed and the user is shown a toast.
                try {
                  val intent = Intent(Intent.ACTION_VIEW)
                  intent.data =
                    Uri.parse("https://account.example/#/pages/mine_logoff?scheme=fxsghmjc")
                  localContext.startActivity(intent)
                } catch (e: Exception) {
                  e.printStackTrace()
                  ToasterUtil.show("未找到可打开链接的应用")
                }
              }
              .padding(start = 14.dp, end = 10.dp)
              .padding(vertical = 15.dp),
           horizontalArrangement = Arrangement.Start,
          verticalAlignment = Alignment.CenterVertically
        ) {
          // weight(1f) lets the label fill the leftover width, which pushes the arrow to the row's
          // end.
          Text(
            modifier = Modifier
              .padding(end = 12.dp)
              .weight(1f),
            text = stringResource(id = R.string.mine_distroy_account),
            color = textColor333333,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
          )
          // A null contentDescription marks the arrow as decorative, so accessibility services
          // skip it.
          Image(
            modifier = Modifier.size(20.dp),
            painter = painterResource(id = R.drawable.mine_ic_arrow_right_gray_space),
            contentDescription = null,
            contentScale = ContentScale.Fit
          )
        }
        Row(
          modifier = Modifier
              .clickable {
                // The route is the destination's base route plus "-album", so this request gets
                // its own key apart from other requests made from this screen. The trailing
                // argument, READ_MEDIA_IMAGES, is the permission being asked for.
                XXPermissionUtil.requestPermission(
                  route = SystemSettingScreenDestination.baseRoute + "-album",
                  des = "当使用选择头像、缓存视频数据、保存视频或者图片到本地等功能时需要使用设备存储权限",
                  permissions = permissions,
                  suc = { ToasterUtil.show(R.string.mine_permission_granted_successfully) },
                  fail = { ToasterUtil.show(R.string.mine_failed_to_grant_permission) },
                  fail2 = { ToasterUtil.show(R.string.mine_failed_to_grant_permission) },
                  startPermissionActivity = { XXPermissions.startPermissionActivity(localContext, it) },
                  Permission.READ_MEDIA_IMAGES
                )
              }
              .padding(start = 14.dp, end = 10.dp)
              .padding(vertical = 15.dp),
           horizontalArrangement = Arrangement.Start,
          verticalAlignment = Alignment.CenterVertically
        ) {
          Text(
            modifier = Modifier
              .padding(end = 12.dp)
              .weight(1f),
            text = stringResource(id = R.string.mine_album_permission_granted),
            color = textColor333333,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
          )
          Image(
            modifier = Modifier.size(20.dp),
            painter = painterResource(id = R.drawable.mine_ic_arrow_right_gray_space),
            contentDescription = null,
            contentScale = ContentScale.Fit
          )
        }
        // Tapping only calls the view model; the size shown in this row changes only when the view
        // model publishes a new cacheSize.
        Row(
          modifier = Modifier
              .clickable {
                vm.clearCache()
              }
              .padding(start = 14.dp, end = 10.dp)
              .padding(vertical = 15.dp),
           horizontalArrangement = Arrangement.Start,
          verticalAlignment = Alignment.CenterVertically
        ) {

          Text(
            modifier = Modifier
              .padding(end = 12.dp)
              .weight(1f),
            text = stringResource(id = R.string.mine_clear_cache),
            color = textColor333333,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
          )
          // Shows state.cacheSize exactly as the view model formatted it, with no unit or
          // conversion added here.
          Text(
            modifier = Modifier,
            text = state.cacheSize,
            color = textColor333333,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal
          )
        }
      }
      // The button only opens the confirmation dialog; the logout itself happens in the dialog's
      // confirm handler.
      Button(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 30.dp, start = 12.dp, end = 12.dp),
        colors = ButtonDefaults.buttonColors().copy(containerColor = themeColor),
        onClick = {
          showLogoutDialog.value = true
        }
      ) {
        // The color is a fixed opaque white ARGB value, so the label stays white whatever the
        // theme's content color is.
        Text(
          text = stringResource(id = R.string.mine_exit_login),
          style = TextStyle(
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
            color = Color(0xFFFFFFFF),
          )
        )
      }
    }
  }
}

/**
 * Preview entry that feeds the screen placeholder navigation objects.
 */
@Preview
@Composable
fun SystemSettingScreenPreView() {
  // The current context is needed only to build a NavController that nothing navigates in the
  // preview.
  val context = LocalContext.current
  // vm is left out, so the default viewModel() supplies a view model, while
  // EmptyDestinationsNavigator makes back presses do nothing.
  SystemSettingScreen(
    navigator = EmptyDestinationsNavigator,
    navController = NavController(context)
  )
}
