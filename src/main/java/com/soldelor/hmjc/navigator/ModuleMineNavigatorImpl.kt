/*
 * Implements the mine module's outward navigation. Each request is turned into a generated
 * destination route, and the held NavController navigates to that route.
 */
package com.soldelor.hmjc.navigator

import androidx.navigation.NavController
import com.github.velvevel.mine.router.navigator.ModuleMineExternalNavigator
import com.ramcosta.composedestinations.generated.video.destinations.VideoDetailScreenDestination
import com.ramcosta.composedestinations.generated.video.destinations.WelfareScreenDestination

internal class ModuleMineNavigatorImpl(private val navController: NavController) :
    ModuleMineExternalNavigator {

    override fun navigateToVideoDetail(videoId: String, chapterId: String) {
        // Both ids go into the route unchanged, so the detail screen receives them as its
        // arguments.
        navController.navigate(VideoDetailScreenDestination(videoId, chapterId).route)
    }

    override fun navigateToWelfareCenter(isFromVideoDetail: Boolean) {
        // The flag is encoded into the welfare route as that destination's argument.
        navController.navigate(WelfareScreenDestination(isFromVideoDetail).route)
    }

}
