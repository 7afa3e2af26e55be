/*
 * Tracks the app's activities and whether the app is in the foreground by registering itself for
 * the lifecycle callbacks of every activity. Created, resumed and started activities move to the
 * front of a list, so its head is the most recent one, and destroyed ones are removed. Start and
 * stop counts decide when the app goes to the background or comes back, and registered listeners
 * are told about each change. exitApp notifies the listeners, clears them, finishes every activity
 * and kills the process shortly after.
 */
package com.fenvolin.basemodule.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import com.alibaba.android.arouter.launcher.ARouter
import app.activity.ActivityCallback
import app.util.activity.ActivityHelper
import java.util.LinkedList

open class BaseApp : Application(), Application.ActivityLifecycleCallbacks {

    /**
     * Created in onCreate; the listener methods use !!, so calling them before onCreate throws.
     */
    private var mAppStateListeners: MutableList<ActivityCallback>? = null
    private val mActivityList = LinkedList<Activity>()
    /**
     * Counts activities that are started but not yet stopped, leaving out stops caused by a
     * configuration change.
     */
    private var mForegroundCount = 0
    private var mIsBackground = false
    /**
     * Drops by one for each stop caused by a configuration change, and the next start brings it
     * back instead of counting as a new foreground activity.
     */
    private var mConfigCount = 0
    val mHandler: Handler = Handler(Looper.getMainLooper())

    companion object {
        private val LOCK = Any()
        lateinit var appContext: Context
            private set
        var baseApp: BaseApp? = null
            private set
        var isDebug = false
        // If baseApp is still null, the !! throws inside the try, so the error is printed and the
        // process keeps running.
        fun exitApp() {
            try {
                val app = baseApp!!
                app.preExit()
                // The kill runs on the main handler 300 ms after preExit has asked every activity
                // to finish, and any other pending handler work is removed first.
                app.runOnUIThreadDelay(Runnable {
                    app.mHandler.removeCallbacksAndMessages(null)
                    Process.killProcess(Process.myPid())
                }, 300)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun callAppPreExit() {
        if (mAppStateListeners!!.isEmpty()) {
            return
        }
        for (callback in mAppStateListeners!!) {
            callback.onActivityDetached()
        }
    }

    /**
     * Called with true when an activity resumes while the app is marked background, and with false
     * when the last counted activity stops.
     */
    private fun callAppStates(activity: Activity, attached: Boolean) {
        if (mAppStateListeners!!.isEmpty()) {
            return
        }
        for (callback in mAppStateListeners!!) {
            if (attached) {
                callback.onActivityAttached(activity)
            } else {
                callback.onActivityResumed(activity)
            }
        }
    }

    private fun finishAllActivities() {
        // Loops over a copy from getActivityList, so removals from the list during finishing
        // cannot disturb the loop.
        for (activity in getActivityList()) {
            activity.finish()
        }
    }

    private fun isActivityAlive(activity: Activity?): Boolean {
        return activity != null && !activity.isFinishing && !activity.isDestroyed
    }

    /**
     * Moves the activity to the head and keeps the list free of duplicates.
     */
    private fun setTopActivity(activity: Activity) {
        if (mActivityList.contains(activity)) {
            if (mActivityList.first != activity) {
                mActivityList.remove(activity)
                mActivityList.addFirst(activity)
            }
        } else {
            mActivityList.addFirst(activity)
        }
    }

    private fun unregisterAllAppListener() {
        mAppStateListeners!!.clear()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        baseApp = this
        appContext = applicationContext
        mAppStateListeners = ArrayList<ActivityCallback>()
        registerActivityLifecycleCallbacks(this)
        ARouter.init(this)
    }

    fun getActivityList(): List<Activity> {
        // Returns a copy so callers cannot change the list. When nothing is tracked yet, it is
        // filled from ActivityHelper.activities first.
        if (mActivityList.isNotEmpty()) {
            return LinkedList(mActivityList)
        }
        val list: List<Activity> = ActivityHelper.activities
        mActivityList.addAll(list)
        return LinkedList(mActivityList)
    }

    fun getTopActivity(): Activity? {
        // Returns the first activity from the head that is neither finishing nor destroyed, or
        // null if none is.
        for (activity in getActivityList()) {
            if (isActivityAlive(activity)) {
                return activity
            }
        }
        return null
    }

    fun isAppForeground(): Boolean {
        return !mIsBackground
    }

    
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        setTopActivity(activity)
    }

    
    override fun onActivityDestroyed(activity: Activity) {
        mActivityList.remove(activity)
        ActivityHelper.fixInputLeak(activity)
    }

    override fun onActivityPaused(activity: Activity) {
    }

    
    override fun onActivityResumed(activity: Activity) {
        setTopActivity(activity)
        // Listeners hear about the return only on the switch out of background, not on every
        // resume.
        if (mIsBackground) {
            mIsBackground = false
            callAppStates(activity, true)
        }
        ActivityHelper.holdSoftInputMode(activity, false)
    }

    
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    
    override fun onActivityStarted(activity: Activity) {
        // While the app is in the background a started activity is not moved to the head; its
        // resume does that.
        if (!mIsBackground) {
            setTopActivity(activity)
        }
        // On rotation, the stop with isChangingConfigurations sets mConfigCount to -1 and leaves
        // mForegroundCount unchanged. The new instance's start then brings mConfigCount back to 0,
        // so a count of 1 stays 1 and the app never looks backgrounded.
        if (mConfigCount < 0) {
            ++mConfigCount
        } else {
            ++mForegroundCount
        }
    }

    
    override fun onActivityStopped(activity: Activity) {
        if (activity.isChangingConfigurations) {
            --mConfigCount
        } else {
            --mForegroundCount
            // With two activities started the count is 2. Stopping one gives 1; stopping the other
            // gives 0, which marks the app as background.
            if (mForegroundCount <= 0) {
                mIsBackground = true
                callAppStates(activity, false)
            }
        }
        ActivityHelper.holdSoftInputMode(activity, true)
    }

    /**
     * Listeners are notified, then cleared before activities finish, so the lifecycle changes that
     * follow notify nobody.
     */
    open fun preExit() {
        callAppPreExit()
        unregisterAllAppListener()
        finishAllActivities()
    }

    fun registerAppListener(appStateListener: ActivityCallback) {
        // A listener that is already registered is not added again, so it gets each event once.
        if (!mAppStateListeners!!.contains(appStateListener)) {
            mAppStateListeners!!.add(appStateListener)
        }
    }

    fun runOnUIThread(task: Runnable) {
        runOnUIThreadDelay(task, 0)
    }

    fun runOnUIThreadDelay(task: Runnable, delays: Int) {
        // Negative delays are clamped to zero.
        mHandler.postDelayed(task, (if (delays < 0) 0 else delays).toLong())
    }

    fun unregisterAppListener(appStateListener: ActivityCallback) {
        mAppStateListeners!!.remove(appStateListener)
    }

}
