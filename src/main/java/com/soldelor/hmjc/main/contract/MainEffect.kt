/*
 * Side effects the main view model is typed to emit; only a bottom-sheet request exists.
 */
package com.soldelor.hmjc.main.contract

sealed class MainEffect {
    data object ShowBottomSheet : MainEffect()
}
