/*
 * Hosts the main screen: five tabs in a ViewPager2, switched only through the TabBar. Intent
 * extras store a pending tab index and URL. handleNavigation consumes them during initData and
 * again on onNewIntent. initData also starts the bridge sender, shows the update dialog and asks
 * the view model for collected lines and the open ad. onKeyDown and onPause together warn the user
 * when the app is covered by something other than a first back or home press, and back must be
 * pressed twice within two seconds to exit.
 */
package com.fenvolin.zigongbus.ui.activity

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.PowerManager
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvolin.basemodule.base.BaseApp
import com.fenvolin.basemodule.base.BaseBindingActivity
import com.fenvolin.basemodule.widget.TabBar
import com.fenvolin.zigongbus.R
import com.fenvolin.zigongbus.core.App
import com.fenvolin.zigongbus.viewmodel.HomeViewModel
import app.activity.BridgeEventSender
import bus.app.base.manager.NewUpdateManager
import app.location.UserSession
import app.common.SchemeRouter
import app.common.ToastUtils2
import app.common.LoginHelper
import app.config.AppConfig
import bus.app.main.adapter.MainPagerAdapter
import ui.binding.ActivityMainBinding

@Route(path = "/app/MainActivity")
class MainActivity : BaseBindingActivity<ActivityMainBinding, HomeViewModel>() {

    /**
     * Set by the first back press and cleared 2000 ms later by a posted callback.
     */
    private var mIsPrepareExit = false
    /**
     * -1 means no pending tab; handleNavigation resets it after a valid index is applied.
     */
    var pendingTabPosition = -1
    var pendingUrl: String? = null

    var isNormalKeyPress = false
    var pagerAdapter: MainPagerAdapter? = null

    /**
     * The icon arrays and tabTitles are indexed by tab position and must all have five entries;
     * the third slot uses the same default icon in both arrays.
     */
    val focusIcons = intArrayOf(
        R.drawable.icon_tabbar_home_focus,
        R.drawable.icon_tabbar_on_time_bus_focus,
        R.drawable.icon_tabbar_bus_code_default,
        R.drawable.icon_tabbar_customized_bus_focus,
        R.drawable.icon_tabbar_personal_center_focus
    )
    val defaultIcons = intArrayOf(
        R.drawable.icon_tabbar_home_default,
        R.drawable.icon_tabbar_on_time_bus_default,
        R.drawable.icon_tabbar_bus_code_default,
        R.drawable.icon_tabbar_customized_bus_default,
        R.drawable.icon_tabbar_personal_center_default
    )
    val tabTitles = arrayOf("首页", "出行规划", "乘车", "定制公交", "我的")

    override fun getLayoutRes(): Int = R.layout.activity_main
    override fun getInitVariableId(): Int = 12
    override fun getTitleBarType(): Int = 0

    override fun getDataFromIntent(intent: Intent?) {
        // The defaults -1 and "" mean nothing is pending.
        pendingTabPosition = getIntExtra("navTabPosition", -1)
        pendingUrl = getStringExtra("navTabUrl", "")
    }

    override fun initData() {
        BridgeEventSender.instance.init()
        handleNavigation()
        checkUpdate()
        mViewModel?.loadCollectedLines()
        mViewModel?.loadOpenAd()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)
        setupViewPager()
    }

    fun setupViewPager() {
        val version = packageManager.getPackageInfo(BaseApp.appContext.packageName, 0).versionCode

        val newPagerAdapter = MainPagerAdapter(supportFragmentManager, lifecycle)
        this.pagerAdapter = newPagerAdapter
        mBinding.viewpager.adapter = newPagerAdapter

        // A limit equal to the tab count keeps all five pages alive, and with swiping disabled
        // only the tab bar changes pages.
        mBinding.viewpager.offscreenPageLimit = tabTitles.size
        mBinding.viewpager.isUserInputEnabled = false

        mBinding.tabBar.apply {
            setIcons(focusIcons, defaultIcons)
            setTitles(tabTitles)
            attachViewPager2(mBinding.viewpager)
            setOnTabClickListener(TabClickListener)
        }
    }

    fun checkUpdate() {
        // The update dialog is built to auto-install; its dismiss listener does nothing.
        val manager = NewUpdateManager.Builder(this)
            .setAutoInstall(true)
            .build()
        manager.setOnDismissListener(DismissListener)
        manager.show()
    }

    override fun onInterceptBackPressed(): Boolean {
        // The base class gets first chance; for example, presses at 0 s and 1.5 s exit, but a
        // second press at 2.5 s finds the flag cleared and shows the toast again.
        if (super.onInterceptBackPressed()) return true
        if (!mIsPrepareExit) {
            mIsPrepareExit = true
            ToastUtils2.showShort("再按一次退出APP")
            mHandler.postDelayed({ mIsPrepareExit = false }, 2000)
        } else {
            App.exitApp()
        }
        return true
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // True unless this is a first press of back or home, which leave the app on purpose
        isNormalKeyPress = (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_HOME) || event.repeatCount != 0
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleNavigation()
    }

    override fun onPause() {
        // The warning needs both conditions, so leaving through a first back or home press shows
        // no toast.
        if (!isAppInForeground(this) && isNormalKeyPress) {
            Toast.makeText(applicationContext, "您的应用界面被覆盖，请确认环境是否安全", Toast.LENGTH_SHORT).show()
        }
        super.onPause()
    }

    /**
     * False when the screen is off or the process list is null; otherwise true only if a process
     * named after the package has foreground importance.
     */
    fun isAppInForeground(context: Context): Boolean {
        val am = context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val packageName = context.applicationContext.packageName
        val procInfos = am.runningAppProcesses
        if (procInfos != null) {
            val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            val isLocked = !pm.isScreenOn
            if (isLocked) return false
            for (process in procInfos) {
                if (process.processName == packageName && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true
                }
            }
        }
        return false
    }

    fun handleNavigation() {
        val targetPosition = pendingTabPosition
        // Only indices 0 to 4 are applied; for example, 2 selects the third page, while 7 is
        // ignored and stays pending.
        if (targetPosition >= 0 && targetPosition < tabTitles.size) {
            mBinding.viewpager.setCurrentItem(pendingTabPosition, false)
            pendingTabPosition = -1
        }

        val targetUrl = pendingUrl
        if (targetUrl.isNullOrEmpty()) return

        val uri = Uri.parse(targetUrl)
        // A URL whose path starts with the tab scheme picks a page from its index query parameter,
        // defaulting to 0. Any other URL goes to SchemeRouter and is cleared afterwards.
        if (uri.path?.startsWith(AppConfig.tabScheme) == true) {
            val index = uri.getQueryParameter("index")?.toInt() ?: 0
            mBinding.viewpager.setCurrentItem(index, false)
            return
        }
        SchemeRouter.handleUrl(targetUrl)
        pendingUrl = ""
    }

    object TabClickListener : TabBar.OnTabClickListener {
        override fun onTabClick(view: View, position: Int) {
            // Only position 3, the fourth tab, acts here: it starts login when no one is signed
            // in, otherwise it routes to the line list URL.
            if (position == 3) {
                if (!UserSession.instance.isLoggedIn()) {
                    LoginHelper.login()
                } else {
                    SchemeRouter.handleUrl(AppConfig.lineListUrl)
                }
            }
        }
    }

    object DismissListener : NewUpdateManager.OnDismissListener {
        override fun onDismiss() {
        }
    }
}
