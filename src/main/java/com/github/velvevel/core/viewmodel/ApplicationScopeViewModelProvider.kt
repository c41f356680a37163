package com.github.velvevel.core.viewmodel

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
