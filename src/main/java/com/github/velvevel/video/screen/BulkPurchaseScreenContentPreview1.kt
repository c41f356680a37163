/*
 * Declares a no-op callback with no parameters, visible across this module.
 */
package com.github.velvevel.video.screen

internal val onClose = { }
