/*
 * Holds two nullable strings, iv and value, each null by default.
 */
package com.github.velvevel.core.rxhttp.bean

data class DataEncryptInfo(val iv: String? = null, val value: String? = null)
