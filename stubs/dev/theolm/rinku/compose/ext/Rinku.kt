// Stands in for rinku's Compose extension (dev.theolm.rinku, not served): Rinku {} takes the deep links that
// reach the activity, its intent's data at start and then each new intent's, and DeepLinkListener receives them.
package dev.theolm.rinku.compose.ext

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.core.util.Consumer
import kotlinx.coroutines.channels.Channel

/** One deep link: the host of its URI and its query parameters. */
class DeepLink internal constructor(uri: Uri) {
    val host: String = uri.host.orEmpty()
    val parameters: Map<String, String> =
        if (uri.isHierarchical) uri.queryParameterNames.associateWith { uri.getQueryParameter(it).orEmpty() }
        else emptyMap()
}

private val LocalDeepLinks = staticCompositionLocalOf<Channel<DeepLink>?> { null }

/**
 * Hands [content] the activity's deep links. The start intent's link is taken once, not again when the
 * activity is made anew with the same intent; links wait until a listener takes them.
 */
@Composable
fun Rinku(content: @Composable () -> Unit) {
    val activity = LocalContext.current.findActivity()
    val links = remember { Channel<DeepLink>(Channel.UNLIMITED) }
    // Runs only on the first start: a saved value skips it when the activity is made anew.
    rememberSaveable {
        activity?.intent?.data?.let { links.trySend(DeepLink(it)) }
        true
    }
    DisposableEffect(activity) {
        val listener = Consumer<Intent> { intent -> intent.data?.let { links.trySend(DeepLink(it)) } }
        activity?.addOnNewIntentListener(listener)
        onDispose { activity?.removeOnNewIntentListener(listener) }
    }
    CompositionLocalProvider(LocalDeepLinks provides links, content = content)
}

/** Calls [onDeepLink] with each deep link, in order, while it is in the composition under [Rinku]. */
@Composable
fun DeepLinkListener(onDeepLink: (DeepLink) -> Unit) {
    val links = LocalDeepLinks.current ?: return
    val current by rememberUpdatedState(onDeepLink)
    LaunchedEffect(links) {
        for (link in links) current(link)
    }
}

private tailrec fun Context.findActivity(): ComponentActivity? = when (this) {
    is ComponentActivity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
