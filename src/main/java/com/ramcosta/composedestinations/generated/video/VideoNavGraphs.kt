package com.ramcosta.composedestinations.generated.video

import com.ramcosta.composedestinations.generated.video.navgraphs.VideoNavGraph

/**
 * Object containing reference to all your declared [NavGraphSpec].
 */
object VideoNavGraphs {

    /**
     * The module's root graph, exposed under a single stable name.
     */
    val main = VideoNavGraph
}
