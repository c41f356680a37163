/*
 * Holds the state of the video detail screen and reacts to user actions on it. Each public method
 * wraps its work in intent, which gives access to the current state and to postSideEffect, and
 * most hand that scope to a helper object or function. The purchase paths
 * (confirmChooseUnlockType, buyVideoNeedCheckBalance, bulkPurchase) first check login and balance,
 * then reach buyChapter or buyVideo. buyVideo sends a network request and merges the returned
 * chapters into the chapter list. Two lazily built observers react to the user info and
 * clear-screen values in UserRepository, and onCleared detaches both.
 */
package com.github.velvevel.video.screen.vm

import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import com.blankj.utilcode.util.LogUtils
import com.github.velvevel.core.entity.UserInfo
import com.github.velvevel.core.entity.isLogin
import com.github.velvevel.core.entity.mine.BuyResultInfo
import com.github.velvevel.core.entity.video.VideoChapterDetailInfo
import com.github.velvevel.core.ext.toXmlString
import com.github.velvevel.core.mmkv.UserRepository
import com.github.velvevel.core.util.SoundPlayer
import com.github.velvevel.core.viewmodel.BaseVM
import com.github.velvevel.video.R
import com.github.velvevel.video.screen.contract.VideoDetailEffect
import com.github.velvevel.video.screen.contract.VideoDetailState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import rxhttp.RxHttp
import rxhttp.toFlow
import rxhttp.toFlowResponse

class VideoDetailVM : BaseVM<VideoDetailState, VideoDetailEffect>(VideoDetailState()) {

    /**
     * Lazy creation keeps a single Observer instance, so the object passed to removeObserver in
     * onCleared is the same one that was created here.
     */
    internal val userInfoObserver: androidx.lifecycle.Observer<UserInfo?> by lazy {
        androidx.lifecycle.Observer { userInfo ->
            intent {
                UserInfoChangeIntent(userInfo, this@VideoDetailVM)(this)
            }
        }
    }

    internal val clearScreenObserver: androidx.lifecycle.Observer<Boolean> by lazy {
        androidx.lifecycle.Observer { clearScreen ->
            intent {
                ClearScreenIntent(clearScreen)(this)
            }
        }
    }

    /**
     * Launched in viewModelScope on Dispatchers.Main, so this setup is cancelled together with the
     * ViewModel.
     */
    override fun initLoad() = intent {
        viewModelScope.launch(Dispatchers.Main) {
            observeUserAndClearScreen(this@VideoDetailVM)
        }
    }

    /**
     * 根据视频ID，获取对应的章节信息
     */
    fun getData(videoId: String, chapterId: String) = intent {
        getDataIntent(this@VideoDetailVM, videoId, chapterId)
    }

    /**
     * 检查锁定状态
     */
    internal fun checkLockState(index: Int) = intent {
        CheckLockStateIntent(index, this@VideoDetailVM)(this)
    }

    /**
     * 根据index，获取对应的章节 视流URL
     */
    internal fun getUrl(index: Int) = intent {
        checkChapterUrl(index, this@VideoDetailVM)
    }

    /**
     * 根据章节ID，获取对应的章节播放地址
     */
    internal fun getUrl(chapterId: String) = intent {
        getUrlIntent(chapterId, this@VideoDetailVM)
    }

    /**
     * 页面切换
     */
    fun pageChanged(index: Int) = intent {
        pageChanged(index, this@VideoDetailVM)
    }

    /**
     * 切换点赞状态
     */
    fun switchLike(index: Int) = intent {
        SwitchLikeIntent(index, this@VideoDetailVM)(this)
    }

    /**
     * Overload that takes an already updated chapter object rather than a list position.
     */
    internal fun switchLike(chapterInfo: VideoChapterDetailInfo) = intent {
        ChapterLikeUpdate(chapterInfo)(this)
    }

    /**
     * 切换收藏状态
     */
    fun switchCollect(index: Int) = intent {
        SwitchCollectAction(index, this@VideoDetailVM)(this)
    }

    internal fun switchCollect(chapterInfo: VideoChapterDetailInfo) = intent {
        SwitchCollectUpdate(chapterInfo)(this)
    }

    /**
     * 切换清屏状态
     */
    fun switchClearScreen() = intent {
        SwitchClearScreenAction()(this)
    }

    /**
     * 点击章节列表中指定章节
     */
    fun clickChapter(chapterId: String) = intent {
        // The unlock-type dialog is hidden before the lookup, so it closes even when the chapter
        // is not found.
        postSideEffect(VideoDetailEffect.HideChooseUnlockTypeDialog)
        val index = state.totalList.indexOfFirst { it.id == chapterId }
        // indexOfFirst gives -1 for an unknown ID, and getOrNull(-1) is null, so nothing more
        // happens in that case.
        val chapterInfo = state.totalList.getOrNull(index) ?: return@intent
        // For a locked chapter the chapter list dialog stays open and the lock check runs;
        // otherwise the dialog closes and the pager moves to that index.
        if (chapterInfo.isLocked) {
            checkLockState(index)
        } else {
            postSideEffect(VideoDetailEffect.HideChooseChapterDialog)
            pageChanged(index)
        }
    }

    fun hideChooseUnlockTypeDialog() = intent {
        this.hideChooseUnlockTypeDialog()
    }

    fun showChooseChapterDialog() = intent {
        ShowChooseChapterDialogAction()(this)
    }

    /**
     * 检查章节的广告解锁状态
     */
    internal fun checkAdUnlock(chapterId: String) = intent {
        checkAdUnlock(this, this@VideoDetailVM, chapterId)
    }

    /**
     * 解锁方式：点击播放后，选择解锁类型，并执行确认按钮的逻辑
     */
    fun confirmChooseUnlockType(chapterId: String) = intent {
        // A user who is not logged in is sent to login and no unlock type is acted on.
        if (!state.userInfo.isLogin()) {
            postSideEffect(VideoDetailEffect.OpenLogin)
        } else {
            changeUnlockType()
            // 1：广告解锁，2：购买单章，3：购买整部
            val tempChosenUnlockType = state.tempChosenUnlockType
            // Type values other than 1, 2 or 3 fall through and nothing happens.
            if (tempChosenUnlockType == 1) {
                playRewardAd(chapterId)
                return@intent
            }
            if (tempChosenUnlockType == 2) {
                // If the chapter is missing or has no price, needToPay is 0.0 and the purchase
                // goes ahead. A balance equal to the price counts as enough. For example, balance
                // 5.0 and price 8.0 clears the unlock type, shows a toast and opens recharge for
                // 8.0.
                val chapterInfo = state.chapterList.find { it.id == chapterId }
                val needToPay = chapterInfo?.price ?: 0.0
                val balance = state.userInfo?.diamond ?: 0.0
                if (balance >= needToPay) {
                    buyChapter(listOf(chapterId))
                } else {
                    clearUnlockType()
                    postSideEffect(VideoDetailEffect.Toast(toXmlString(R.string.video_insufficient_balance)))
                    postSideEffect(VideoDetailEffect.ShowRechargeDialog(needToPay))
                }
                return@intent
            }

            if (tempChosenUnlockType == 3) {
                val balance = state.userInfo?.diamond ?: 0.0
                // The whole-video price comes from videoInfo, not from the chapters.
                val needToPay = state.videoInfo?.price ?: 0.0
                if (balance >= needToPay) {
                    buyVideo()
                } else {
                    clearUnlockType()
                    postSideEffect(VideoDetailEffect.Toast(toXmlString(R.string.video_insufficient_balance)))
                    postSideEffect(VideoDetailEffect.ShowRechargeDialog(needToPay))
                }
                return@intent
            }
        }
    }

    /**
     * 购买章节
     */
    internal fun buyChapter(chapterIdList: List<String>, fromBulkPurchase: Boolean = false) = intent {
        this.buyChapter(chapterIdList, this@VideoDetailVM, fromBulkPurchase)
    }

    /**
     * 检查余额后购买整部视频，余额不足时弹出充值
     */
    fun buyVideoNeedCheckBalance() = intent {
        // Unlike confirmChooseUnlockType, this path leaves the chosen unlock type unchanged when
        // the balance is too low.
        if (!state.userInfo.isLogin()) {
            postSideEffect(VideoDetailEffect.OpenLogin)
        } else {
            val balance = state.userInfo?.diamond ?: 0.0
            val needToPay = state.videoInfo?.price ?: 0.0
            if (balance >= needToPay) {
                buyVideo()
            } else {
                postSideEffect(VideoDetailEffect.Toast(toXmlString(R.string.video_insufficient_balance)))
                postSideEffect(VideoDetailEffect.ShowRechargeDialog(needToPay))
            }
        }
    }

    /**
     * 批量购买按钮点击
     */
    fun clickBulkPurchase() = intent {
        ClickBulkPurchaseIntent()(this)
    }

    /**
     * 购买整部视频
     */
    fun buyVideo() = intent {
        // state.videoInfo must already be loaded, because the !! throws otherwise. The request
        // uses type 1 and auto_buy 0.
        BuyResultFlow(RxHttp.postEncryptForm("v1/user/buy")
            .add("id", state.videoInfo!!.id)
            .add("type", 1)
            .add("auto_buy", 0)
            .toFlowResponse<BuyResultInfo>()
            .map { buyVideoResultInfo ->
                val bigGodVip = UserRepository.userInfo.value?.isVip
                buyVideoResultInfo.dataList.forEach {
                    it.bigGodVip = bigGodVip
                }
                // When the video is not marked locked (false or null), the server list is returned
                // as it is.
                if (state.videoInfo?.isLocked != true) {
                    return@map buyVideoResultInfo
                }
                // Locked chapters are swapped for the returned entry with the same ID, and the
                // local order is kept. With local [A open, B locked, C locked] and a response of
                // [B', C'], the result is [A, B', C']. If C' is absent, C stays.
                val dict = buyVideoResultInfo.dataList.associateBy { it.id }
                val finalChapterList = state.chapterList.map { chapterInfo ->
                    if (chapterInfo.isLocked) {
                        dict[chapterInfo.id] ?: chapterInfo
                    } else {
                        chapterInfo
                    }
                }
                buyVideoResultInfo.copy(dataList = finalChapterList)
            }, this)
            .onStart { this@intent.showBuyVideoLoading() }
            .catch { BuyVideoErrorHandler(this@intent)(this, it) }
            .onEach { ChooseChapterHandler(this@intent, this@VideoDetailVM)() }
            .launchIn(viewModelScope)
    }

    /**
     * 改变解锁方式
     */
    private fun changeUnlockType() = intent {
        UnlockTypeSyncHandler()(this)
    }

    /**
     * 清除解锁类型
     */
    internal fun clearUnlockType() = intent {
        ClearUnlockTypeIntent()(this)
    }

    /**
     * 切换临时选择的解锁类型：广告、单章、整部
     */
    fun changeTempUnlockType(unlockType: Int) = intent {
        ChangeTempUnlockTypeHandler(unlockType)(this)
    }

    /**
     * 播放激励广告
     *
     * @param chapterId 要解锁的章节ID
     */
    fun playRewardAd(chapterId: String) = intent {
        PlayRewardAdAction(chapterId, this@VideoDetailVM)(this)
    }

    /**
     * 广告解锁章节
     */
    fun adUnlock(chapterId: String) = intent {
        AdUnlockBlock(chapterId, this@VideoDetailVM)(this)
    }

    fun setNavStackList(list: MutableList<NavBackStackEntry>) = intent {
        SetNavStackListAction(list)(this)
    }

    fun showLoadingDialog() = intent {
        ShowLoadingDialogAction()(this)
    }

    fun hideLoadingDialog() = intent {
        this.hideLoadingDialog()
    }

    fun resetVM() = intent {
        ResetVmAction()(this)
    }

    fun bulkPurchaseChooseOne(index: Int) = intent {
        BulkPurchaseChooseOneBlock(index)(this)
    }

    fun bulkPurchaseChooseAll() = intent {
        BulkPurchaseChooseAllBlock()(this)
    }

    fun bulkPurchase() = intent {
        // The total count must be positive before any balance check.
        if (state.bulkPurchaseTotalChooseCount <= 0) {
            postSideEffect(VideoDetailEffect.Toast(toXmlString(R.string.video_please_first_choose_purchase_chapter)))
            return@intent
        }
        val balance = state.userInfo?.diamond ?: 0.0
        // Here a balance equal to the total is treated as too low. For example, balance 10.0 with
        // a total of 10.0 opens recharge for 10.0.
        if (balance <= state.bulkPurchaseTotalChooseAmount) {
            postSideEffect(VideoDetailEffect.Toast(toXmlString(R.string.video_insufficient_balance)))
            postSideEffect(VideoDetailEffect.ShowRechargeDialog(state.bulkPurchaseTotalChooseAmount))
            return@intent
        }

        // Chapters that are chosen but already unlocked are left out of the contiguity check.
        val chooseList = state.chapterList.filter {
            it.isChosen && it.isLocked
        }
        // 只能从第一个未解锁章节开始连续购买，不能跳集
        val isSkip = !isNewListConsecutiveStartAtFirstUnlocked(
            chapterList = state.chapterList,
            chooseList = chooseList
        )
        LogUtils.e("isSkip==>${isSkip}")
        if (isSkip) {
            postSideEffect(VideoDetailEffect.Toast(toXmlString(R.string.video_can_not_skip_set_to_unlock)))
            return@intent
        }

        // The list is built in chapterList order, so the IDs are sent in display order rather than
        // by sort.
        val finalCollection = state.chapterList.filter {
            it.isLocked && it.isChosen
        }
        buyChapter(finalCollection.map { it.id }, fromBulkPurchase = true)
    }

    fun clearBulkPurchaseData() = intent {
        ClearBulkPurchaseIntent()(this)
    }

    /**
     * Releases the shared sound player and detaches both observers by the same instances built
     * lazily above.
     */
    override fun onCleared() {
        SoundPlayer.instance.release()
        UserRepository.userInfo.removeObserver(userInfoObserver)
        UserRepository.clearScreen.removeObserver(clearScreenObserver)
        super.onCleared()
    }

    /**
     * 选中的章节是否从第一个未解锁章节开始且连续
     */
    private fun isNewListConsecutiveStartAtFirstUnlocked(
        chapterList: List<VideoChapterDetailInfo>,
        chooseList: List<VideoChapterDetailInfo>
    ): Boolean {
        // An empty chapter list or an empty selection counts as not consecutive, so bulkPurchase
        // reports a skip.
        if (chapterList.isEmpty() || chooseList.isEmpty()) {
            return false
        }
        // Both lists are ordered by sort, so positions line up even when chapterList is not stored
        // in that order.
        val lockedList = chapterList.filter { it.isLocked }.sortedBy { it.sort }
        val sortedChooseList = chooseList.sortedBy { it.sort }
        if (lockedList.first().id != sortedChooseList.first().id) {
            return false
        }
        // Every chosen chapter must equal the locked chapter at the same position. Take locked
        // sorts 3,4,5,6: choosing 3,4 passes, choosing 3,5 fails at index 1 (4 against 5), and
        // choosing 4,5 fails at the first check. The caller passes only locked chapters, so the
        // selection is never longer than lockedList.
        sortedChooseList.forEachIndexed { index, chapterInfo ->
            if (lockedList[index].id != chapterInfo.id) {
                return false
            }
        }
        return true
    }
}
