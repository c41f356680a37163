/*
 * Holds the welfare screen's state and runs one per-second loop per instance that counts play
 * seconds while a video plays and requests a video task at every 60th counted second. Data loads
 * post to the withdrawal-info endpoint through RxHttp flows collected in viewModelScope. The first
 * load, a refresh and a background refresh differ only in how they handle start, errors and
 * results. initLoad must run to register the user-info observer and start the loop, and onCleared
 * undoes both.
 */
package com.github.velvevel.common.viewmodel.vm

import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.github.velvevel.common.viewmodel.contract.WelfareEffect
import com.github.velvevel.common.viewmodel.contract.WelfareState
import com.github.velvevel.core.entity.UserInfo
import com.github.velvevel.core.entity.isLogin
import com.github.velvevel.core.entity.video.ReportVideoTaskResultInfo
import com.github.velvevel.core.entity.video.VideoTaskCenterInfo
import com.github.velvevel.core.mmkv.UserRepository
import com.github.velvevel.core.viewmodel.BaseVM
import com.github.velvevel.core.viewmodel.UiAction
import java.io.IOException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.blockingIntent
import rxhttp.BaseRxHttp
import rxhttp.RxHttp
import rxhttp.toFlow

/**
 * 福利页面 ViewModel
 */
@OptIn(ExperimentalStdlibApi::class)
class WelfareVM : BaseVM<WelfareState, WelfareEffect>(
    state = WelfareState(),
) {

    /**
     * Holds the play-second loop once initLoad has started it, so repeated initLoad calls never
     * start a second loop; onCleared cancels it.
     */
    private var timerJob: Job? = null
    /**
     * Report period in counted play seconds, tested by modulo against the incremented counter.
     */
    private val ASK_VIDEO_TASK_INTERVAL_SECONDS = 60L

    companion object {
        /**
         * Length of one loop tick; each tick while playing adds exactly one play second.
         */
        private const val PLAY_TIME_INTERVAL_MS = 1000L
    }

    override fun initLoad() = intent {
        // LiveData 的 observeForever 需要在主线程调用
        viewModelScope.launch(Dispatchers.Main) {
            UserRepository.userInfo.observeForever(userInfoObserver)
        }
        if (timerJob == null) {
            timerJob = launchTimer()
        }
    }

    fun clickRedEnvelope() = intent {
        // Chooses the route from the user info cached in state, which the user-info observer keeps
        // current.
        if (state.userInfo.isLogin()) {
            postSideEffect(WelfareEffect.OpenWelfareCenterScreen)
        } else {
            postSideEffect(WelfareEffect.OpenLoginScreen)
        }
    }

    fun firstLoadData() = intent {
        getData(true)
    }

    fun refreshData() = intent {
        getData(false)
    }

    /**
     * The flow is collected in viewModelScope, so the request keeps running after this intent
     * returns.
     */
    private fun getData(isFirst: Boolean) = intent {
        RxHttp.postEncryptForm("v1/home/withdrawal-info")
            .toFlow(BaseRxHttp.wrapResponseParser<VideoTaskCenterInfo>(typeOf<VideoTaskCenterInfo>().javaType))
            // The first load drives the full-page loading and error states. A refresh only
            // toggles isRefreshing, so the content stays visible.
            .onStart { GetDataCollector(isFirst, this@intent).invoke(this) }
            .catch { ErrorCollector(isFirst, this@intent).invoke(this, it) }
            .onEach { SuccessCollector(this@intent, isFirst).invoke(it) }
            .launchIn(viewModelScope)
    }

    fun resetVM() = intent {
        // Replaces the whole state, so the play counter, the playing flag, the drag offset and the
        // user info all return to their defaults.
        reduce { WelfareState() }
    }

    /**
     * blockingIntent applies the offset before the call returns, so each drag update is in state
     * before the next one arrives.
     */
    fun setDragOffset(offset: Offset) = blockingIntent {
        reduce { state.copy(redOffset = offset) }
    }

    fun startTimer(chapterId: String) = intent {
        this.startTimer(chapterId)
    }

    fun pauseTimer() = intent {
        // Only the flag changes: the loop keeps ticking but stops counting until playback resumes.
        reduce { state.copy(isVideoPlaying = false) }
    }

    private fun launchTimer() = intent {
        delay(PLAY_TIME_INTERVAL_MS)
        while (true) {
            if (state.isVideoPlaying) {
                val newPlaySecond = state.currentPlaySecond + 1

                // 每 60 秒请求一次视频任务
                if (newPlaySecond % ASK_VIDEO_TASK_INTERVAL_SECONDS == 0L) {
                    reportVideoTask()
                }

                reduce {
                    state.copy(currentPlaySecond = state.currentPlaySecond + 1)
                }
            }
            delay(PLAY_TIME_INTERVAL_MS)
        }
    }

    fun updateBalance(balance: Double) = intent {
        this.updateBalance(balance)
    }

    private fun reportVideoTask() = intent {
        RxHttp.postEncryptForm("v1/home/ask-video-task")
            .toFlow(BaseRxHttp.wrapResponseParser<ReportVideoTaskResultInfo>(typeOf<ReportVideoTaskResultInfo>().javaType))
            .retry(3) {
                it is IOException
            }
            .catch {
                // 上报失败时忽略
            }
            .onEach { reportVideoTaskResult(this@WelfareVM, this@intent, it) }
            .launchIn(viewModelScope)
    }

    fun getDataByBack(needReplaceTime: Boolean) = intent {
        RxHttp.postEncryptForm("v1/home/withdrawal-info")
            .toFlow(BaseRxHttp.wrapResponseParser<VideoTaskCenterInfo>(typeOf<VideoTaskCenterInfo>().javaType))
            .catch {
                // 后台刷新失败时忽略
            }
            // With needReplaceTime the server's play seconds replace the local counter, so the
            // next report falls on the server's 60-second boundary.
            .onEach { BackSuccessCollector(this@intent, needReplaceTime).invoke(it) }
            .launchIn(viewModelScope)
    }

    fun receiveVideoTaskReward(index: Int) = intent {
        receiveVideoTaskRewardIntent(this@WelfareVM, index, this)
    }

    override fun onCleared() {
        // Stop the loop first so that no tick runs on a cleared instance.
        timerJob?.cancel()
        super.onCleared()
        // observeForever is not tied to a lifecycle, so without this removal the repository would
        // keep this instance reachable and keep sending it updates.
        UserRepository.userInfo.removeObserver(userInfoObserver)
    }

    /**
     * 监听用户信息变化，同步更新状态
     */
    internal val userInfoObserver: Observer<UserInfo?> by lazy {
        // lazy gives registration and removal the same Observer instance, and removeObserver needs
        // that instance to match.
        Observer<UserInfo?> { info ->
            // LiveData delivers its current value on registration, so initLoad also triggers
            // this load.
            intent { onUserInfoObserved(info, this@WelfareVM) }
        }
    }
}
