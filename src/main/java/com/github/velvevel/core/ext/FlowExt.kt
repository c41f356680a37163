/*
 * Counts down once per second from the receiver to zero on a flow launched in the given scope.
 * onTick gets each value, and onFinish runs only after a normal end.
 */
package com.github.velvevel.core.ext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

/**
 * 流实现倒计时效果
 * @receiver 总时间
 * @param scope 协程作用域
 * @param onTick 计时期间回调,返回当前时间
 * @param onFinish 计时完成后回调
 */
fun Long.countDownByFlow(
    scope: CoroutineScope,
    onTick: (Long) -> Unit,
    onFinish: (() -> Unit)? = null
): Job {
    return flow {
        // A receiver of 3 emits 3, 2, 1, 0 over about three seconds. A negative receiver emits
        // nothing and finishes at once.
        for (i in this@countDownByFlow downTo 0) {
            emit(i)
            // There is no delay after 0, so onFinish follows the last tick directly.
            if (i != 0L) {
                delay(1000)
            }
        }
    }
        .flowOn(Dispatchers.Main)
        .onEach {
            onTick.invoke(it)
        }
        .onCompletion {
            // The cause is null only on normal completion, so cancelling the returned Job skips
            // onFinish.
            if (it == null) {
                onFinish?.invoke()
            }
        }
        .launchIn(scope)
}


/**
 * 流实现倒计时效果
 * @receiver 总时间
 * @param scope 协程作用域
 * @param onTick 计时期间回调,返回当前时间
 * @param onFinish 计时完成后回调
 */
fun Int.countDownByFlow(
    scope: CoroutineScope,
    onTick: (Int) -> Unit,
    onFinish: (() -> Unit)? = null
): Job {
    // Int version of the same countdown.
    return flow {
        for (i in this@countDownByFlow downTo 0) {
            emit(i)
            if (i != 0) {
                delay(1000)
            }
        }
    }
        .flowOn(Dispatchers.Main)
        .onEach {
            onTick.invoke(it)
        }
        .onCompletion {
            if (it == null) {
                onFinish?.invoke()
            }
        }
        .launchIn(scope)
}
