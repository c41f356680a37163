/*
 * Builds a fresh PictureSelectorStyle on each call from two switches: the white theme sets colours
 * and drawables on the title, main list and bottom bars, and bottomOpen adds slide up and down
 * window animations; anything not set keeps the library default.
 */
package com.github.velvevel.pictureselector.style

import android.content.Context
import androidx.core.content.ContextCompat
import com.github.velvevel.pictureselector.R
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle

/**
 * The selector's look: the white theme (dark text on white bars) or the library's default, opening
 * from the bottom when [bottomOpen].
 */
object WhiteStyle {

    fun getStyle(context: Context, isWhiteStyle: Boolean, bottomOpen: Boolean): PictureSelectorStyle {
        val style = PictureSelectorStyle()
        if (isWhiteStyle) {
            // Colours are resolved through the given context, so they come from that context's
            // resources.
            val white = ContextCompat.getColor(context, com.luck.picture.lib.R.color.ps_color_white)
            val black = ContextCompat.getColor(context, com.luck.picture.lib.R.color.ps_color_black)
            val grey = ContextCompat.getColor(context, com.luck.picture.lib.R.color.ps_color_9b)
            style.titleBarStyle = TitleBarStyle().apply {
                titleBackgroundColor = white
                titleTextColor = black
                titleLeftBackResource = com.luck.picture.lib.R.drawable.ps_ic_black_back
                titleDrawableRightResource = R.drawable.ic_orange_arrow_down
                titleCancelTextColor = black
                isDisplayTitleBarLine = true
            }
            style.selectMainStyle = SelectMainStyle().apply {
                statusBarColor = white
                isDarkStatusBarBlack = true
                mainListBackgroundColor = white
                // Unselected items use the library's 9b grey and selected ones black, here and in
                // the bottom bar's preview text.
                selectNormalTextColor = grey
                selectTextColor = black
                previewSelectBackground = R.drawable.ps_demo_white_preview_selector
            }
            style.bottomBarStyle = BottomNavBarStyle().apply {
                bottomNarBarBackgroundColor = white
                bottomPreviewNormalTextColor = grey
                bottomPreviewSelectTextColor = black
                bottomSelectNumResources = R.drawable.ps_demo_preview_grey_oval_normal
            }
        }
        // This is independent of the white theme: with both switches off, the returned style is
        // the bare library default.
        if (bottomOpen) {
            // The first animation is used for entering and the second for leaving, so the picker
            // slides in upward and out downward.
            style.windowAnimationStyle = PictureWindowAnimationStyle(
                com.luck.picture.lib.R.anim.ps_anim_up_in,
                com.luck.picture.lib.R.anim.ps_anim_down_out
            )
        }
        return style
    }
}
