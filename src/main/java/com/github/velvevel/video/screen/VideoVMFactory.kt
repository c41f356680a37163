package com.github.velvevel.video.screen

import androidx.lifecycle.viewmodel.CreationExtras
import com.github.velvevel.video.screen.vm.VideoVM

/**
 * Factory lambda for the view model that ignores CreationExtras. Each call builds a new VideoVM
 * with argument 1.
 */
internal object VideoVMFactory : (CreationExtras) -> VideoVM {
    override fun invoke(extras: CreationExtras): VideoVM {
        return VideoVM(1)
    }
}
