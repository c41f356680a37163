package com.github.velvevel.core.util

import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.ActivityUtils

object IntentUtil {

    /**
     * Opens [url] in the app that handles it (a browser, or the pay app for its own scheme). When no
     * app can, the error is only printed, as the settings page does for its links.
     */
    fun openUrl(url: String) {
        try {
            ActivityUtils.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
