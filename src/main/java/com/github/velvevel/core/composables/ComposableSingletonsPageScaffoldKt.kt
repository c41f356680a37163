/*
 * Keeps five composable lambdas in one shared object as mutable, module-visible vars, so a
 * reassignment is seen by every later reader.
 */
package com.github.velvevel.core.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

internal object ComposableSingletonsPageScaffoldKt {
    /**
     * Takes a Dp but ignores it and draws nothing.
     */
    internal var lambda_1: (@Composable (Dp) -> Unit) = { }

    internal var lambda_2: (@Composable () -> Unit) = { }


    internal var lambda_3: (@Composable () -> Unit) = { }

    internal var lambda_4: (@Composable () -> Unit) = { }

    /**
     * The only lambda here that renders anything: the loading dialog content.
     */
    internal var lambda_5: (@Composable () -> Unit) = { LoadingDialogContent() }
}
