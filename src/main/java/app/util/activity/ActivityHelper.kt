/*
 * Reflection helpers around the running app's activities and windows. clearInputViewRefs nulls the
 * hidden InputMethodManager view fields that still point into a given window. activities reads the
 * ActivityThread's activity records, finding that ActivityThread through activityThread, which
 * tries the static field before the static method. holdSoftInputMode saves a window's soft input
 * mode in a decorView tag and hides the keyboard; a later call with hold false restores it from
 * that tag after a delay. Reflection failures are swallowed throughout, so callers get empty,
 * partial or null results instead of exceptions.
 */
package app.util.activity

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import com.fenvolin.basemodule.base.BaseApp
import java.util.LinkedList

/**
 * 操作Activity相关信息
 */
object ActivityHelper {

    /**
     * 检查Activity提供给InputMethodManager的View是否泄漏，
     * 如果泄漏则清理掉。
     */
    fun fixInputLeak(activity: Activity) {
        val window: Window = activity.getWindow()
        clearInputViewRefs(window)
    }

    /**
     * 清除InputMethodManager中仍指向该窗口的View引用，避免内存泄露
     */
    fun clearInputViewRefs(window: Window) {
        val context: Context = BaseApp.appContext
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        if (inputMethodManager == null) {
            return
        }
        // Each field is handled on its own: a name missing on the running platform throws inside
        // the try, and only that field is skipped.
        val fields = arrayOf("mLastSrvView", "mCurRootView", "mServedView", "mNextServedView")
        for (name in fields) {
            try {
                val field = InputMethodManager::class.java.getDeclaredField(name)
                if (!field.isAccessible) {
                    field.setAccessible(true)
                }
                val view = field[inputMethodManager] as? View ?: continue
                // Views belonging to another window are left alone; only those whose root is this
                // window's decor root are cleared.
                if (view.rootView !== window.decorView.rootView) {
                    continue
                }
                field[inputMethodManager] = null
            } catch (e: Throwable) {
                // ignore
            }
        }
    }

    val activities: List<Activity>
        /**
         * 通过反射的方式获取所有Activities信息，未暂停的Activity排在最前。
         *
         * @return 返回所有Activities信息
         */
        get() {
            val activities = LinkedList<Activity>()
            var topActivity: Activity? = null
            try {
                val activityThread = ActivityHelper.activityThread
                val activitiesField = activityThread!!.javaClass.getDeclaredField("mActivities")
                activitiesField.setAccessible(true)
                val obj = activitiesField[activityThread]

                // mActivities maps tokens to activity records; any other type ends with an empty
                // list.
                val activities2 = obj as? Map<*, *> ?: return activities

                for (activityRecord in activities2.values) {
                    val activityRecordClass: Class<*> = activityRecord!!.javaClass
                    val activityField = activityRecordClass.getDeclaredField("activity")
                    activityField.setAccessible(true)
                    val activity = activityField[activityRecord] as? Activity ?: continue
                    // Only the first record found not paused becomes the top activity, and later
                    // ones, paused or not, keep map order. E.g. A paused, B resumed, C paused
                    // gives [B, A, C].
                    if (topActivity == null) {
                        val pausedField = activityRecordClass.getDeclaredField("paused")
                        pausedField.setAccessible(true)
                        if (!pausedField.getBoolean(activityRecord)) {
                            topActivity = activity
                        } else {
                            activities.add(activity)
                        }
                    } else {
                        activities.add(activity)
                    }
                }
            } catch (e: Exception) {
                // ignore
            }
            // If reflection fails partway, the list holds what was collected so far, still with
            // the top activity first when one was found.
            if (topActivity != null) {

                activities.addFirst(topActivity)
            }
            return activities
        }

    /**
     * Tries to get current Activity Thread
     *
     * @return ActivityThread
     */
    val activityThread: Any?
        get() = activityThreadFromField ?: activityThreadFromMethod

    /**
     * 通过反射，从ActivityThread的静态字段中获取
     * `ActivityThread#sCurrentActivityThread`
     *
     * @return ActivityThread
     */
    val activityThreadFromField: Any?
        get() {
            var activityThread: Any? = null
            try {
                val activityThreadField = Class.forName("android.app.ActivityThread").getDeclaredField("sCurrentActivityThread")
                activityThreadField.setAccessible(true)
                activityThread = activityThreadField[null]
            } catch (e: Exception) {
                // ignore
            }

            return activityThread
        }

    /**
     * 通过反射，从ActivityThread的静态方法中获取
     * `ActivityThread#currentActivityThread()`
     *
     * @return ActivityThread
     */
    val activityThreadFromMethod: Any?
        get() {
            var activityThread: Any? = null
            try {
                activityThread = Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null)
            } catch (e: Exception) {
                // ignore
            }
            return activityThread
        }

    /**
     * hold为true时保存当前输入法模式并隐藏键盘，
     * 否则延迟恢复之前保存的输入法模式。
     *
     * @param hold 是否重置键盘显示配置
     */
    fun holdSoftInputMode(activity: Activity, hold: Boolean) {
        try {
            if (hold) {
                val window = activity.window
                val softInputMode = window.attributes.softInputMode
                // 以-123为key把原输入法模式保存在decorView上
                window.decorView.setTag(-123, softInputMode)
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            } else {
                val window = activity.window
                // The tag is an Int only after an earlier call with hold true; otherwise nothing
                // is restored.
                val softInputMode = window.decorView.getTag(-123)
                if (softInputMode is Int) {
                    val handler = Handler(Looper.getMainLooper())
                    // Restoring runs 100 ms later on the main looper rather than at once.
                    handler.postDelayed(SoftInputRestorer(activity, softInputMode), 100)
                }
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    /**
     * Keeps a reference to the activity until it runs; a failure while setting the mode is
     * ignored.
     */
    private class SoftInputRestorer(private val activity: Activity, private val softInputMode: Int) : Runnable {
        override fun run() {
            try {
                val window = activity.window
                window?.setSoftInputMode(softInputMode)
            } catch (e: Exception) {
                // ignore
            }
        }
    }
}
