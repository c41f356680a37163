/*
 * Holds the new-comer dialog's screen state and one-off effects through BaseVM, starting from a
 * default NewComerDialogState; Hilt builds it and passes in a SavedStateHandle.
 */
package com.github.velvevel.task.screen.vm

import androidx.lifecycle.SavedStateHandle
import com.github.velvevel.core.viewmodel.BaseVM
import com.github.velvevel.task.screen.contract.NewComerDialogEffect
import com.github.velvevel.task.screen.contract.NewComerDialogState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class NewComerDialogVM @Inject constructor(
    savedStateHandle: SavedStateHandle,
) : BaseVM<NewComerDialogState, NewComerDialogEffect>(NewComerDialogState()) {


}
