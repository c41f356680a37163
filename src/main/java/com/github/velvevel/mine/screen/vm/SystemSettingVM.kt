/*
 * Measures how much space two app folders use and clears them for a settings screen. The size is
 * the internal app cache directory plus a "txcache" folder under the external files directory,
 * summed and stored in state as formatted text. Clearing deletes the contents of both folders
 * inside a flow that raises a loading flag in state, then lowers it and measures again.
 */
package com.github.velvevel.mine.screen.vm

import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.github.velvevel.core.viewmodel.BaseVM
import com.github.velvevel.mine.screen.contract.SystemSettingEffect
import com.github.velvevel.mine.screen.contract.SystemSettingState
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class SystemSettingVM :
    BaseVM<SystemSettingState, SystemSettingEffect>(SystemSettingState()) {

    override fun initLoad(): Job =
        intent {
            getCacheSize()
        }

    private fun getCacheSize() =
        intent {
            val size = FileUtils.getLength(PathUtils.getInternalAppCachePath())
            // This path is built the same way when clearing, so the two places must stay in step
            // or the shown size will not match what gets deleted.
            val tbsLength = FileUtils.getLength(PathUtils.getExternalAppFilesPath()+ File.separator +"txcache")
            // A negative length means the directory could not be measured
            val allSize = (if (size < 0) 0L else size).plus(if (tbsLength < 0) 0L else tbsLength)
            // The size is formatted to one decimal place in the best-fitting unit, so 1536 bytes
            // becomes about 1.5KB.
            val cacheSize = ConvertUtils.byte2FitMemorySize(allSize, 1)
            reduce {
                state.copy(
                    cacheSize = cacheSize
                )
            }
        }

    fun clearCache() =
        intent {
            flow {
                FileUtils.deleteAllInDir(PathUtils.getInternalAppCachePath())
                FileUtils.deleteAllInDir(PathUtils.getExternalAppFilesPath()+ File.separator +"txcache")
                emit(true)
            }.onStart {
                reduce { state.copy(showLoadingDialog = true) }
            }.catch {

            }.onEach {

            }.onCompletion {
                // onCompletion runs after success or after the swallowed error, so the loading dialog is
                // always reset.
                reduce { state.copy(showLoadingDialog = false) }
                // Measuring again after deletion makes the shown size reflect whatever the
                // deletion left behind.
                getCacheSize()
            }.launchIn(viewModelScope)
        }
}
