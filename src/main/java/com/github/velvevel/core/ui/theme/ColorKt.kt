/*
 * Shared Compose colour constants, each built from a 32-bit ARGB literal. JvmName fixes the JVM
 * class that holds these top-level values as ColorKt.
 */
@file:JvmName("ColorKt")

package com.github.velvevel.core.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Literals read as 0xAARRGGBB, and FF in the top byte makes the colour fully opaque.
 */
val Purple80 = Color(0xFFD0BCFF)
val PurpleGrey80 = Color(0xFFCCC2DC)
val Pink80 = Color(0xFFEFB8C8)

val Purple40 = Color(0xFF6650a4)
val PurpleGrey40 = Color(0xFF625b71)
val Pink40 = Color(0xFF7D5260)

/**
 * Constants named after their hex must keep name and value in step, or callers will get a colour
 * other than the name says.
 */
val themeColor = Color(0xFFF95521)
val color_a2a2a3 = Color(0xFFa2a2a3)
val color_000000 = Color(0xFF000000)
val color_ffffff = Color(0xFFFFFFFF)
val color_17181a = Color(0xFF17181a)
val color_333333 = Color(0xFF333333)
val color_666666 = Color(0xFF666666)
val color_f8f8f8 = Color(0xFFF8F8F8)
val color_fafafa = Color(0xFFFAFAFA)
val color_999999 = Color(0xFF999999)
val color_cccccc = Color(0xFFCCCCCC)
val color_f9ddd4 = Color(0xFFF9DDD4)
val color_f3e4f3 = Color(0xFFF3E4F3)
val color_f6f6f6 = Color(0xFFF6F6F6)
/**
 * Hex literal case does not matter in Kotlin, so 0xff and 0xFF give the same alpha.
 */
val color_e6e6e6 = Color(0xffe6e6e6)
val color_f9f9f9 = Color(0xffF9F9F9)
val color_fff1ed = Color(0xffFFF1ED)
val color_fc8318 = Color(0xffFC8318)
val color_fbbab5 = Color(0xffFBBAB5)
val color_fcded4 = Color(0xffFCDED4)
val color_f24e65 = Color(0xffF24E65)
val color_f16f66 = Color(0xffF16F66)
val color_f7f7f7 = Color(0xffF7F7F7)
val color_fe6c6f = Color(0xffFE6C6F)
val color_f3c472 = Color(0xffF3C472)
val color_ea3d52 = Color(0xffEA3D52)
val color_ec6781 = Color(0xffEC6781)
val color_eeeeeee = Color(0xffEEEEEE)
val color_f96648 = Color(0xffF96648)
val color_cbcbcb = Color(0xffCBCBCB)
val color_ffe8e3 = Color(0xffFFE8E3)
val color_b13629 = Color(0xffB13629)
val color_ffe4b8 = Color(0xffFFE4B8)
val color_fec793 = Color(0xffFEC793)
val color_fad784 = Color(0xffFAD784)
val color_fff4f1 = Color(0xffFFF4F1)
val color_fcf2e6 = Color(0xffFCF2E6)
val color_fff8ee = Color(0xffFFF8EE)
val color_f9e5c2 = Color(0xffF9E5C2)
val color_24be61 = Color(0xFF24BE61)
val color_3fcf5a = Color(0xFF3FCF5A)
val color_fa5170 = Color(0xFFFA5170)
val color_f99cad = Color(0xFFF99CAD)
/**
 * New entries should follow the same opaque 0xFF prefix unless a translucent colour is intended.
 */
val color_f99b21 = Color(0xffF99B21)
