/*
 * Callable that enables JavaScript on the WebView settings it receives.
 */
package com.github.velvevel.mine.screen

import android.webkit.WebView

private object PayWebViewSettings : (WebView) -> Unit {
    override fun invoke(webView: WebView) {
        webView.settings.javaScriptEnabled = true
    }
}
