package com.github.velvevel.core.mmkv

import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV

object MmkvInit {

    fun init() {
        // The stores live under the app's files dir; MMKV needs that folder before any store opens.
        MMKV.initialize(Utils.getApp())
    }
}
