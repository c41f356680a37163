/*
 * Animates a centred horizontal bar that grows 10 pixels per frame from a minimum length to the
 * view width, then restarts, fading as it grows. The init block reads sizes and a #RRGGBB colour
 * from styled attributes, measuring and onSizeChanged fix the view size, and onDraw advances and
 * paints one frame. A coroutine started on attach requests a redraw every mTimePeriod milliseconds
 * until the view is detached.
 */
package com.github.velvevel.video.composable

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.ScreenUtils
import com.github.velvevel.video.R
import java.util.regex.Pattern
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** 默认宽度  */
    private val mDefaultWidth: Int

    /** 默认高度  */
    private val mDefaultHeight: Int

    /** 最小进度条宽度  */
    private val mMinProgressWidth: Int
    /**
     * Current bar length in pixels, starting at mMinProgressWidth and advanced once per onDraw.
     */
    private var mProgressWidth: Int
    private var mHeight = 0
    private var mWidth = 0
    /**
     * Holds a #RRGGBB string after init; onDraw prefixes an alpha pair to it on each frame.
     */
    private var mColor: String? = null

    private val mPaint: Paint

    /** 进度控制时间间隔  */
    private var mTimePeriod = 20

    private var job: Job? = null


    /**
     * Update the redraw interval
     *
     * @param timePeriod interval in milliseconds, must be positive
     */
    fun setTimePeriod(timePeriod: Int) {
        // Zero or negative values are ignored, so the previous interval stays in use.
        if (timePeriod > 0) {
            mTimePeriod = timePeriod
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(getValue(widthMeasureSpec, true), getValue(heightMeasureSpec, false))
    }

    private fun getValue(measureSpec: Int, isWidth: Boolean): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        var value = MeasureSpec.getSize(measureSpec)

        when (mode) {
            MeasureSpec.EXACTLY -> {
                // 精确模式：直接使用父布局给的大小
            }

            MeasureSpec.AT_MOST -> {
                // 最大模式：子 View 不 超过父布局，但可以比默认值小
                value = if (isWidth) {
                    // Example: the parent allows at most 400 and the default width is 600, so the
                    // width becomes 400.
                    min(mDefaultWidth, value)
                } else {
                    min(mDefaultHeight, value)
                }
            }

            MeasureSpec.UNSPECIFIED -> {
                // 不指定模式：使用默认值
                value = if (isWidth) {
                    mDefaultWidth
                } else {
                    mDefaultHeight
                }
            }
        }

        return value
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w
        mHeight = h

        // A laid-out width below the minimum bar length throws here instead of drawing.
        if (mWidth < mMinProgressWidth) {
            throw IllegalArgumentException("the progressWidth must less than mWidth")
        }

        // The stroke is as thick as the view, so the line fills the view's full height.
        mPaint.strokeWidth = h.toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Grows by 10 while shorter than the view, overshooting by up to 9, then snaps back to the
        // minimum; with width 600 and minimum 100, one cycle is 50 growing frames.
        if (mProgressWidth < mWidth) {
            mProgressWidth += 10
        } else {
            mProgressWidth = mMinProgressWidth
        }

        // 尚未测量时 mWidth 为 0，改用屏幕宽度
        if (mWidth == 0) {
            mWidth = ScreenUtils.getScreenWidth()
        }

        // Integer math: width 600 and bar 300 give 255 - 127 = 128; an overshooting bar gives a
        // negative value that the floor below raises to 30.
        var alpha = 255 - 255 * mProgressWidth / mWidth

        if (alpha > 255) {
            alpha = 255
        }

        // The floor of 30 (hex 1e) also keeps the hex alpha at exactly two digits.
        if (alpha < 30) {
            alpha = 30
        }

        val alphaCode = Integer.toHexString(alpha)
        // Drops the leading # and prepends the alpha, so 80 followed by 808080 becomes #80808080.
        val colorPrefix = alphaCode + mColor!!.substring(1, mColor!!.length)
        mPaint.color = Color.parseColor("#$colorPrefix")

        canvas.drawLine(
            mWidth / 2f - mProgressWidth / 2f,
            mHeight / 2f,
            mWidth / 2f + mProgressWidth / 2f,
            mHeight / 2f,
            mPaint
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        job?.cancel()
        // Cancelling first stops a second loop from running after a re-attach. The loop runs on
        // Dispatchers.Default, so it calls postInvalidate. It reads mTimePeriod on every pass, so
        // setTimePeriod takes effect on the next frame.
        job = MainScope().launch(Dispatchers.Default) {
            while (true) {
                postInvalidate()
                delay(mTimePeriod.toLong())
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        job?.cancel()
    }

    init {
        val attributes =
            context.obtainStyledAttributes(attrs, R.styleable.LoadingView)

        var color = attributes.getString(R.styleable.LoadingView_progressColor)
        // The fallback sizes are raw pixel values, and the minWidth and minHeight attributes act
        // as the measuring defaults.
        mDefaultWidth = attributes.getDimension(R.styleable.LoadingView_minWidth, 600f).toInt()
        mDefaultHeight = attributes.getDimension(R.styleable.LoadingView_minHeight, 5f).toInt()
        mMinProgressWidth =
            attributes.getDimension(R.styleable.LoadingView_minProgressWidth, 100f).toInt()
        mProgressWidth = mMinProgressWidth

        // matches() must cover the whole string, so only # plus six hex digits passes; an
        // eight-digit colour throws.
        val pattern =
            Pattern.compile("^#[A-Fa-f0-9]{6}")
        if (color == null) {
            color = "#808080"
        } else if (!pattern.matcher(color).matches()) {
            throw IllegalArgumentException("wrong color string type!")
        }
        mColor = color

        // Recycled only after every attribute has been read.
        attributes.recycle()

        mPaint = Paint()
        mPaint.style = Paint.Style.FILL_AND_STROKE
        mPaint.isAntiAlias = true
    }
}
