/*
 * Start-screen state for loading, red package animation and back-press tracking, with every field
 * defaulting to false or zero.
 */
package com.github.velvevel.task.screen.contract

data class NewComerStartState(

    val showLoadingDialog: Boolean = false,

    //红包的开启状态
    val redPackageState: Boolean = false,
    //红包的旋转
    val redPackageAnimRotate: Float = 0f,
    //红包的平移动画
    val redPackageAnimTranDp: Float = 0f,

    //点击back的时间
    val clickBackTime: Long = 0,
    //点击 back的次数
    val clickBackTimes: Int = 0

)
