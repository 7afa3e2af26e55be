/*
 * Opens system settings pages and answers simple checks on notification and location state. Some
 * methods start the intent directly from an Activity. The others hand it to ActivityResultHelper
 * or BaseActivity.startActivityForResult along with a callback. Each of those callback methods
 * launches nothing when the callback is null. openNotificationSettings chooses its intent by SDK
 * level and falls back to the general settings screen on any exception.
 */
package app.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.Settings
import app.activity.ActivityResultCallback
import app.activity.ActivityResultHelper
import com.fenvolin.basemodule.base.BaseActivity
import com.fenvolin.basemodule.base.BaseApp
import androidx.core.app.NotificationManagerCompat

/**
 * 系统设置导航器
 * <p>
 * 提供系统设置界面导航功能
 * 包括跳转到不同的系统设置页面
 * </p>
 */
object SettingsNavigator {
    fun openSettings(from: Activity) {
        val intent = Intent(Settings.ACTION_SETTINGS)
        from.startActivity(intent)
    }

    fun areNotificationsEnabled(): Boolean {
        return NotificationManagerCompat.from(BaseApp.appContext).areNotificationsEnabled()
    }

    /**
     * Builds a details-page intent for the caller's own package, using a "package" URI plus the
     * new-task flag.
     */
    fun createAppDetailsIntent(from: Activity): Intent {
        val localIntent = Intent()
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        localIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        localIntent.data = Uri.fromParts("package", from.packageName, null)
        return localIntent
    }

    /**
     * The pick intent targets external image media, and the result reaches the callback through
     * ActivityResultHelper.
     */
    fun openGallery(from: Activity, callback: ActivityResultCallback?) {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        if (callback != null) {
            ActivityResultHelper.instance.startForResult(from, intent, callback)
        }
    }

    fun isLocationEnabled(): Boolean {
        val locationManager = BaseApp.appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Either the GPS or the network provider being enabled counts as location on.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    fun openAppDetails(from: Activity) {
        from.startActivity(createAppDetailsIntent(from))
    }

    fun openLocationSettings(activity: BaseActivity, callback: ActivityResultCallback?) {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        if (callback != null) {
            activity.startActivityForResult(intent, callback)
        }
    }

    /**
     * Branches run from newest to oldest SDK, so the first matching level wins. Levels below
     * KITKAT fall to the general settings screen. Any exception while building or starting an
     * intent lands in the catch, which tries the general settings screen instead.
     */
    fun openNotificationSettings(activity: BaseActivity, callback: ActivityResultCallback?) {
        val applicationInfo = activity.applicationInfo
        val pkg = activity.packageName
        val uid = applicationInfo.uid
        try {
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                    //android 8.0引导
                    val intent = Intent()
                    intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    // Passes the package under the explicit extra key string, with the app's uid
                    // under the channel key.
                    intent.putExtra("android.provider.extra.APP_PACKAGE", pkg)
                    intent.putExtra("android.provider.extra.CHANNEL_ID", uid)
                    if (callback != null) {
                        activity.startActivityForResult(intent, callback)
                    }
                }
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                    //android 5.0-7.1
                    val intent = Intent()
                    intent.action = "android.settings.NOTIFICATION_SETTINGS"
                    // On 5.0 to 7.1, the package and uid go in as "app_package" and "app_uid"
                    // extras.
                    intent.putExtra("app_package", pkg)
                    intent.putExtra("app_uid", uid)
                    if (callback != null) {
                        activity.startActivityForResult(intent, callback)
                    }
                }
                Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT -> {
                    //android 4.4
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    // On 4.4 this falls back to the app's details page, addressed through a
                    // "package:" URI.
                    intent.data = Uri.parse("package:$pkg")
                    if (callback != null) {
                        activity.startActivityForResult(intent, callback)
                    }
                }
                else -> {
                    val intent = Intent(Settings.ACTION_SETTINGS)
                    if (callback != null) {
                        activity.startActivityForResult(intent, callback)
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions raised by the fallback launch are not caught here.
            val intent = Intent(Settings.ACTION_SETTINGS)
            if (callback != null) {
                activity.startActivityForResult(intent, callback)
            }
        }
    }
}
