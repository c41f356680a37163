package com.github.velvevel.pictureselector

import com.luck.picture.lib.engine.CropFileEngine
import com.luck.picture.lib.engine.ImageEngine

/**
 * 选择参数：默认只选一张图片；给了裁剪引擎即裁剪，isCompress 时压缩到 maxFileKbSize 以内
 */
data class PictureSelectParams(
    val imageEngine: ImageEngine? = null,
    val cropEngine: CropFileEngine? = null,
    val isCrop: Boolean = cropEngine != null,
    val isCompress: Boolean = false,
    val maxFileKbSize: Long = 500,
    val maxImageNum: Int = 1,
    val maxVideoNum: Int = 0,
    val allowTakePicture: Boolean = false,
    val isWhiteStyle: Boolean = true,
    val bottomOpen: Boolean = false,
)
