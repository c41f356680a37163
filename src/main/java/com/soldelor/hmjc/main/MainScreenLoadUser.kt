/*
 * Invoking it asks the global view model to fetch the user info.
 */
package com.soldelor.hmjc.main

import com.github.velvevel.core.viewmodel.globalViewModel

internal object MainScreenLoadUser : () -> Unit {
    override fun invoke() {
        globalViewModel.getUserInfo()
    }
}
