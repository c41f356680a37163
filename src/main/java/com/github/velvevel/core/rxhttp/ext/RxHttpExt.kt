/*
 * Adds list values to a form request. Strings go as one list field when HttpUrl.isNeedEncrypt is
 * set, and otherwise as key[0], key[1] and so on; files always get keys such as key0 and key1.
 */
package com.github.velvevel.core.rxhttp.ext

import com.github.velvevel.core.rxhttp.HttpUrl
import rxhttp.RxHttpFormParam

/**
 * 添加字符串数组参数
 */
fun RxHttpFormParam.addStringList(key: String, list: List<String>): RxHttpFormParam {
    if (HttpUrl.isNeedEncrypt) {
        add(key, list)
    } else {
        list.forEachIndexed { index, item ->
            add("$key[$index]", item)
        }
    }

    return this
}

/**
 * 添加文件参数列表
 */
fun RxHttpFormParam.addFileList(key: String, list: List<String>): RxHttpFormParam {

    list.forEachIndexed { index, item ->
        addFile("$key$index", item)
    }
    return this
}
