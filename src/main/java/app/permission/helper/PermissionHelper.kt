/*
 * request turns the types into permission names and calls onGranted at once when all of them are
 * held. Otherwise it shows PermissionDialog with the rationale, and only confirming there launches
 * the system request through a one-off launcher on the activity's result registry. The activity
 * must be a ComponentActivity, or the cast on confirm throws.
 */
package app.permission.helper

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.permission.PermissionCallback
import app.permission.PermissionDescriptions
import app.permission.PermissionDialog

/**
 * 申请权限：先说明用途，确认后再向系统申请
 * 权限类型：1 相机，2 存储，3 定位
 */
object PermissionHelper {

    fun with(activity: Activity): PermissionRequest = PermissionRequest(activity)

    class PermissionRequest(private val activity: Activity) {

        // Both single-type overloads only reorder arguments: request calls requestWithType, which
        // calls the vararg request below.
        fun request(rationale: String, type: Int, callback: PermissionCallback) = requestWithType(rationale, type, callback)

        fun requestWithType(rationale: String, type: Int, callback: PermissionCallback) = request(rationale, callback, type)

        /**
         * 不指定类型时申请存储权限
         */
        fun request(rationale: String, callback: PermissionCallback, vararg types: Int) {
            // Types are expanded, then deduplicated in order; for example, types 3 and 3 give the
            // location list once. Any type other than 1 or 3, such as 0, maps to storage.
            val permissions = (if (types.isEmpty()) intArrayOf(2) else types).flatMap { permissionsOf(it) }.distinct()
            if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
                callback.onGranted(permissions, true)
                return
            }
            PermissionDialog(activity).setContent(rationale).setListener(object : PermissionDialog.PermissionDialogListener {
                override fun onConfirm(dialogInterface: Dialog) {
                    val registry = (activity as ComponentActivity).activityResultRegistry
                    lateinit var launcher: ActivityResultLauncher<Array<String>>
                    // lateinit lets the result callback unregister its own launcher. The nanoTime
                    // key gives each request its own registry entry, and since no lifecycle owner
                    // is given, only this unregister frees it.
                    launcher = registry.register("permission_${System.nanoTime()}", ActivityResultContracts.RequestMultiplePermissions()) { result ->
                        launcher.unregister()
                        // A permission with no true entry in the result, including one that is
                        // missing, counts as denied.
                        val denied = permissions.filter { result[it] != true }
                        if (denied.isEmpty()) {
                            callback.onGranted(permissions, true)
                        } else {
                            // 拒绝且不再询问时系统不再给出说明
                            callback.onDenied(denied, denied.none { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) })
                        }
                    }
                    launcher.launch(permissions.toTypedArray())
                }

                override fun onCancel() {
                    // Cancelling reports all requested permissions as denied, with false as the
                    // second argument.
                    callback.onDenied(permissions, false)
                }
            }).show()
        }

        private fun permissionsOf(type: Int): List<String> = when (type) {
            1 -> listOf(Manifest.permission.CAMERA)
            3 -> PermissionDescriptions.PermissionGroups.LOCATION_PERMISSIONS.toList()
            else -> PermissionDescriptions.PermissionGroups.STORAGE_PERMISSIONS.toList()
        }
    }
}
