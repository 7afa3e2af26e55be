/*
 * Drives a settings screen. It loads stored preferences and runtime state into the bound views and
 * lets the user change refresh frequency, bus reminder and reminder ring through option pickers.
 * It also opens system pages for push and location and handles login, logout, account removal and
 * update checks. initViews creates the permission helper, the ring lists and the media player
 * before anything reads them. Picker choices are saved through AppPrefs and mapped back to labels
 * in refreshSettingViews, so both mappings must match. Login changes arrive via the view model and
 * LiveDataBus and redraw the user action row, while one MediaPlayer is shared by previews,
 * stopPlayer and onDestroy.
 */
package com.fenvolin.usercenter.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import app.activity.ActivityResultCallback
import app.common.AppPrefs
import app.common.LoginHelper
import app.common.SettingsNavigator
import app.config.AppConfig
import app.dialog2.CommonAlertDialog
import app.dialog2.PickerDialogs
import bus.app.base.manager.NewUpdateManager
import app.location.UserSession
import app.cache.util.AppUtils
import app.binding2.BindingIds
import app.binding.layout.AbstractSettingsBinding
import app.util.activity.LiveDataBus
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.pickerview.listener.OnDismissListener
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.fenvolin.basemodule.base.BaseBindingActivity
import com.fenvolin.basemodule.model.LoginInfo
import com.fenvolin.usercenter.R
import com.fenvolin.usercenter.viewmodel.UserViewModel
import com.tbruyelle.rxpermissions3.Permission
import com.tbruyelle.rxpermissions3.RxPermissions
import io.reactivex.rxjava3.functions.Consumer

@Route(path = "/user_center/SettingActivity")
class SettingActivity : BaseBindingActivity<AbstractSettingsBinding, UserViewModel>() {

    /**
     * Created in initViews and used with !! by refreshSettingViews and the location handlers, so
     * those must run after initViews.
     */
    private var rxPermissions: RxPermissions? = null
    /**
     * Ring titles shown in the reminder ring picker; they stay index-aligned with ringPathList, so
     * one picker index reads both lists.
     */
    private var ringNameList: MutableList<String>? = null
    /**
     * File paths matching ringNameList by index; the empty string at index 0 stands for the
     * bundled raw ring.
     */
    private var ringPathList: MutableList<String>? = null
    /**
     * One player is reused for every preview, which stops and resets it instead of creating a new
     * one; it is released in onDestroy.
     */
    private var mediaPlayer: MediaPlayer? = null

    override fun getTitleBarMode(): Int = 2

    override fun getDefaultTitle(): String = "设置"

    override fun getInitVariableId(): Int = BindingIds.viewModelId

    override fun getLayoutRes(): Int = R.layout.activity_setting

    override fun initData() {
        // A true logoutSuccess value ends the local session through LoginStateObserver; false or
        // null is ignored.
        mViewModel?.logoutSuccess?.observe(this, LoginStateObserver)

        // Both bus channels only trigger a redraw of the login row; neither the LoginInfo payload
        // nor the logout flag is read.
        LiveDataBus.getInstance().getChannel("LOGIN_SUCCESS", LoginInfo::class.java).observe(this, object : Observer<LoginInfo?> {
            override fun onChanged(loginInfo: LoginInfo?) {
                updateUserActionState()
            }
        })
        LiveDataBus.getInstance().getChannel("LOGOUT", Boolean::class.java).observe(this, object : Observer<Boolean?> {
            override fun onChanged(logoutResult: Boolean?) {
                updateUserActionState()
            }
        })
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // These four must be set before the calls below, because refreshSettingViews uses
        // rxPermissions with !! and loadRingtones appends to the ring lists.
        rxPermissions = RxPermissions(this)
        ringNameList = ArrayList()
        ringPathList = ArrayList()
        mediaPlayer = MediaPlayer()

        refreshSettingViews()
        updateUserActionState()
        loadRingtones()
    }

    /**
     * Builds an update manager with the check-on-start, Wi-Fi-only and auto-install flags set,
     * attaches a dismiss listener that does nothing, and starts the check; the version row calls
     * it.
     */
    fun checkUpdate() {
        val builder = NewUpdateManager.Builder(this)
        builder.setCheckOnStart(true)
        builder.setWifiOnly(true)
        builder.setAutoInstall(true)
        val updateManager = builder.build()
        updateManager.setOnDismissListener(DismissNoOpListener)
        updateManager.startCheck()
    }

    /**
     * Routes a tapped row by view id to its handler; ids not listed here are ignored.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.ll_push_state -> onPushStateClick()
            R.id.ll_location_state -> onLocationStateClick()
            R.id.ll_refresh_frquency -> showRefreshFrequencyPicker()
            R.id.ll_bus_remind -> showBusRemindPicker()
            R.id.ll_remind_ring -> showRemindRingPicker()
            R.id.tv_user_action -> handleUserAction()
            R.id.tv_user_unregister -> showUnregisterDialog()
            R.id.ll_version -> checkUpdate()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any ring preview still playing when the screen is destroyed, then frees the player.
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    /**
     * The same row logs out when a session exists and opens login otherwise; updateUserActionState
     * keeps its label in step.
     */
    fun handleUserAction() {
        if (UserSession.instance.isLoggedIn) {
            showLogoutDialog()
        } else {
            LoginHelper.navigateToLogin()
        }
    }

    /**
     * Confirming calls logout on the view model, whose result comes back through logoutSuccess and
     * is turned into a local logout by LoginStateObserver; cancel does nothing.
     */
    fun showLogoutDialog() {
        PickerDialogs.buildMessageDialog(
            "提示",
            "确认退出当前账号吗？",
            "确认",
            "取消",
            object : CommonAlertDialog.ButtonClickListener {
                override fun onPositiveClick(view: View) {
                    mViewModel?.logout()
                }

                override fun onNegativeClick(view: View) {
                }
            }, true, true, null, null
        ).showWithDefaultTag(supportFragmentManager)
    }

    /**
     * Shows the my_account_logout text in a dialog sized 300 by 400 dp, converted to pixels; like
     * showLogoutDialog, confirming calls logout on the view model.
     */
    fun showUnregisterDialog() {
        val dialogFragment = PickerDialogs.buildMessageDialog(
            "温馨提示",
            getString(R.string.my_account_logout),
            "确认",
            "取消",
            object : CommonAlertDialog.ButtonClickListener {
                override fun onPositiveClick(view: View) {
                    mViewModel?.logout()
                }

                override fun onNegativeClick(view: View) {
                }
            }, true, true, null, null
        )
        dialogFragment.setHeight(AppUtils.dpToPx(400))
        dialogFragment.setWidth(AppUtils.dpToPx(300))
        dialogFragment.showWithDefaultTag(supportFragmentManager)
    }

    @SuppressLint("CheckResult")
    fun onLocationStateClick() {
        // Without fine location permission, only a prompt is shown and the method returns; the
        // prompt's confirm button starts the permission request rather than opening settings.
        if (!rxPermissions!!.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            val dialog = PickerDialogs.buildMessageDialog(
                "提示",
                "需要开启定位权限",
                "去开启",
                "取消",
                object : CommonAlertDialog.ButtonClickListener {
                    override fun onPositiveClick(view: View) {
                        requestLocationPermission()
                    }

                    override fun onNegativeClick(view: View) {
                    }
                }, true, true, null, null
            )
            dialog.showWithDefaultTag(supportFragmentManager)
            return
        }

        // With permission granted, opens the system location page; on return the label shows
        // enabled only if location is on and the permission is still granted, since either can
        // change while the user is away.
        SettingsNavigator.openLocationSettings(this, object : ActivityResultCallback {
            override fun onResult(requestCode: Int, intent: Intent?) {
                mBinding.tvLocationState.setText(
                    if (SettingsNavigator.isLocationEnabled() &&
                        rxPermissions!!.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                    ) "已开通" else "点击设置"
                )
            }
        })
    }

    fun onPushStateClick() {
        // The label is recomputed on return because notifications may have been toggled on that
        // page; requestCode and intent are not used.
        SettingsNavigator.openNotificationSettings(this, object : ActivityResultCallback {
            override fun onResult(requestCode: Int, intent: Intent?) {
                mBinding.tvPushState.setText(
                    if (SettingsNavigator.areNotificationsEnabled()) "已开通" else "点击设置"
                )
            }
        })
    }

    @SuppressLint("CheckResult")
    fun requestLocationPermission() {
        // requestEach emits one Permission per requested name, so accept runs once here.
        rxPermissions!!.requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
            .subscribe(object : Consumer<Permission> {
                override fun accept(value: Permission) {
                    // Granted still depends on the location service being on. Denied with the
                    // rationale flag set shows the tap-to-set label. Denied without it, which
                    // Android reports after the user chose not to be asked again, sends the user
                    // to the app's system details page.
                    if (value.granted) {
                        mBinding.tvLocationState.setText(
                            if (SettingsNavigator.isLocationEnabled()) "已开通" else "点击设置"
                        )
                    } else if (value.shouldShowRequestPermissionRationale) {
                        mBinding.tvLocationState.setText("点击设置")
                    } else {
                        SettingsNavigator.openAppDetails(this@SettingActivity)
                    }
                }
            })
    }

    @SuppressLint("Range")
    fun loadRingtones() {
        // The first entry is the bundled default ring, marked by an empty path
        ringNameList?.add("默认铃声")
        ringPathList?.add("")

        // TITLE fills the picker and DATA is the path played in previews; DISPLAY_NAME is used
        // only for sorting.
        val projection = arrayOf(MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME)
        try {
            // Queries only the internal audio volume, sorted by display name with locale
            // collation, so entries follow that order after the default one.
            val cursor = contentResolver.query(
                MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                MediaStore.Audio.Media.DISPLAY_NAME + " COLLATE LOCALIZED ASC"
            )
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val ringName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE))
                    val ringPath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA))
                    // Titles already listed are skipped, keeping the first path for each title.
                    // Because both lists grow together, their indexes stay aligned: two rows
                    // titled "Beep" keep only the first row's path.
                    if (!ringNameList!!.contains(ringName)) {
                        ringNameList?.add(ringName)
                        ringPathList?.add(ringPath)
                    }
                }
                cursor.close()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    fun showRefreshFrequencyPicker() {
        // The index order here must match both the when below and the reverse mapping in
        // refreshSettingViews.
        val options = arrayOf("手动刷新", "自动刷新（10秒）", "自动刷新（15秒）")
        val pickerView = PickerDialogs.buildOptionsPicker(
            this,
            options.toList(),
            null,
            null,
            object : OnOptionsSelectListener {
                override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                    mBinding.tvRefreshFrquency.setText(options[options1])
                    // Saves an AppConfig constant rather than the index; picking index 1 stores
                    // AppConfig.retryCount, which refreshSettingViews maps back to the 10-second
                    // label.
                    val value = when (options1) {
                        0 -> AppConfig.pageSizeDefault
                        1 -> AppConfig.retryCount
                        2 -> AppConfig.pageSize
                        else -> 0
                    }
                    AppPrefs.saveUserCenterRefresh(value)
                }
            },
            null
        )
        pickerView.show()
    }

    fun showBusRemindPicker() {
        val options = arrayOf("不提前", "提前一站", "提前两站", "提前三站")
        val pickerView = PickerDialogs.buildOptionsPicker(
            this,
            options.toList(),
            null,
            null,
            object : OnOptionsSelectListener {
                override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                    mBinding.tvBusRemind.setText(options[options1])
                    // Index 3 stores AppConfig.modeAll, which refreshSettingViews shows as the
                    // three-stops-ahead label; stored values matching none of the four show the
                    // first label.
                    val value = when (options1) {
                        0 -> AppConfig.maxItems
                        1 -> AppConfig.modeSingle
                        2 -> AppConfig.modeMulti
                        3 -> AppConfig.modeAll
                        else -> 0
                    }
                    AppPrefs.saveUserCenterRemind(value)
                }
            },
            NoOpOptionsListener
        )
        pickerView.show()
    }

    /**
     * Lists ringNameList, so it relies on loadRingtones having run. Scrolling previews the ring
     * under the selection, confirming saves it, and dismissing stops any preview.
     */
    fun showRemindRingPicker() {
        val pickerView = PickerDialogs.buildOptionsPicker(
            this,
            ringNameList!!,
            null,
            null,
            object : OnOptionsSelectListener {
                override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                    // Stops the preview that scrolling started before the choice is saved.
                    stopPlayer()
                    mBinding.tvRemindRing.setText(ringNameList!![options1])
                    // A ring with a path is saved as "name,path"; the default entry as an empty
                    // value, which plays the bundled ring.
                    if (!TextUtils.isEmpty(ringPathList!![options1])) {
                        // Stored as "name,path"
                        val ringInfo = "${ringNameList!![options1]},${ringPathList!![options1]}"
                        AppPrefs.saveUserCenterRemindRing(ringInfo)
                    } else {
                        AppPrefs.saveUserCenterRemindRing("")
                    }
                }
            },
            object : OnOptionsSelectChangeListener {
                override fun onOptionsSelectChanged(options1: Int, options2: Int, options3: Int) {
                    // Preview the ring currently under the picker
                    try {
                        stopPlayer()
                        // reset returns the player to its idle state, which MediaPlayer requires
                        // before setDataSource can be called again after an earlier preview.
                        mediaPlayer!!.reset()
                        if (TextUtils.isEmpty(ringPathList!![options1])) {
                            // The raw ring sits inside the app package, so it is opened as a file
                            // descriptor with a start offset and length; use closes that
                            // descriptor once the source is set.
                            val afd = application.resources.openRawResourceFd(R.raw.ms)
                            afd.use { mediaPlayer!!.setDataSource(it.fileDescriptor, it.startOffset, it.length) }
                        } else {
                            mediaPlayer!!.setDataSource(ringPathList!![options1])
                        }
                        // prepare is synchronous, so the preview waits for the file to load;
                        // failures anywhere in this block are caught here.
                        mediaPlayer!!.prepare()
                        mediaPlayer!!.start()
                    } catch (exception: Exception) {
                        "MediaPlayer err" + exception.localizedMessage
                    }
                }
            }
        )
        pickerView.show()
        // The listener is attached after show and stops the preview whenever the picker closes,
        // with or without a choice.
        pickerView.setOnDismissListener(object : OnDismissListener {
            override fun onDismiss(o: Any?) {
                stopPlayer()
            }
        })
    }

    fun stopPlayer() {
        try {
            // isPlaying can throw IllegalStateException in some player states; the catch keeps it
            // from reaching the caller.
            if (mediaPlayer!!.isPlaying) {
                mediaPlayer!!.stop()
            }
        } catch (exception: Exception) {
            "stopPlayer err" + exception.localizedMessage
        }
    }

    /**
     * Reads each stored setting and the current runtime state into its label; initViews calls it
     * once.
     */
    fun refreshSettingViews() {
        val ringInfo = AppPrefs.getUserCenterRemindRing()
        mBinding.tvRemindRing.setText(
            if (ringInfo != null && ringInfo.isEmpty()) "默认铃声" else AppPrefs.getUserCenterRemindRing()?.split(",")?.get(0)
        )

        val refresh = AppPrefs.getUserCenterRefresh()
        mBinding.tvRefreshFrquency.setText(
            when (refresh) {
                AppConfig.pageSizeDefault -> "手动刷新"
                AppConfig.retryCount -> "自动刷新（10秒）"
                AppConfig.pageSize -> "自动刷新（15秒）"
                else -> "手动刷新"
            }
        )

        val remind = AppPrefs.getUserCenterRemind()
        mBinding.tvBusRemind.setText(
            when (remind) {
                AppConfig.maxItems -> "不提前"
                AppConfig.modeSingle -> "提前一站"
                AppConfig.modeMulti -> "提前两站"
                AppConfig.modeAll -> "提前三站"
                else -> "不提前"
            }
        )

        mBinding.tvPushState.setText(
            if (SettingsNavigator.areNotificationsEnabled()) "已开通" else "点击设置"
        )
        // Shows enabled only when the location service is on and fine location is granted; it
        // needs rxPermissions from initViews.
        mBinding.tvLocationState.setText(
            if (SettingsNavigator.isLocationEnabled() &&
                rxPermissions!!.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
            ) "已开通" else "点击设置"
        )
    }

    /**
     * Logged in, the action row reads as logout in red and the account removal row is visible.
     * Logged out, it reads as login in the positive button color and that row is hidden.
     */
    fun updateUserActionState() {
        if (UserSession.instance.isLoggedIn) {
            mBinding.tvUserAction.setText("退出当前帐号")
            mBinding.tvUserAction.setTextColor(resources.getColor(R.color.app_red))
            mBinding.tvUserUnregister.setVisibility(View.VISIBLE)
        } else {
            mBinding.tvUserAction.setText("登录账号")
            mBinding.tvUserAction.setTextColor(resources.getColor(R.color.positive_btn_normal))
            mBinding.tvUserUnregister.setVisibility(View.GONE)
        }
    }
}
