/*
 * Names UI actions: which full page to show (loading, success, error or empty), and whether to
 * show or hide the loading dialog.
 */
package com.github.velvevel.core.viewmodel

enum class UIActionValue {
    /**
     * 显示加载页面
     */
    ShowLoadingPage,

    /**
     * 显示加载成功页面
     */
    ShowSuccessPage,

    /**
     * 显示错误页面
     */
    ShowErrorPage,

    /**
     * 显示空的页面
     */
    ShowEmptyPage,

    /**
     *显示加载对话框
     */
    ShowLoadingDialog,

    /**
     * 隐藏加载对话框
     */
    HideLoadingDialog,
    NONE
}
