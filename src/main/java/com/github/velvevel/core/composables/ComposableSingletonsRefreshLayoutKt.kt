/*
 * Keeps six composable lambdas, each taking an UltraSwipeRefreshState and drawing
 * DefaultRefreshLoadingView; as mutable shared vars, reassigning one changes what every later
 * reader draws.
 */
package com.github.velvevel.core.composables

import androidx.compose.runtime.Composable
import com.king.ultraswiperefresh.UltraSwipeRefreshState

internal object ComposableSingletonsRefreshLayoutKt {
    /**
     * The state argument is never read, so the indicator looks the same at every stage of a
     * refresh.
     */
    internal var lambda_1: (@Composable (UltraSwipeRefreshState) -> Unit) = { DefaultRefreshLoadingView() }

    internal var lambda_2: (@Composable (UltraSwipeRefreshState) -> Unit) = { DefaultRefreshLoadingView() }

    internal var lambda_3: (@Composable (UltraSwipeRefreshState) -> Unit) = { DefaultRefreshLoadingView() }

    internal var lambda_4: (@Composable (UltraSwipeRefreshState) -> Unit) = { DefaultRefreshLoadingView() }

    internal var lambda_5: (@Composable (UltraSwipeRefreshState) -> Unit) = { DefaultRefreshLoadingView() }

    internal var lambda_6: (@Composable (UltraSwipeRefreshState) -> Unit) = { DefaultRefreshLoadingView() }
}
