/*
 * Exposes SquareNavGraph under the name main for callers of SquareNavGraphs.
 */
package com.ramcosta.composedestinations.generated.square

import com.ramcosta.composedestinations.generated.square.navgraphs.SquareNavGraph

object SquareNavGraphs {

    val main = SquareNavGraph
}
