/*
 * One-off version-check events: a toast with text, or an upgrade dialog for a VersionInfo.
 */
package com.github.velvevel.core.viewmodel

import com.github.velvevel.core.entity.main.VersionInfo

sealed class AppVersionEffect {

    data class Toast(val text: String) : AppVersionEffect()

    data class ShowUpgradeDialog(val versionInfo: VersionInfo) : AppVersionEffect()
}
