/*
 * Declares a no-op callback that takes an Int and ignores it.
 */
package com.github.velvevel.video.screen

internal val onToggleSelectedAll = { _: Int -> }
