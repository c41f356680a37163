/*
 * A custom View that draws a horizontal track, a filled part and a thumb, and turns touches into
 * seek callbacks. A single dragging flag decides what is drawn: the track height, the fill color,
 * whether the fill ends at the thumb or at the playback position, and whether the thumb shows at
 * all. Touch handling writes barProgress and fires listener callbacks in the order down, move and
 * up. Playback code writes through setAllProgress, which leaves the thumb alone while the finger
 * holds it.
 */
package com.github.velvevel.video.composable

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.github.velvevel.video.R

/**
 * 视频进度条：progress 为播放进度，barProgress 为拖动条位置，取值都在 0..1。
 * 拖动时进度条加粗到 vsb_progress_drag_height，松手后回调 onDragDone 和 onSeek(barProgress)。
 */
class VideoSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /**
     * Each callback has an empty default body, so a listener overrides only the ones it needs.
     */
    interface VideoSeekListener {
        fun onStartDrag(seekBar: VideoSeekBar) {}
        fun onDragBarChanged(seekBar: VideoSeekBar, progress: Float, barProgress: Float) {}
        fun onDragDone(seekBar: VideoSeekBar) {}
        fun onSeek(progress: Float) {}
    }

    /**
     * One shared Paint is used for every rectangle and circle, so onDraw sets its color before
     * each draw.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * When this is null, onDraw draws a filled circle in barColor instead.
     */
    private val dragBar: Drawable?
    private val dragBarShowOnNormal: Boolean
    /**
     * The default track color 0x33FFFFFF is white with a low alpha. barColor and reachedColor both
     * fall back to progressColor.
     */
    private val backgroundColor: Int
    private val progressColor: Int
    private val barColor: Int
    private val reachedColor: Int
    /**
     * The default is 2 * density, which is 2dp in pixels. dragHeight defaults to this value, so
     * without the drag attribute the track does not thicken. dragHeight is also the radius of the
     * fallback thumb circle.
     */
    private val progressHeight: Float
    private val dragHeight: Float
    private var listener: VideoSeekListener? = null
    private var dragging = false

    /**
     * The setter clamps, for example 1.3 to 1 and -0.2 to 0, and then redraws. coerceIn returns
     * NaN unchanged, which is why setAllProgress maps NaN to 0 first.
     */
    var progress: Float = 0f
        set(value) {
            field = value.coerceIn(0f, 1f)
            invalidate()
        }

    var barProgress: Float = 0f
        set(value) {
            field = value.coerceIn(0f, 1f)
            invalidate()
        }

    /**
     * Attribute order matters: progress is read before barProgress, whose default is progress.
     * progressColor is read before the two colors that default to it, and progressHeight before
     * dragHeight.
     */
    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.VideoSeekBar)
        progress = a.getFloat(R.styleable.VideoSeekBar_vsb_progress, 0f)
        barProgress = a.getFloat(R.styleable.VideoSeekBar_vsb_bar_progress, progress)
        dragBar = a.getDrawable(R.styleable.VideoSeekBar_vsb_drag_bar)
        dragBarShowOnNormal = a.getBoolean(R.styleable.VideoSeekBar_vsb_drag_bar_show_on_normal, true)
        backgroundColor = a.getColor(R.styleable.VideoSeekBar_vsb_progress_background_color, 0x33FFFFFF)
        progressColor = a.getColor(R.styleable.VideoSeekBar_vsb_progress_color, Color.WHITE)
        barColor = a.getColor(R.styleable.VideoSeekBar_vsb_progress_bar_color, progressColor)
        reachedColor = a.getColor(R.styleable.VideoSeekBar_vsb_drag_bar_reached_color, progressColor)
        val density = resources.displayMetrics.density
        progressHeight = a.getDimension(R.styleable.VideoSeekBar_vsb_progress_height, 2 * density)
        dragHeight = a.getDimension(R.styleable.VideoSeekBar_vsb_progress_drag_height, progressHeight)
        a.recycle()
    }

    fun setListener(listener: VideoSeekListener?) {
        this.listener = listener
    }

    /**
     * 播放进度更新；拖动中只更新播放进度，拖动条保持在手指位置。
     */
    fun setAllProgress(value: Float) {
        // A NaN value becomes 0, so both fractions stay inside 0..1.
        val p = if (value.isNaN()) 0f else value
        progress = p
        if (!dragging) barProgress = p
    }

    /**
     * The track spans the width inside the padding and is centered vertically. Example: width 300
     * with padding 10 on each side gives left 10 and right 290, so barProgress 0.5 puts the thumb
     * at x 150.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val left = paddingLeft.toFloat()
        val right = (width - paddingRight).toFloat()
        val cy = height / 2f
        val h = if (dragging) dragHeight else progressHeight
        val top = cy - h / 2
        val bottom = cy + h / 2
        paint.color = backgroundColor
        canvas.drawRect(left, top, right, bottom, paint)
        val shown = if (dragging) barProgress else progress
        paint.color = if (dragging) reachedColor else progressColor
        canvas.drawRect(left, top, left + (right - left) * shown, bottom, paint)
        if (dragging || dragBarShowOnNormal) {
            val x = left + (right - left) * barProgress
            val bar = dragBar
            if (bar != null) {
                // A negative intrinsic size, meaning the drawable has none, is clamped to 0, which
                // gives zero-sized bounds at the thumb position.
                val bw = bar.intrinsicWidth.coerceAtLeast(0) / 2
                val bh = bar.intrinsicHeight.coerceAtLeast(0) / 2
                bar.setBounds((x - bw).toInt(), (cy - bh).toInt(), (x + bw).toInt(), (cy + bh).toInt())
                bar.draw(canvas)
            } else {
                paint.color = barColor
                canvas.drawCircle(x, cy, dragHeight, paint)
            }
        }
    }

    /**
     * Always returns true, so this view receives the whole gesture after ACTION_DOWN. position is
     * not clamped here; the barProgress setter clamps it, so a touch at x -20 gives 0. usable is
     * at least 1, which avoids dividing by zero before the view has a width.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val usable = (width - paddingLeft - paddingRight).coerceAtLeast(1)
        val position = (event.x - paddingLeft) / usable
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Stops a scrolling parent from taking over the gesture while the thumb is being
                // dragged.
                parent?.requestDisallowInterceptTouchEvent(true)
                dragging = true
                barProgress = position
                listener?.onStartDrag(this)
                listener?.onDragBarChanged(this, progress, barProgress)
            }

            MotionEvent.ACTION_MOVE -> {
                barProgress = position
                listener?.onDragBarChanged(this, progress, barProgress)
            }

            // CANCEL is handled like UP, so a cancelled gesture still seeks to the thumb. Copying
            // barProgress into progress keeps the fill from jumping back before the next playback
            // update.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent?.requestDisallowInterceptTouchEvent(false)
                dragging = false
                progress = barProgress
                listener?.onDragDone(this)
                listener?.onSeek(barProgress)
            }
        }
        return true
    }
}
