/*
 * Declares an argument-free navigation destination for ExpensesRecordListScreen. Unlike the other
 * destinations here, it does not pass the scope's navigator to its screen.
 */
package com.ramcosta.composedestinations.generated.mine.destinations

import androidx.compose.runtime.Composable
import com.github.velvevel.mine.screen.ExpensesRecordListScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

public object ExpensesRecordListScreenDestination : BaseRoute(), DirectionDestinationSpec {
    override val baseRoute: String = "ExpensesRecordListScreen"

    override val route: String = baseRoute


    /**
     * Returns this, because a destination without arguments is already a complete Direction.
     */
    public operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        ExpensesRecordListScreen()
    }

    /**
     * Gives a fixed, readable name for logs instead of the default object string.
     */
    override fun toString(): String = "ExpensesRecordListScreenDestination"
}
