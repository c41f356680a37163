/*
 * Fills one ad view with the ad's material and registers that same view as both the ad's container
 * and its only click target.
 */
package com.github.velvevel.common.ad.taku.view

import android.content.Context
import android.view.View
import android.widget.TextView
import com.anythink.nativead.api.ATNativeMaterial
import com.anythink.nativead.api.ATNativePrepareInfo

/**
 * 自渲染广告：把广告素材填入 App 自己的渲染 View，并把它作为广告的展示与点击区域交给 prepare
 */
object SelfRenderViewUtil {

    fun bindSelfRenderView(context: Context, adMaterial: ATNativeMaterial, selfRenderView: View, prepareInfo: ATNativePrepareInfo) {
        // Only a TextView shows the title; any view gets the description as accessibility text.
        if (selfRenderView is TextView) {
            selfRenderView.text = adMaterial.title
        }
        selfRenderView.contentDescription = adMaterial.descriptionText
        prepareInfo.parentView = selfRenderView
        prepareInfo.clickViewList = listOf(selfRenderView)
    }
}
