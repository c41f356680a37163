package com.github.velvevel.core.rxhttp.error

/**
 * 未登录异常
 */
class NotLoginException : Exception()
