/*
 * Sealed hierarchy of about-us effects, so a when covers every case.
 */
package com.github.velvevel.mine.screen.contract

sealed class AboutUsEffect {

    data class Toast(
        val text: String,
    ) : AboutUsEffect()
}
