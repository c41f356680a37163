package com.github.velvevel.video.screen

import androidx.compose.ui.input.nestedscroll.NestedScrollConnection

/**
 * 空实现的 [NestedScrollConnection]：不重写任何方法，全部沿用接口的默认实现，不消费任何滚动。
 */
internal class NoOpNestedScrollConnection : NestedScrollConnection
