/*
 * Exposes MineNavGraph under the property name main.
 */
package com.ramcosta.composedestinations.generated.mine

import com.ramcosta.composedestinations.generated.mine.navgraphs.MineNavGraph

public object MineNavGraphs {

	public val main = MineNavGraph
}
