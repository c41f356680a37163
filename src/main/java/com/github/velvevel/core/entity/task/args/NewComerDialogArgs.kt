/*
 * Plain value holder carrying an amount and description, defaulting to zero and empty.
 */
package com.github.velvevel.core.entity.task.args

data class NewComerDialogArgs(
    val amount: Double = 0.0,
    val desc: String = "",
)
