/*
 * Initializes ToasterUtil with the application context and counts toasts through Robolectric's
 * ShadowToast. Whitespace-only and null texts must show nothing. A plain string and a string
 * resource must each show one toast with the right text.
 */
package com.github.velvevel.core.toaster

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.github.velvevel.core.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The messages the jobs report (errors, results) reach the user as toasts; blank ones show nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ToasterUtilTest {
    @Test
    fun messagesShowAsToastsAndBlankOnesDoNot() {
        ToasterUtil.init(ApplicationProvider.getApplicationContext(), darkTheme = false)

        // Whitespace-only and null both count as blank; idling the main looper lets any posted
        // toast appear before the count.
        ToasterUtil.show(" ")
        ToasterUtil.show(null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, ShadowToast.shownToastCount())

        ToasterUtil.show("余额不足")
        // Resource-id form; its text is looked up and checked below.
        ToasterUtil.show(R.string.core_data_parsing_failed)
        shadowOf(Looper.getMainLooper()).idle()
        // A count of 2 shows that the blank calls added nothing.
        assertEquals(2, ShadowToast.shownToastCount())
        assertTrue(ShadowToast.showedToast("余额不足"))
        assertTrue(ShadowToast.showedToast("数据解析失败"))
    }
}
