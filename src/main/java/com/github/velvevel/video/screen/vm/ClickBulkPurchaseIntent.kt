/*
 * Opens bulk purchase for a logged-in user and otherwise opens login. Each call posts exactly one
 * effect and does not change state.
 */
package com.github.velvevel.video.screen.vm

import com.github.velvevel.core.entity.isLogin
import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState
import org.orbitmvi.orbit.syntax.Syntax

internal class ClickBulkPurchaseIntent{

    suspend operator fun invoke(syntax: Syntax<VideoDetailState, VideoDetailEffect>) = Unit.apply {
        if (syntax.state.userInfo.isLogin()) syntax.postSideEffect(VideoDetailEffect.OpenBulkPurchase)
        else syntax.postSideEffect(VideoDetailEffect.OpenLogin)
    }
}
