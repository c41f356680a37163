/*
 * Singleton ModuleMineExternalNavigator whose two navigation methods have empty bodies, so calling
 * either does nothing.
 */
package com.github.velvevel.mine.router.navigator

object EmptyModuleMineExternalNavigator: ModuleMineExternalNavigator {
    override fun navigateToWelfareCenter(isFromVideoDetail: Boolean) {
    }
    override fun navigateToVideoDetail(videoId: String, chapterId: String) {

    }
}
