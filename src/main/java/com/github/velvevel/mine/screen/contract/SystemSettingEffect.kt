/*
 * Sealed set of system settings effects whose single case carries toast text.
 */
package com.github.velvevel.mine.screen.contract

sealed class SystemSettingEffect {
    data class Toast(val text: String) : SystemSettingEffect()
}
