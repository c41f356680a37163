// Stand-in support shared by the ad SDK stand-ins in stubs/ (GDT com.qq.e, Kuaishou com.kwad.sdk.api,
// CSJ com.bytedance.sdk.openadsdk, Baidu com.baidu.mobads.sdk.api, Taku com.anythink): the main-looper clock
// their callbacks run on and the plain labelled placeholder shown where an ad's view goes. No network.
package standin

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

object AdStandIn {
    /** How long a splash ad stays up and a reward video plays. */
    const val SPLASH_MS = 3_000L
    const val REWARD_MS = 5_000L

    /** The code a stand-in reports when a load is asked of an SDK that was not initialised and started. */
    const val NOT_STARTED = -1
    const val NOT_STARTED_MSG = "ad SDK not initialised"

    private val main = Handler(Looper.getMainLooper())

    /** Runs [block] later on the main looper, as an SDK delivers its callbacks. */
    fun post(delayMs: Long = 0, block: () -> Unit) {
        main.postDelayed(block, delayMs)
    }

    /** A labelled placeholder for an ad's view; [onShown] runs once, after it is first attached to a window. */
    fun placeholder(context: android.content.Context, label: String, onShown: () -> Unit = {}): TextView =
        TextView(context).apply {
            text = label
            gravity = Gravity.CENTER
            setTextColor(Color.DKGRAY)
            setBackgroundColor(Color.LTGRAY)
            setPadding(24, 48, 24, 48)
            whenShown(this, onShown)
        }

    /** Runs [block] on the main looper once [view] is on screen (attached to a window), now or later. */
    fun whenShown(view: View, block: () -> Unit) {
        if (view.isAttachedToWindow) return post(block = block)
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                post(block = block)
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })
    }

    /**
     * Puts a placeholder filling [parent]: [onShown] once on screen, then [onEnd] (watched = true) when it has been
     * on screen for [durationMs]; a tap before that ends it early (watched = false). The placeholder is removed at the end.
     */
    fun showFor(parent: ViewGroup, label: String, durationMs: Long, onShown: () -> Unit, onEnd: (watched: Boolean) -> Unit) {
        var open = true
        lateinit var end: (Boolean) -> Unit
        val view = placeholder(parent.context, label) {
            onShown()
            post(durationMs) { end(true) }
        }
        end = { watched: Boolean ->
            if (open) {
                open = false
                parent.removeView(view)
                onEnd(watched)
            }
        }
        view.setOnClickListener { end(false) }
        parent.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /** A reward video over the whole window of [activity] (see [showFor]). */
    fun playFullScreen(activity: android.app.Activity, label: String, onShown: () -> Unit, onEnd: (watched: Boolean) -> Unit) =
        showFor(activity.window.decorView as ViewGroup, label, REWARD_MS, onShown, onEnd)
}
