/*
 * Defines the effects a screen can be told to perform: showing dialogs, navigating, playing an ad
 * or animation, or showing a toast. Since the class is sealed, a when over it can cover every case
 * without an else branch.
 */
package com.github.velvevel.common.viewmodel.contract

sealed class ActBaseEffect {
    data object TaskSuccessReceiveRewardSuccess: ActBaseEffect()
    data object OpenInviteTaskHomeScreen: ActBaseEffect()
    data object ShowTaskCompleteDialog: ActBaseEffect()
    data object ShowInviteNewComerTaskDialog: ActBaseEffect()
    data object ShowInviteTaskFirstDialog: ActBaseEffect()
    data object ShowOtherTaskDialog: ActBaseEffect()
    data object ShowAllTaskCompleteDialog: ActBaseEffect()
    data object TaskExpired: ActBaseEffect()
    data object ShowRewardAd : ActBaseEffect()
    data object ShowOpenRedPackageAnim: ActBaseEffect()
    data object  ToVideoScreen: ActBaseEffect()
    data object ToRankScreen: ActBaseEffect()
    /**
     * The only effect that carries data; every other case is a singleton object.
     */
    data class  Toast(val text: String) : ActBaseEffect()
}
