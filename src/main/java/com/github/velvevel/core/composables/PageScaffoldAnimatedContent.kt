/*
 * Chooses the page body for a UI action inside animated content: the empty, loading or error page,
 * or the caller's content. The empty and error pages each get their own retry callback. Every
 * branch uses the same scaffold padding values, so each body has the same inset.
 */
package com.github.velvevel.core.composables

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.github.velvevel.core.viewmodel.UIActionValue
import com.github.velvevel.core.viewmodel.UiAction

internal class PageScaffoldAnimatedContent(
    private val paddingValues: PaddingValues,
    private val uiEmptyRetry: () -> Unit,
    private val uiErrorRetry: () -> Unit,
    private val content: @Composable (paddingValues: PaddingValues) -> Unit
) {
    /**
     *
     *	加载“空页面”
     *	默认加载“加载中页面”
     *	默认加载“加载错误页面”
     *	加载"内容页面"
     *	无
     *
     */
    @Composable
    operator fun invoke(animatedContent: AnimatedContentScope, uiAction: UiAction) {
        // The branch depends only on uiAction.value. Any value not listed here falls through to
        // the empty else branch, which draws nothing.
        when (uiAction.value) {
            UIActionValue.ShowEmptyPage -> {
                LoadingEmptyPage(
                    modifier = Modifier
                        .padding(paddingValues),
                    uiEmptyRetry = uiEmptyRetry
                )
            }

            UIActionValue.ShowLoadingPage -> {
                LoadingPage(
                    modifier = Modifier
                        .padding(paddingValues)
                )
            }

            UIActionValue.ShowErrorPage -> {
                LoadingErrorPage(
                    modifier = Modifier
                        .padding(paddingValues),
                    uiErrorRetry = uiErrorRetry
                )
            }

            // NONE shows the caller's content exactly as ShowSuccessPage does. Content gets the
            // raw padding values and must apply them itself, while the other pages get a padded
            // modifier.
            UIActionValue.NONE, UIActionValue.ShowSuccessPage -> {
                content(paddingValues)
            }

            else -> {}
        }
    }
}
