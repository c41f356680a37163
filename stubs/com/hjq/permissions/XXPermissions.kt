// Stands in for XXPermissions (com.hjq.permissions, not served): asks for runtime permissions through the
// Activity (its ActivityResultRegistry) and reports to the callback what was granted and what was denied.
package com.hjq.permissions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.util.concurrent.atomic.AtomicInteger

object Permission {
    const val READ_MEDIA_IMAGES = Manifest.permission.READ_MEDIA_IMAGES
}

interface OnPermissionCallback {
    /** allGranted: every permission asked for is granted. */
    fun onGranted(permissions: List<String>, allGranted: Boolean)

    /** doNotAskAgain: the system will not ask again for one of them; only the settings page can grant it. */
    fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {}
}

class XXPermissions private constructor(private val context: Context) {
    private val permissions = mutableListOf<String>()

    fun permission(vararg permissions: String) = apply { this.permissions += permissions }

    fun request(callback: OnPermissionCallback) {
        val activity = generateSequence(context) { (it as? ContextWrapper)?.baseContext }
            .filterIsInstance<ComponentActivity>().first()
        val missing = permissions.filterNot { isGranted(activity, it) }
        if (missing.isEmpty()) {
            callback.onGranted(permissions.toList(), true)
            return
        }
        lateinit var launcher: ActivityResultLauncher<Array<String>>
        launcher = activity.activityResultRegistry.register(
            "XXPermissions#${requests.incrementAndGet()}",
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            launcher.unregister()
            val (granted, denied) = permissions.partition { isGranted(activity, it) }
            if (granted.isNotEmpty()) callback.onGranted(granted, denied.isEmpty())
            if (denied.isNotEmpty()) {
                callback.onDenied(denied, denied.any { !ActivityCompat.shouldShowRequestPermissionRationale(activity, it) })
            }
        }
        launcher.launch(missing.toTypedArray())
    }

    companion object {
        private val requests = AtomicInteger()

        fun with(context: Context) = XXPermissions(context)

        fun isGranted(context: Context, vararg permissions: String) = permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

        /** Opens the app's page in the system settings, where the user can grant what was denied for good. */
        fun startPermissionActivity(context: Context, permissions: List<String>) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
