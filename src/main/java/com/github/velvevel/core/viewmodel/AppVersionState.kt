/*
 * Immutable state for the app version check and its upgrade prompt.
 */
package com.github.velvevel.core.viewmodel

import com.blankj.utilcode.util.AppUtils
import com.github.velvevel.core.entity.main.VersionInfo

data class AppVersionState(
    val uiAction: UiAction = UiAction.showSuccessPage(),
    val showLoadingDialog: Boolean = false,
    val versionInfo: VersionInfo = VersionInfo(),
    val hasShown: Boolean = false,//是否展现
) {

    /**
     * True when versionInfo.version is above the installed version code, e.g. 12 against 11.
     */
    val hasNewVersion: Boolean get() = with(versionInfo) { version > AppUtils.getAppVersionCode() }
}
