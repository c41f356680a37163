/*
 * Styles toasts for the Toaster library according to darkTheme: dark mode gets black text on
 * translucent white, and light mode gets white text on translucent black. Every toast is centred,
 * has 10dp rounded corners and adds no elevation.
 */
package com.github.velvevel.core.toaster

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import com.hjq.toast.style.BlackToastStyle

class CustomToasterStyle(private val darkTheme: Boolean) : BlackToastStyle() {

    override fun getTextColor(context: Context?): Int {
        return if (darkTheme) Color.parseColor("#000000") else Color.parseColor("#ffffff")
    }

    override fun getBackgroundDrawable(context: Context): Drawable {
        val drawable = GradientDrawable()
        // An alpha of 0x88 is 136 of 255, so the background is about 53% opaque.
        drawable.setColor(if (darkTheme) Color.parseColor("#88FFFFFF") else Color.parseColor("#88000000"))
        // Converts 10dp to pixels using the screen density, for example 30px at density 3.
        drawable.cornerRadius =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10f,
                context.resources.displayMetrics
            )
        return drawable
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun getTranslationZ(context: Context?): Float {
        return 0f
    }

}
