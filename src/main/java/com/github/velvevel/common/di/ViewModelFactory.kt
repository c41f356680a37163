/*
 * Creates view models by matching the requested class against a fixed set of types, each
 * constructed with no arguments. As a saved-state factory it is given a key and a SavedStateHandle
 * for each creation.
 */
package com.github.velvevel.common.di

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.github.velvevel.common.viewmodel.vm.ActBaseVM
import com.github.velvevel.common.viewmodel.vm.MainTabVM
import com.github.velvevel.common.viewmodel.vm.RankVM
import com.github.velvevel.common.viewmodel.vm.RechargeVM
import com.github.velvevel.common.viewmodel.vm.WelfareVM

class ViewModelFactory(
    private val dependencyContainer: DependencyContainer,
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle? = null
) :
    AbstractSavedStateViewModelFactory(owner, defaultArgs) {
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // The class objects are compared by equality, so only an exact match selects a branch. A
        // subclass or any unlisted class reaches the else branch and throws. The unchecked cast to
        // T holds because each branch builds the class it matched.
        val vm = when (modelClass) {
            MainTabVM::class.java -> MainTabVM(
            )

            WelfareVM::class.java -> WelfareVM(
            )

            RankVM::class.java -> RankVM(
            )

            RechargeVM::class.java -> RechargeVM(
            )

            ActBaseVM::class.java -> ActBaseVM(
            )

            else -> throw RuntimeException("Unknown view model $modelClass")
        } as T

        return vm
    }
}
