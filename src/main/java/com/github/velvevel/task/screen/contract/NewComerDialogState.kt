/*
 * Dialog state whose args default to null until they are supplied.
 */
package com.github.velvevel.task.screen.contract

import com.github.velvevel.core.entity.task.args.NewComerDialogArgs

data class NewComerDialogState(
    val newComerDialogArgs: NewComerDialogArgs? = null
)
