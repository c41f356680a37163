/*
 * Selection interface whose results arrive as flows: one optional photo, or a list of picked
 * files.
 */
package com.github.velvevel.pictureselector

import kotlinx.coroutines.flow.Flow

/**
 * 选择图片/拍照：每次调用发出一个结果，取消或出错时为 Result.failure
 */
interface IPictureSelect {

    fun takePhoto(params: PictureSelectParams): Flow<Result<Media?>>

    fun selectPhoto(params: PictureSelectParams): Flow<Result<List<Media>>>
}
