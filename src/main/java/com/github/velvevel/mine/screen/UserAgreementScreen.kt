/*
 * Shows an agreement page in a web view inside a page scaffold, picking the title from the type
 * code and passing the same code to a view model that supplies the URL. The view model's state
 * drives the scaffold's loading dialog, its ui action and the page address, and the view model's
 * side effects appear as toasts. The web view is built only after that address is non-empty, and
 * system back moves through the page's history before it leaves the screen.
 */
package com.github.velvevel.mine.screen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.github.velvevel.common.composables.TitleBar
import com.github.velvevel.core.composables.PageScaffold
import com.github.velvevel.core.toaster.ToasterUtil
import com.github.velvevel.core.ui.theme.color_ffffff
import com.github.velvevel.core.ui.theme.color.getThemeColor
import com.github.velvevel.mine.R
import com.github.velvevel.mine.screen.contract.UserAgreementEffect
import com.github.velvevel.mine.screen.vm.UserAgreementVM
import com.kevinnzou.web.LoadingState
import com.kevinnzou.web.WebView
import com.kevinnzou.web.rememberWebViewNavigator
import com.kevinnzou.web.rememberWebViewState
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

@Composable
fun UserAgreementScreen(
    navigator: DestinationsNavigator,
    type: String
) {
    // The factory lambda runs only when no view model exists yet for this owner, so type reaches
    // the view model once and later recompositions reuse that instance.
    val vm: UserAgreementVM = viewModel {
        UserAgreementVM(type)
    }

    val webNavigator = rememberWebViewNavigator()
    val vmState by vm.collectAsState()
    // Toast is the only effect handled here, and each one is shown through ToasterUtil with its
    // text.
    vm.collectSideEffect {
        when (it) {
            is UserAgreementEffect.Toast ->{
                ToasterUtil.show(it.text)
            }
        }
    }
    // The web view state is built from whatever URL the view model currently holds, which is
    // filled in after initLoad runs from the scaffold's onCreate.
    val webViewState = rememberWebViewState(url = vmState.url)
    val loadingState = webViewState.loadingState
    // Any type other than 1, 2 or 3 gives an empty title, while type "3", for example, shows the
    // recharge agreement string.
    val titleStr: String = when (type) {
        "1" -> stringResource(R.string.mine_user_agreement)
        "2" -> stringResource(R.string.mine_privacy_agreement)
        "3" -> stringResource(R.string.mine_recharge_agreement)
        else -> ""
    }

    // Go back inside the web page first, leave the screen only when there is no history
    BackHandler{
        if (webNavigator.canGoBack){
            webNavigator.navigateBack()
        }else{
            navigator.popBackStack()
        }
    }

    PageScaffold(
        modifier = Modifier
            .fillMaxSize(),
        uiAction = vmState.uiAction,
        showLoadingDialog = vmState.showLoadingDialog,
        containerColor = color_ffffff,
        onCreate = {
            vm.initLoad()
        },
        topBar = {
            TitleBar(
                title = titleStr,
                backgroundColor = color_ffffff,
                onClickStartIcon = {
                    navigator.popBackStack()
                }
            )
        },
    ) {
        // Until the URL arrives, nothing is drawn below the top bar, so the web view is never
        // created with an empty address.
        if (vmState.url.isNotEmpty()) {
            Box(
                modifier = Modifier
                    .padding(it)
                    .background(color_ffffff)
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart,
            ) {
                // JavaScript is turned on in onCreated, which sets it on the underlying WebView as
                // soon as the view exists.
                WebView(
                    state = webViewState,
                    modifier = Modifier
                        .fillMaxSize()
                        .background(color_ffffff),
                    onCreated = { webView ->
                        webView.settings.javaScriptEnabled = true
                    }
                )
                // The thin bar shows only while a page is loading and takes its progress from the
                // same loading state. It sits over the top edge of the page because the box aligns
                // its children to the top start.
                if (loadingState is LoadingState.Loading) {
                    LinearProgressIndicator(
                        progress = { loadingState.progress },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp),
                        color = getThemeColor() ,
                        trackColor = color_ffffff,
                    )
                }
            }
        }
    }
}
