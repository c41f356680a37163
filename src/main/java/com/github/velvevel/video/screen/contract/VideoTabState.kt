/*
 * Video tab state, holding only the user, which is null by default.
 */
package com.github.velvevel.video.screen.contract

import com.github.velvevel.core.entity.UserInfo

data class VideoTabState(
    val userInfo: UserInfo? = null
)
