/*
 * Shows a modal confirmation dialog with an optional title, a message that scrolls once it grows
 * past a fixed height, and one or two text buttons below a thin divider. The caller owns the
 * visible flag: nothing here changes it, so the confirm, cancel and dismiss callbacks must set it
 * to false if the dialog should close.
 */
package com.github.velvevel.core.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

import com.github.velvevel.core.ui.theme.color_999999
import com.github.velvevel.core.ui.theme.color_ffffff
import com.github.velvevel.core.ui.theme.color.textColor333333
import com.github.velvevel.core.ui.theme.color.textColor999999

/**
 * 信息确认弹窗
 *
 * @param visible 是否显示弹窗
 * @param title 弹窗标题
 * @param content 显示的内容，超过最大高度后可滚动
 * @param confirmButton "确认"按钮的文本
 * @param cancelButton "取消"按钮的文本，为null时不显示该按钮
 * @param confirmButtonColor 确认按钮的颜色
 * @param cancelButtonColor 取消按钮的颜色
 * @param onClickConfirm 点击"确认"按钮的回调
 * @param onClickCancel 点击"取消"按钮的回调
 * @param onDismissRequest 点击空白处弹窗消失的回调
 */
@Composable
fun MessageDialog(
    visible: Boolean,
    title: String? = null,
    content: String,
    confirmButton: String,
    cancelButton: String? = null,
    confirmButtonColor: Color = textColor333333,
    cancelButtonColor: Color = textColor999999,
    onClickConfirm: (() -> Unit)? = null,
    onClickCancel: (() -> Unit)? = null,
    onDismissRequest: (() -> Unit)? = null
) {
    // When visible is false, no Dialog is composed at all, so showing and hiding happen only when
    // the caller recomposes with a new flag.
    if (visible) {
        // A back press or a tap outside the card lands here; with a null callback nothing changes
        // and the dialog stays open.
        Dialog(onDismissRequest = { onDismissRequest?.invoke() }) {
            // The card takes 90% of the window width; its height follows the title, message and
            // 46dp button row.
            Column(
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .background(color_ffffff, RoundedCornerShape(20.dp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The title row is skipped only for null, so an empty string still keeps its 15dp
                // vertical padding.
                if (title != null) {
                    Text(
                        text = title,
                        modifier = Modifier.padding(horizontal = 10.dp, vertical = 15.dp),
                        color = textColor333333,
                        fontSize = 16.sp
                    )
                }
                // The LazyColumn holds just one item, the message, which does its own scrolling.
                LazyColumn {
                    item {
                        // Top padding is 20dp only when the title is null or empty, so the message
                        // never touches the card edge. Height is capped at 128dp: with a 16sp line
                        // height at the default font scale, about 8 lines fit before it scrolls.
                        Text(
                            text = content,
                            modifier = Modifier
                                .padding(horizontal = 10.dp)
                                .padding(top = if (title.isNullOrEmpty()) 20.dp else 0.dp)
                                .padding(bottom = 20.dp)
                                .heightIn(min = 0.dp, max = 128.dp) // 限制最大高度，多余的可滚动
                                .verticalScroll(rememberScrollState()),
                            color = textColor333333,
                            fontSize = 14.sp,
                            lineHeight = 16.sp
                        )
                    }
                }

                // 中线
                Spacer(Modifier
                    .height(0.5.dp)
                    .fillMaxWidth()
                    .background(color_999999)
                )
                // The confirm handler sits on the whole 46dp row, not just the confirm Box, so the
                // divider area also leads to onClickConfirm.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .height(46.dp)
                        .noRippleClickable {
                            // A null onClickConfirm makes the tap do nothing.
                            onClickConfirm?.invoke()
                        },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // 确认按钮
                    Box(
                        modifier = Modifier.weight(1f).fillMaxHeight(),
                        contentAlignment = Alignment.Center
                    ) {
                        // With no cancel button, this Box's weight of 1 lets it fill the whole row
                        // width.
                        Text(
                            text = confirmButton,
                            color = confirmButtonColor,
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center
                        )
                    }
                    // With a cancel label, the row splits into two equal weighted halves around a
                    // 0.5dp vertical line.
                    if (cancelButton != null) {
                        // 竖线
                        Spacer(Modifier
                            .width(0.5.dp)
                            .fillMaxHeight()
                            .background(color_999999)
                        )
                        // 取消按钮
                        Box(
                            modifier = Modifier.weight(1f).fillMaxHeight().noRippleClickable {
                                // The cancel Box has its own click handler, separate from the
                                // row's confirm handler.
                                onClickCancel?.invoke()
                            },
                            contentAlignment = Alignment.Center
                        ) {
                            // Uses the same 14sp centered style as the confirm label, so only the
                            // color tells the two apart.
                            Text(
                                text = cancelButton,
                                color = cancelButtonColor,
                                fontSize = 14.sp,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            }
        }
    }
}
