package com.github.velvevel.core.mmkv

object MmkvInit {

    fun init() {
    }
}
