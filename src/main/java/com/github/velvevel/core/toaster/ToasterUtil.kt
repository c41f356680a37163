package com.github.velvevel.core.toaster

import android.app.Application
import com.hjq.toast.Toaster

object ToasterUtil {

    // The dark style is not applied; toasts always use the light style
    fun init(application: Application, darkTheme: Boolean) {
            Toaster.init(application, CustomToasterStyle(false))
    }

    fun setStyle(darkTheme: Boolean) {
        // This always uses the light style, whatever darkTheme is.
        Toaster.setStyle(CustomToasterStyle(false))
    }

    fun show(msg: String?) {
        // Null, empty and whitespace-only messages show nothing.
        if (msg.isNullOrBlank()) return
        Toaster.show(msg)
    }

    fun show(msg: Int) {
        Toaster.show(msg)
    }

}
