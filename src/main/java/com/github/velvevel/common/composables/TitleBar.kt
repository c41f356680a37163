/*
 * Draws a centered Material 3 top app bar with a title, an optional tinted start icon and
 * caller-supplied trailing actions, in two variants. Both paint the caller's background through a
 * modifier and make the bar's own container transparent so that colour shows through. The first
 * keeps clear of the status bar using its inset, while the second uses a fixed top gap and turns
 * off the bar's own window insets.
 */
package com.github.velvevel.common.composables

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.github.velvevel.common.R
import com.github.velvevel.core.ui.theme.color_000000
import com.github.velvevel.core.ui.theme.color_666666

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TitleBar(
    title: String,
    backgroundColor: Color = Color.Transparent,
    titleColor: Color = color_000000,
    startIconColor:Color? = color_666666,
    @DrawableRes startIconResId: Int? = R.drawable.common_ic_back,
    onClickStartIcon: (() -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = { }
) {
    // The background comes before statusBarsPadding, so it also fills the status bar strip. The
    // 46dp height applies inside that padding, making the total height the status bar inset plus
    // 46dp.
    val modifier = Modifier
        .background(backgroundColor)
        .statusBarsPadding()
        .height(46.dp)

    // Only the container colour is replaced, and the other default colours are kept; an opaque
    // container would cover the modifier's background.
    val colors = TopAppBarDefaults.topAppBarColors().copy(
        containerColor = Color.Transparent
    )
    CenterAlignedTopAppBar(
        title = {
            Box(
                modifier = Modifier.fillMaxHeight(),
                contentAlignment = Alignment.Center
            ) {
                // Wrapping the title in a full-height Box centers it vertically within the 46dp
                // bar.
                Text(
                    text = title,
                    color = titleColor,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Normal
                )
            }
        },
        modifier = modifier,
        navigationIcon = {
            if (startIconResId != null) {
                // The icon is clickable even when onClickStartIcon is null, in which case a tap
                // does nothing. ContentScale.Inside only scales the drawable down to fit the 46dp
                // box, never up. A null startIconColor falls back to color_666666, so the icon is
                // always tinted. Passing a null startIconResId removes the icon entirely.
                Image(
                    painter = painterResource(startIconResId),
                    contentDescription = null,
                    modifier = Modifier
                        .size(46.dp)
                        .clickable { onClickStartIcon?.invoke() },
                    contentScale = ContentScale.Inside,
                    colorFilter = ColorFilter.tint(startIconColor ?:  color_666666)
                )
            }
        },
        actions = actions,
        colors = colors
    )
}


/**
 * Has the same parameters and content as TitleBar, but does not apply any status bar inset.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TitleBarNoStatusBarsPadding(
    title: String,
    backgroundColor: Color = Color.Transparent,
    titleColor: Color = color_000000,
    startIconColor:Color? = color_666666,
    @DrawableRes startIconResId: Int? = R.drawable.common_ic_back,
    onClickStartIcon: (() -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = { }
) {
    // Here the padding comes before the background, so the 10dp top gap stays unpainted and only
    // the 46dp bar gets backgroundColor.
    val modifier = Modifier
        .padding(top = 10.dp)
        .background(backgroundColor)
        .height(46.dp)

    val colors = TopAppBarDefaults.topAppBarColors().copy(
        containerColor = Color.Transparent
    )
    CenterAlignedTopAppBar(
        title = {
            Box(
                modifier = Modifier.fillMaxHeight(),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = title,
                    color = titleColor,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Normal
                )
            }
        },
        modifier = modifier,
        navigationIcon = {
            if (startIconResId != null) {
                Image(
                    painter = painterResource(startIconResId),
                    contentDescription = null,
                    modifier = Modifier
                        .size(46.dp)
                        .clickable { onClickStartIcon?.invoke() },
                    contentScale = ContentScale.Inside,
                    colorFilter = ColorFilter.tint(startIconColor ?:  color_666666)
                )
            }
        },
        actions = actions,
        windowInsets = WindowInsets(0,0,0,0),
        colors = colors
    )
}
