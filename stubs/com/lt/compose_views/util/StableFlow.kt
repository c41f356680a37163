// Stands in for ComposeViews' util.StableFlow and toStableFlow (com.lt.compose_views, not served): a Flow
// marked @Stable, so a composable handed the same flow again can skip.
package com.lt.compose_views.util

import androidx.compose.runtime.Stable
import kotlinx.coroutines.flow.Flow

@Stable
class StableFlow<T>(flow: Flow<T>) : Flow<T> by flow

fun <T> Flow<T>.toStableFlow(): StableFlow<T> = StableFlow(this)
