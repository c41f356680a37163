// Stands in for Toaster (com.hjq.toast, not served): shows an Android Toast with the given text, drawn with the
// style set at init or later, from any thread.
package com.hjq.toast

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.hjq.toast.style.BlackToastStyle

object Toaster {
    private lateinit var application: Application
    private lateinit var style: BlackToastStyle
    private val mainHandler = Handler(Looper.getMainLooper())

    fun init(application: Application, style: BlackToastStyle) {
        this.application = application
        this.style = style
    }

    fun setStyle(style: BlackToastStyle) {
        this.style = style
    }

    fun show(id: Int) = show(application.getString(id))

    fun show(text: CharSequence) {
        if (Looper.myLooper() == Looper.getMainLooper()) showNow(text) else mainHandler.post { showNow(text) }
    }

    private fun showNow(text: CharSequence) {
        val duration = if (text.length > 20) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        val toast = Toast.makeText(application, text, duration)
        @Suppress("DEPRECATION")
        toast.view = style.createView(application).apply { this.text = text }
        toast.setGravity(style.gravity, 0, 0)
        toast.show()
    }
}
