/*
 * Callback that navigates back through the navigator, handing true back as the result.
 */
package com.github.velvevel.video.screen

import com.ramcosta.composedestinations.result.ResultBackNavigator

class ChooseChapterDialogNavigateBack(private val navigator: ResultBackNavigator<Boolean>)
    : Function0<Unit> {
    override fun invoke() {
        navigator.navigateBack(true)
    }
}
