/*
 * Declares a no-op purchase callback with no parameters, visible across this module.
 */
package com.github.velvevel.video.screen

internal val onPurchase = { }
