/*
 * Holds app-wide UI state and changes it through intent and reduce blocks, while one-off events go
 * out as GlobalEffect side effects. At start it watches the first-run flag and posts OpenApp when
 * that flag is false. Agreeing to the opening dialog starts analytics, fetches the ad config and
 * then loads user info, and a logged-out user gets OpenApp at once. Playback calls track the
 * current novel id and whether the play UI shows. The first-run observer is added in initLoad and
 * removed in onCleared, so those two calls pair.
 */
package com.github.velvevel.core.viewmodel

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.github.velvevel.core.entity.UserInfo
import com.github.velvevel.core.entity.isLogin
import com.github.velvevel.core.entity.main.AdAskInfo
import com.github.velvevel.core.entity.main.AdConfigInfo
import com.github.velvevel.core.entity.main.RewardAdUtil
import com.github.velvevel.core.mmkv.ConfigRepository
import com.github.velvevel.core.mmkv.UserRepository
import com.github.velvevel.core.umeng.UmengUtils
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.launch
import rxhttp.BaseRxHttp
import rxhttp.RxHttp
import rxhttp.toFlow

/**
 * App全局ViewModel
 */
class GlobalViewModel : BaseVM<GlobalState, GlobalEffect>(GlobalState()) {

    /**
     * Lazy keeps one Observer instance, so the removeObserver call in onCleared gets the same
     * object that observeForever registered.
     */
    internal val firstRunAppObserver by lazy {
        Observer<Boolean> {
            intent {
                // A true value posts nothing.
                if (!it) {
                    postSideEffect(GlobalEffect.OpenApp)
                }
            }
        }
    }

    override fun initLoad(): Job = intent {
        // observeForever has to be called on the main thread
        viewModelScope.launch(Dispatchers.Main) {
            // observeForever has no lifecycle owner, so the observer stays registered until
            // onCleared removes it.
            ConfigRepository.firstRunApp.observeForever(firstRunAppObserver)
        }
    }

    fun setNavigator(navigator: DestinationsNavigator) = intent {
        reduce {
            state.copy(navigator = navigator)
        }
    }

    /**
     * 选择第一个tab
     */
    fun selectFirstTab() = intent {
        postSideEffect(GlobalEffect.SelectFirstTab)
    }

    fun playStart(chapterId: String?) = intent {
        chapterId?.let {
            // A null id is ignored, and starting the id already in state skips the reduce, so a
            // repeat start changes nothing.
            if (state.novelId != chapterId) {
                reduce {
                    state.copy(novelId = chapterId, playUIVisible = true)
                }
            }
        }
    }

    /**
     * 播放结束
     */
    fun playComplete(chapterId: String) = intent {
        val novelId = state.novelId
        reduce {
            // Resets only when the finished chapter is the one playing. For example, with novelId
            // "12", completing "12" clears it, selects bottom tab 0 and hides the play UI, while
            // completing "7" keeps state. An empty novelId never matches.
            if (novelId.isNotEmpty()
                && novelId == chapterId
            ) {
                state.copy(novelId = "", selectBottomTab = 0, playUIVisible = false)
            } else {
                state
            }
        }
    }

    /**
     * 同意开屏弹框
     */
    fun agreeAppOpen() = intent {
        UmengUtils.initUmeng()
        adConfig()
        // Emits the current state once under a 3-second timeout. onCompletion runs whether the
        // flow ends normally or with an error, so getUserInfo follows either way.
        flow {
            emit(state)
        }
            .timeout(3.seconds)
            .onStart {
            }
            .onEach {
            }
            .onCompletion {
                getUserInfo()
            }
            .flowOn(Dispatchers.Default)
            .launchIn(viewModelScope)
    }

    /**
     * 获取用户信息
     */
    @OptIn(ExperimentalStdlibApi::class)
    fun getUserInfo() = intent {
        // Only a logged-in user is fetched from the server; anyone else goes straight to OpenApp.
        if (UserRepository.userInfo.value.isLogin()) {
            RxHttp.postEncryptForm("v1/user/info")
                .toFlow(BaseRxHttp.wrapResponseParser<UserInfo>(typeOf<UserInfo>().javaType))
                .timeout(3.seconds)
                .onStart {
                }
                .catch {
                    // Catches request failures and the 3-second timeout, handing them to
                    // handleUserInfoError with the intent block as receiver.
                    this@intent.handleUserInfoError(this, it)
                }
                .onEach {
                    this@intent.updateUserInfo(it)
                }
                .launchIn(viewModelScope)
        } else {
            postSideEffect(GlobalEffect.OpenApp)
        }
    }

    fun initKsAdSuccess() = intent { reduce { state.copy(ksADInitSuccess = true) } }

    fun initGDTADSuccess() = intent { reduce { state.copy(gdtADInitSuccess = true) } }

    fun initBaiduAdSuccess() = intent { reduce { state.copy(baiduADInitSuccess = true) } }

    fun initCsjAdSuccess() = intent { reduce { state.copy(csjADInitSuccess = true) } }

    fun initTakuADSuccess() = intent { reduce { state.copy(takuAdInitSuccess = true) } }

    fun tencentPlayerInited() = intent { reduce { state.copy(tencentPlayerInited = true) } }

    @OptIn(ExperimentalStdlibApi::class)
    fun adAsk(type: Int, adStation: Int, status: Int, chapterId: String? = null) {
        RxHttp.postEncryptForm("v1/home/ad-ask")
            .add("type", type)
            .add("ad_station", adStation)
            .add("status", status)
            .add("chapter_id", chapterId)
            .toFlow(BaseRxHttp.wrapResponseParser<AdAskInfo>(typeOf<AdAskInfo>().javaType))
            .onStart {
            }
            .catch {
            }
            .onEach {
                // Type 1 replaces the stored reward list only when the response has entries, then
                // resets RewardAdUtil's list. Type 3 stores the next app-open ad station. Any
                // other type drops the response.
                when (type) {
                    1 -> if (it.rewardAdList.isNotEmpty()) {
                        ConfigRepository.adConfigInfo =
                            ConfigRepository.adConfigInfo.copy(reward = it.rewardAdList)
                        RewardAdUtil.resetRewardAdConfigInfoList()
                    }

                    3 -> ConfigRepository.nextAppOpenAdStation = it.adStation
                }
            }
            .flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun adConfig() {
        // Failures are swallowed by the empty catch, so a failed request leaves the saved ad
        // config as it was; the request runs on IO.
        RxHttp.postEncryptForm("v1/home/ad-config")
            .toFlow(BaseRxHttp.wrapResponseParser<AdConfigInfo>(typeOf<AdConfigInfo>().javaType))
            .onStart {
            }
            .catch {
            }
            .onEach {
                saveAdConfigInfo(it)
            }
            .flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)
    }

    /**
     * 关于第三方广告的初始化
     */
    fun thirdInited() = intent { reduce { state.copy(thirdInited = true) } }

    fun setTopScreen(screen: String): Job = intent {
        reduce {
            state.copy(topScreen = screen)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Pairs with observeForever in initLoad; without this call the observer keeps this
        // ViewModel reachable after it is cleared.
        ConfigRepository.firstRunApp.removeObserver(firstRunAppObserver)
    }
}

/**
 * Every read calls getGlobalViewModel, since this property caches nothing itself.
 */
val globalViewModel: GlobalViewModel get() = getGlobalViewModel()
