/*
 * Reads dimension resources as pixels through the app context, and converts them back to dp with
 * SizeUtils.
 */
package com.github.velvevel.core.ext

import androidx.annotation.DimenRes
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils

fun @receiver:DimenRes Int.resDpToPx(): Float {
    return Utils.getApp().resources.getDimension(this)
}

/**
 * getDimension scales by the unit the resource declares, so this gives the same result as
 * resDpToPx.
 */
fun @receiver:DimenRes Int.resSpToPx(): Float {
    return Utils.getApp().resources.getDimension(this)
}

fun @receiver:DimenRes Int.resToDp(): Int {
    return SizeUtils.px2dp(Utils.getApp().resources.getDimension(this))
}
