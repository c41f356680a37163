package com.github.velvevel.core.entity.main

object UnlockType {
    /**
     * Zero is UNKNOWN, so an Int left at 0 reads as unknown.
     */
    const val UNKNOWN = 0 //未知
    const val AD = 1 //广告
    const val BUY_ONE = 2 //购买
    const val BUY_ALL = 3 //购买全部
}
