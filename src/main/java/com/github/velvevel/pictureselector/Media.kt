package com.github.velvevel.pictureselector

/**
 * 选中的一个文件：文件名、本地路径和读取其内容的 [Bitmap]
 */
data class Media(
    val name: String,
    val path: String,
    val bitmap: Bitmap,
)
