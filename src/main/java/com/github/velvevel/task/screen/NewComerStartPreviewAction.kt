/*
 * A no-argument callback that does nothing when invoked; one shared instance serves every caller.
 */
package com.github.velvevel.task.screen

internal data object NewComerStartPreviewAction : Function0<Unit> {
    override fun invoke() = Unit

}
