/*
 * Plays one short video inside a pager page using a Tencent VOD player, and shows a cover or
 * shimmer placeholder until frames arrive, a tap-to-pause icon, a seek bar and a bottom loading
 * bar. One TXVodPlayer is built per composition, and its listener turns player event codes into
 * Compose state: playerState, prepared, showCover, showBottomLoading and the progress counters.
 * That state, together with needPause, pageShow and the pager's selected index, drives several
 * effects and the AndroidView update block, which pause, resume or start the player. A lifecycle
 * observer sets pageShow and the window's secure flag, and playback resumes only on the page whose
 * index equals the pager selection.
 */
package com.github.velvevel.video.composable

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ProgressBar
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import coil.compose.SubcomposeAsyncImage
import com.blankj.utilcode.util.CacheMemoryUtils
import com.github.velvevel.common.di.getLocalActivity
import com.github.velvevel.core.composables.noRippleClickable
import com.github.velvevel.core.entity.video.VideoUrlInfo
import com.github.velvevel.video.R
import com.lt.compose_views.compose_pager.ComposePagerState
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXPlayInfoParams
import com.tencent.rtmp.TXVodPlayConfig
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import com.valentinilk.shimmer.LocalShimmerTheme
import com.valentinilk.shimmer.Shimmer
import com.valentinilk.shimmer.ShimmerBounds
import com.valentinilk.shimmer.rememberShimmer
import com.valentinilk.shimmer.shimmer
import com.valentinilk.shimmer.shimmerSpec

// Tencent Cloud VOD app id (placeholder)
private const val appId: Int = 0

/**
 * Starts from a direct URL when one exists, and otherwise from appId, fileId and tencentToken.
 * When urlInfo has neither, nothing is started and the player stays idle.
 */
fun TXVodPlayer.startPlayer(urlInfo: VideoUrlInfo) {
    if (urlInfo.hasUrl()) {
        startVodPlay(urlInfo.url)
    } else if (urlInfo.hasEncryptData()) {
        startVodPlay(TXPlayInfoParams(appId, urlInfo.fileId, urlInfo.tencentToken))
    }
}

/**
 * Callers pass index and pagerState so the player can tell whether its page is the selected one.
 * needPause lets the host hold playback whatever the selection. onVideoPause and onVideoResume
 * report each pause or resume decision, and resume also passes the chapterId.
 */
@Composable
fun ShortVideoPlayer(
    index: Int,
    chapterId: String,
    pagerState: ComposePagerState,
    urlInfo: VideoUrlInfo,
    cover: String? = null,
    playOnceComplete: (() -> Unit)? = null,
    playerStarted: (() -> Unit)? = null,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    needPause: Boolean = false,
    onVideoPause: (() -> Unit)? = null,
    onVideoResume: ((String) -> Unit)? = null
) {
    // 页面是否显示
    var pageShow by remember { mutableStateOf(false) }
    // 视频是否加载完成
    var prepared by remember { mutableStateOf(false) }
    // 视频状态
    var playerState by remember { mutableStateOf(PlayerState.INIT) }
    // 当前播放时间
    var currentDuration = remember { mutableIntStateOf(0) }
    // 总播放时间
    var totalDuration = remember { mutableIntStateOf(0) }
    // 是否显示封面
    var showCover by remember { mutableStateOf(false) }
    // 是否显示底部加载
    var showBottomLoading by remember { mutableStateOf(false) }

    val context = LocalContext.current

    // The lifecycle observer below uses this activity to add or clear FLAG_SECURE on its window.
    var activity = getLocalActivity()

    // 腾讯云播放器
    var vodPlayer by remember {
        // remember has no keys, so the player and its listener are built only once. The listener
        // keeps the chapterId and callbacks from the first composition even if later calls pass
        // different ones.
        mutableStateOf(
            TXVodPlayer(context).apply {
                // 设置循环播放
                setLoop(true)
                // Each handled event code only updates Compose state or calls callbacks, and codes
                // not listed here are ignored. The effects and the update block then act on the
                // new state.
                setVodListener(object : ITXVodPlayListener {
                    override fun onPlayEvent(player: TXVodPlayer?, event: Int, param: Bundle?) {
                        when (event) {
                            -2301 -> {
                                // Setting PAUSE here makes the playerState effect call pause and
                                // onVideoPause.
                                playerState = PlayerState.PAUSE
                            }
                            2033 -> {
                                showCover = false
                            }
                            6001 -> {
                                // The played-chapter set is stored in the process-wide
                                // CacheMemoryUtils under playedChapterIdList. It is read, extended
                                // with chapterId and written back, and only when an onVideoResume
                                // callback was given. Because it is a set, replaying a chapter
                                // adds it once.
                                if (onVideoResume != null) {
                                    val playedChapterIdList =
                                        CacheMemoryUtils.getInstance()
                                            .get<MutableSet<String>>("playedChapterIdList", mutableSetOf())
                                    playedChapterIdList.add(chapterId)
                                    CacheMemoryUtils.getInstance().put("playedChapterIdList", playedChapterIdList)
                                }


                                // playOnceComplete and onVideoPause fire for this event even when
                                // the chapter is not recorded.
                                playOnceComplete?.invoke()

                                onVideoPause?.invoke()
                            }
                            2007 -> {
                                // This event shows the bottom loading bar and reports a pause.
                                // Event 2014 hides the bar again.
                                playerState = PlayerState.LOADING
                                showBottomLoading = true
                                onVideoPause?.invoke()
                            }
                            2013 -> {
                                // Once prepared is true, the needPause effect and the update block
                                // call resume instead of starting from urlInfo again.
                                prepared = true
                                playerState = PlayerState.PLAYING
                            }
                            2014 -> {
                                showBottomLoading = false
                            }
                            2003 -> {
                                // This is the only event that calls playerStarted.
                                playerState = PlayerState.PLAYING
                                showCover = false
                                playerStarted?.invoke()
                            }
                            2004 -> {
                                showCover = false
                                playerState = PlayerState.PLAYING
                            }

                            2005 -> {
                                if (param != null) {
                                    // Progress arrives in milliseconds and feeds the seek bar's
                                    // update. For example, 15000 of 60000 ms draws the bar at
                                    // 0.25.
                                    currentDuration.intValue =
                                        param.getInt("EVT_PLAY_PROGRESS_MS")
                                    totalDuration.intValue =
                                        param.getInt("EVT_PLAY_DURATION_MS")
                                }
                            }

                            2006 -> {
                                // END is neither PAUSE nor PLAYING, so the playerState effect does
                                // nothing for it.
                                playerState = PlayerState.END
                                onVideoPause?.invoke()
                            }
                        }
                    }

                    override fun onNetStatus(player: TXVodPlayer?, param: Bundle?) {
                    }
                })
                // The config is applied while the player is built, so every later startPlayer call
                // uses it.
                val vodPlayConfig = TXVodPlayConfig()
                // 最大预加载大小
                vodPlayConfig.setMaxPreloadSize(2f)
                // 最大缓冲区大小
                vodPlayConfig.setMaxBufferSize(2f)
                // 最大重试次数
                vodPlayConfig.setConnectRetryCount(3)

                setConfig(vodPlayConfig)
            })
    }

    // Reruns when urlInfo, pageShow or the index/selection key changes. Only the shown, selected
    // page reports anything, and it reports a pause when urlInfo cannot play.
    LaunchedEffect(urlInfo, "${index}-${pagerState.currSelectIndexState}", pageShow) {
        if (pageShow && (index == pagerState.currSelectIndex)) {
            if (!urlInfo.canPlay()) {
                onVideoPause?.invoke()
            } else {
                onVideoResume?.invoke(chapterId)
            }
        }
    }

    // When needPause becomes true, the player pauses at once. When it becomes false, the player
    // starts from urlInfo if nothing is prepared yet, and otherwise resumes only on the selected
    // page.
    LaunchedEffect(needPause) {
        if (needPause) {
            vodPlayer.pause()
            playerState = PlayerState.PAUSE
        } else {
            if (!prepared) {
                vodPlayer.pause()
                vodPlayer.startPlayer(urlInfo)
            } else if (index == pagerState.currSelectIndex) {
                vodPlayer.resume()
                playerState = PlayerState.PLAYING
            }
        }
    }


    // 初始化 shimmer
    val shimmer = rememberShimmer(
        ShimmerBounds.View,
        LocalShimmerTheme.current.copy(
            animationSpec = infiniteRepeatable(
                animation = shimmerSpec(1200, 0, LinearEasing),
                repeatMode = RepeatMode.Restart
            )
        )
    )

    // The outer box is bottom-aligned, so the video area fills it and the seek bar and loading bar
    // sit at the bottom edge.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomCenter
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // The video view exists only when urlInfo can play. Otherwise only the cover below is
            // drawn. Creating the view sets showCover, so the cover hides the empty surface until
            // a listener event clears it. onReset stops playback but keeps the last frame.
            // onRelease stops, clears the frame and destroys the view. The update block reads
            // needPause, pageShow, playerState, prepared and the selected index, so it reruns when
            // any of them changes. It always pauses first and then decides.
            if (urlInfo.canPlay()) {
                AndroidView(
                    factory = {
                        showCover = true
                        TXCloudVideoView(it)
                    },
                    modifier = Modifier
                        .fillMaxSize()
                        .noRippleClickable(enabled = true, onClick = {
                            // 点击切换暂停/播放
                            playerState = if (playerState == PlayerState.PAUSE) {
                                // Tapping from PAUSE gives PLAYING. From any other state,
                                // including LOADING or END, it gives PAUSE. The playerState effect
                                // turns that into a player call.
                                PlayerState.PLAYING
                            } else {
                                PlayerState.PAUSE
                            }
                        }),
                    onReset = {
                        vodPlayer.stopPlay(false) // true 是清除最后一帧画面
                        showCover = true
                    },
                    onRelease = { videoView ->
                        showCover = false
                        playerState = PlayerState.INIT
                        vodPlayer.stopPlay(true) // true 是清除最后一帧画面
                        videoView.onDestroy()
                    },
                    update = { view ->
                        vodPlayer.pause()
                        if (pagerState.currSelectIndexState.value == index) {
                            // On the selected page, a host-requested pause overrides everything
                            // else.
                            if (needPause) {
                                playerState = PlayerState.PAUSE
                            } else {
                                if (pageShow) {
                                    // The view is reattached only while playing or loading. The
                                    // player resumes if the stream is prepared, and otherwise
                                    // starts from urlInfo on this view.
                                    if (playerState == PlayerState.PLAYING || playerState == PlayerState.LOADING) {
                                        view.removeVideoView()
                                        vodPlayer.setPlayerView(view)
                                        if (prepared) {
                                            vodPlayer.resume()
                                        } else {
                                            vodPlayer.setPlayerView(view)
                                            vodPlayer.pause()
                                            vodPlayer.startPlayer(urlInfo)
                                        }
                                    } else {
                                        vodPlayer.pause()
                                    }

                                } else {
                                    // The page is selected but the screen is not resumed, so it
                                    // stays paused. The PAUSE state also makes the playerState
                                    // effect report onVideoPause.
                                    vodPlayer.pause()
                                    playerState = PlayerState.PAUSE
                                }
                            }

                        } else {
                            // Pages that are not selected never play. When shown and not yet
                            // prepared, they bind the view and start loading with autoplay off, so
                            // the stream loads without playing until the user swipes to it.
                            if (needPause) {
                                vodPlayer.pause()
                            } else {

                                if (pageShow) {
                                    if (prepared) {
                                        vodPlayer.pause()
                                    } else {
                                        showCover = true
                                        vodPlayer.setPlayerView(view)
                                        prepared = false
                                        vodPlayer.setAutoPlay(false)
                                        vodPlayer.pause()
                                        vodPlayer.startPlayer(urlInfo)
                                    }
                                } else {
                                    vodPlayer.pause()
                                }
                            }
                        }
                    }
                )

                // The pause icon is centred over the video only in the PAUSE state.
                if (playerState == PlayerState.PAUSE) {
                    Image(
                        painter = painterResource(R.drawable.video_ic_video_pause),
                        contentDescription = null,
                        modifier = Modifier.size(37.dp),
                        contentScale = ContentScale.Fit
                    )
                }
            }



            // The cover also stands in when urlInfo cannot play. Both the loading and error slots
            // show the shimmer placeholder, so a cover that fails to load keeps showing the
            // placeholder.
            if (showCover || !urlInfo.canPlay()) {
                SubcomposeAsyncImage(
                    model = cover,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    loading = {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            VideoCenterLoadingView(shimmer)
                        }
                    },
                    error = {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            VideoCenterLoadingView(shimmer)
                        }
                    },
                    contentScale = ContentScale.Crop
                )
            }
        }

        // The seek bar shows current over total progress. A seek to 0.5 with a total of 60000 ms
        // computes 0.5 × 60000 / 1000 = 30.
        if (urlInfo.canPlay()) {
            AndroidView(factory = {
                val view =
                    LayoutInflater.from(it).inflate(R.layout.layout_seekbar, null, false)
                        .findViewById<VideoSeekBar>(R.id.seek_bar)
                view.setListener(object : VideoSeekBar.VideoSeekListener {
                    override fun onSeek(progress: Float) {
                        // 按进度跳转，单位秒
                        vodPlayer.seek(progress * totalDuration.intValue / 1000f)
                    }
                })
                view
            }, modifier = Modifier
                .fillMaxWidth()
                .height(18.dp)
                .padding(horizontal = 10.dp),
                onReset = { },
                onRelease = { },
                update = {
                    // 更新进度条
                    it.setAllProgress(currentDuration.intValue / totalDuration.intValue.toFloat())
                })

            // The indeterminate bar stays visible from event 2007 until event 2014.
            if (showBottomLoading) {
                AndroidView(
                    factory = {
                        ProgressBar(it, null, android.R.attr.progressBarStyleHorizontal).apply {
                            isIndeterminate = true
                        }
                    },
                    modifier = Modifier.fillMaxWidth().height(2.dp)
                )
            }
        }
    }

    // Runs after every successful composition. It pauses again when needPause is set or when this
    // page is not the selected one, whatever the update block or a lifecycle resume did.
    SideEffect {
        if (needPause) {
            vodPlayer.pause()
        }
        if (index != pagerState.currSelectIndex) {
            vodPlayer.pause()
        }
    }


    // The observer is registered again whenever lifecycleOwner changes, and onDispose removes the
    // old one, so one observer drives this player at a time.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                // Leaving the foreground pauses the player, marks the page hidden and clears
                // FLAG_SECURE.
                Lifecycle.Event.ON_PAUSE -> {
                    vodPlayer.pause()
                    playerState = PlayerState.PAUSE
                    pageShow = false
                    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                }

                Lifecycle.Event.ON_RESUME -> {
                    // resume is called here on every page. The recomposition triggered by pageShow
                    // then runs the SideEffect, which pauses again pages that are not selected or
                    // are told to pause.
                    vodPlayer.resume()
                    playerState = PlayerState.PLAYING
                    pageShow = true
                    activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                }

                else -> {}
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }



    // 进行一些控制
    LaunchedEffect(playerState) {
        // This effect turns playerState into player calls. PAUSE pauses and reports a pause.
        // PLAYING resumes and reports the chapterId only for the selected, shown page with
        // playable urlInfo. Otherwise it reports a pause.
        if (playerState == PlayerState.PAUSE) {
            vodPlayer.pause()
            onVideoPause?.invoke()
        } else if (playerState == PlayerState.PLAYING) {
            if (pagerState.currSelectIndex == index && pageShow) {
                if (urlInfo.canPlay()) {
                    vodPlayer.resume()
                    onVideoResume?.invoke(chapterId)
                } else {
                    onVideoPause?.invoke()
                }

            }
        }

    }

}

/**
 * Draws the loading image 124 dp wide at a fixed aspect ratio, which makes it about 124 / 2.474556
 * ≈ 50 dp tall. It animates with the shimmer passed in by the caller, which the player sets to a
 * 1200 ms linear sweep that restarts.
 */
@Composable
fun VideoCenterLoadingView(shimmer: Shimmer) {
    Image(
        painter = painterResource(R.drawable.video_ic_video_loading),
        contentDescription = null,
        modifier = Modifier
            .width(124.dp)
            .aspectRatio(2.474556f)
            .shimmer(shimmer),
        contentScale = ContentScale.Fit
    )
}

/**
 * ORs FLAG_KEEP_SCREEN_ON into the window flags and assigns the attributes back so the window
 * applies the change. Other flag bits are kept.
 */
fun keepScreenOn(activity: Activity) {
    val flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
    activity.window.attributes = activity.window.attributes.also { it.flags = it.flags or flags }
}

/**
 * ANDs the flags with the inverse of that bit, so only the keep-screen-on bit is cleared.
 * Assigning the attributes back makes the window apply it.
 */
fun keepScreenOff(activity: Activity) {
    val flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
    activity.window.attributes = activity.window.attributes.also { it.flags = it.flags and flags.inv() }
}
