package com.github.velvevel.video.screen.factory

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.github.velvevel.video.screen.vm.VideoDetailVM

/**
 * Builds the VideoDetailVM that the player, the chapter and unlock dialogs and the bulk purchase
 * screen share through the activity's ViewModelStore.
 */
class VideoDetailViewModelFactory(owner: SavedStateRegistryOwner) :
    AbstractSavedStateViewModelFactory(owner, null) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        require(modelClass.isAssignableFrom(VideoDetailVM::class.java)) { "Unknown ViewModel class $modelClass" }
        return VideoDetailVM() as T
    }
}
