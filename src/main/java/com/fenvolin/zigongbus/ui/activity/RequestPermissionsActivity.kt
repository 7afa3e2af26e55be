/*
 * Lets the user choose which permission groups to ask for, then requests them and moves to the
 * main screen. initData seeds the permissions list with location and both storage permissions, and
 * initViews marks both rows as selected to match. Each row click flips that row's selection and
 * removes or re-adds its group in the list. Cancel and confirm both save the request-permissions
 * flag. Confirm requests whatever is left in one combined prompt, while cancel navigates at once.
 * Back has to be pressed twice within two seconds to exit the app.
 */
package com.fenvolin.zigongbus.ui.activity

import android.Manifest
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvolin.basemodule.base.BaseBindingActivity
import com.fenvolin.basemodule.base.BaseViewModel
import com.fenvolin.zigongbus.R
import com.fenvolin.zigongbus.core.App
import app.common.AppPrefs
import app.common.ToastUtils2
import com.tbruyelle.rxpermissions3.Permission
import com.tbruyelle.rxpermissions3.RxPermissions
import ui.binding.PermissionDialogBinding

@Route(path = "/app/RequestPermissionsActivity")
class RequestPermissionsActivity :
    BaseBindingActivity<PermissionDialogBinding, BaseViewModel>() {
    override fun getLayoutRes(): Int = R.layout.activity_request_permissions
    override fun getInitVariableId(): Int = 0

    override fun getTitleBarType(): Int {
        return 0
    }

    override fun initData() {
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        locationLayout = findViewById(R.id.rl_location)
        storageLayout = findViewById(R.id.rl_storage)
        locationIcon = findViewById(R.id.iv_location)
        storageIcon = findViewById(R.id.iv_storage)
        locationLayout.setSelected(true)
        storageLayout.setSelected(true)
        locationIcon.setSelected(true)
        storageIcon.setSelected(true)
    }

    /**
     * Toggles only remove or add entries, and the contains checks keep each entry unique.
     */
    private val permissions: MutableList<String> = ArrayList()
    /**
     * Re-adding puts location at the end of the list, so the request order can shift after
     * toggles.
     */
    fun updateLocationPermission(select: Boolean) {
        if (select) {
            permissions.remove(Manifest.permission.ACCESS_FINE_LOCATION)
        } else {
            if (!permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
            }
        }
    }

    fun onClick(v: View) {
        if (v.id == R.id.rl_location) {
            val select: Boolean = locationLayout.isSelected()
            locationLayout.setSelected(!select)
            locationIcon.setSelected(!select)
            // Passes the old state: a row that was selected is now cleared, so its permission is
            // removed.
            updateLocationPermission(select)
        } else if (v.id == R.id.rl_storage) {
            val select: Boolean = storageLayout.isSelected()
            storageLayout.setSelected(!select)
            storageIcon.setSelected(!select)
            updateStoragePermissions(select)
        } else if (v.id == R.id.tv_cancel) {
            // Cancel stores the flag as well, then leaves without asking for anything.
            AppPrefs.instance.saveRequestPermissions(true)
            navigateToMain()
        } else if (v.id == R.id.tv_confirm) {
            // Navigation happens inside requestPermissions, either at once or after the prompt
            // answers, so the save below runs as soon as the request starts.
            requestPermissions()
            AppPrefs.instance.saveRequestPermissions(true)
        }
    }

    private var mIsPrepareExit = false
    /**
     * The base class gets the first chance, and if it consumes back, its result is returned
     * unchanged.
     */
    override fun onInterceptBackPressed(): Boolean {
        val onInterceptBackPressed: Boolean = super.onInterceptBackPressed()
        if (onInterceptBackPressed) {
            return onInterceptBackPressed
        }
        // The first press arms mIsPrepareExit and a 2000 ms timer clears it again. A second press
        // inside that window calls App.exitApp. Both paths return true, so back never simply
        // closes this screen.
        if (!mIsPrepareExit) {
            mIsPrepareExit = true
            ToastUtils2.showShort("再按一次退出APP")
            mHandler.postDelayed(Runnable { mIsPrepareExit = false }, 2000)
        } else {
            App.exitApp()
        }
        return true
    }

    fun updateStoragePermissions(select: Boolean) {
        // Storage toggles as a pair: write and read are both removed or both re-added.
        if (select) {
            permissions.remove(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            permissions.remove(Manifest.permission.READ_EXTERNAL_STORAGE)
        } else {
            if (!permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            if (!permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }
    }

    fun navigateToMain() {
        // finish drops this screen, so back from the main screen does not return here.
        ARouter.getInstance().build("/app/MainActivity").navigation()
        finish()
    }

    private lateinit var locationLayout: RelativeLayout
    private lateinit var storageLayout: RelativeLayout
    private lateinit var locationIcon: ImageView
    private lateinit var storageIcon: ImageView
    fun requestPermissions() {
        // With both rows cleared there is nothing to ask for, so it goes straight on.
        if (permissions.isEmpty()) {
            navigateToMain()
            return
        }
        val rxPermissions = RxPermissions(this)
        // requestEachCombined emits one Permission for all the names together, and navigation
        // follows whatever it reports, granted or not.
        rxPermissions.requestEachCombined(*permissions.toTypedArray())
            .subscribe({ permission: Permission? -> navigateToMain() })
    }
}
