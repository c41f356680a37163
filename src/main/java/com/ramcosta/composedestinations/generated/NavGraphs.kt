package com.ramcosta.composedestinations.generated

import com.ramcosta.composedestinations.generated.navgraphs.MainNavGraph
import com.ramcosta.composedestinations.generated.navgraphs.TabNavGraph

public object NavGraphs {

	/**
	 * The app's host graph (MainGraph), opened by MainActivity on the splash screen.
	 */
	public val mainRoute = MainNavGraph

	/**
	 * The tab host graph (TabGraph) inside MainScreen.
	 */
	public val tabRoute = TabNavGraph
}
