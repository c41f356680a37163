package com.github.velvevel.core.permission

import com.blankj.utilcode.util.ThreadUtils
import com.github.velvevel.core.toaster.ToasterUtil
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

object XXPermissionUtil {

    /** Routes whose request is still waiting for the user's answer. */
    private val pending = HashSet<String>()

    /**
     * Asks for [permission] on behalf of [route], after telling the user why ([des]). Exactly one
     * callback answers: [suc] when all are granted, [fail2] when only some are, [fail] when they are
     * denied, [startPermissionActivity] when the system will not ask again (the settings page can
     * still grant them). Granted ones answer at once; a second call for a route that is still waiting
     * is dropped.
     */
    fun requestPermission(
        route: String,
        des: String,
        permissions: XXPermissions,
        suc: () -> Unit,
        fail: () -> Unit,
        fail2: () -> Unit,
        startPermissionActivity: (List<String>) -> Unit,
        vararg permission: String
    ) = ThreadUtils.runOnUiThread {
        if (!pending.add(route)) return@runOnUiThread
        ToasterUtil.show(des)
        permissions.permission(*permission).request(object : OnPermissionCallback {
            override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                pending.remove(route)
                if (allGranted) suc() else fail2()
            }

            override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                // After a partial grant onGranted has already answered.
                if (!pending.remove(route)) return
                if (doNotAskAgain) startPermissionActivity(permissions) else fail()
            }
        })
    }
}
