package com.github.velvevel.core.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.blankj.utilcode.util.Utils

/**
 * Application-scoped ViewModels, kept in the Application's ViewModelStore (the Application is the
 * ViewModelStoreOwner), so they live as long as the process.
 */
object ApplicationScopeViewModelProvider {
    fun <T : ViewModel> getApplicationScopeViewModel(modelClass: Class<T>): T =
        ViewModelProvider(Utils.getApp() as ViewModelStoreOwner)[modelClass]
}

/**
 * Fetched from the application scope, so callers share one instance rather than a screen-owned
 * one.
 */
fun getGlobalViewModel(): GlobalViewModel {
    return ApplicationScopeViewModelProvider.getApplicationScopeViewModel(GlobalViewModel::class.java)
}

fun getAppVersionVM(): AppVersionVM {
    return ApplicationScopeViewModelProvider.getApplicationScopeViewModel(AppVersionVM::class.java)
}
