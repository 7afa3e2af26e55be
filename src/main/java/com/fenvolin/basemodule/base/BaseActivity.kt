/*
 * Gives activities a fixed startup sequence, wraps the content in an optional title bar, reads
 * typed values from a route parameter map and sends results back to per-call callbacks. onCreate
 * sets up the status bar, reads the route map, calls getDataFromIntent and beforeSetContentView,
 * and then creates the handler, disposables and callback table. After that it sets the layout
 * built by initLayout and runs initViews and initData. startActivityForResult stores a callback
 * under a fresh request code, and onActivityResult runs that callback and removes it. onDestroy
 * disposes the subscriptions and drops every callback still pending.
 */
package com.fenvolin.basemodule.base

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.os.Parcelable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import app.activity.ActivityResultCallback
import app.activity.FragmentBackHandler
import app.activity.LifecycleMessageHandler
import app.cache.util.getDouble
import app.cache.util.getFloat
import app.cache.util.getInt
import app.cache.util.getLong
import app.cache.util.getParcelable
import app.cache.util.getSerializable
import app.cache.util.getString
import app.dialog2.LoadingDialog
import app.dialog2.PickerDialogs
import com.gyf.immersionbar.ImmersionBar
import com.fenvolin.basemodule.core.SafelyHandler
import com.fenvolin.basemodule.widget.TitleBar
import java.io.Serializable
import java.util.Random

abstract class BaseActivity : AppCompatActivity(), LifecycleMessageHandler, ITitleBar {

    val TAG = javaClass.simpleName

    /**
     * Created in onCreate after getDataFromIntent and beforeSetContentView, so those two hooks
     * must not touch it; finishDelay before onCreate throws because the property is lateinit.
     */
    open lateinit var mHandler: SafelyHandler
    /**
     * Null when the intent has no route_params_map extra, and then every typed getter below
     * returns its default; onNewIntent replaces it.
     */
    private var mRouteParams: Map<String, Any?>? = null
    var mCompositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable? = null
    /**
     * Maps request codes to callbacks; it exists only from onCreate until onDestroy, which sets it
     * back to null.
     */
    private var mActivityCallBacks: SparseArray<ActivityResultCallback>? = null
    private var mLoadingDialog: LoadingDialog? = null

    override fun getTitleBarMode(): Int = 1

    override fun getDefaultTitle(): String = ""

    /**
     * initLayout overlays the bar on the content for type 1, leaves the bar out for 0, and stacks
     * it above the content for any other value, so this default of 2 gives the stacked layout.
     */
    override fun getTitleBarType(): Int = 2

    var titleBar: TitleBar? = null

    /**
     * Zero means the height has not been read yet, so the first getStatusBarHeight call queries
     * ImmersionBar and later calls use the cached value.
     */
    private var mStatusBarHeight: Int = 0


    private fun callSuperOnBackPressed() {
        super.onBackPressed()
    }

    /**
     * nextInt(60000) returns 0..59999, so codes fall in 1..60000; a code already in the table
     * causes another draw, so a pending callback is never overwritten. The !! means this must run
     * between onCreate and onDestroy.
     */
    private fun generateRequestCode(): Int {
        val requestCode = Random().nextInt(60000) + 1
        return if (mActivityCallBacks!!.indexOfKey(requestCode) < 0) {
            requestCode
        } else {
            generateRequestCode()
        }
    }

    /**
     * The wrapper copies clipChildren from the content root so that children drawing outside their
     * bounds are clipped the same way as before wrapping; a root that is not a ViewGroup counts as
     * true.
     */
    private fun initLayout(): View {
        val contentView = getRootView()
        val clipChildren = if (contentView is ViewGroup) {
            contentView.clipChildren
        } else {
            true
        }
        // 类型1：标题栏悬浮在内容上方
        if (getTitleBarType() == 1) {
            titleBar = createTitleBar()
            val rootFrameLayout = FrameLayout(this)
            rootFrameLayout.addView(contentView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            // A FrameLayout draws later children on top, so adding the bar after the content makes
            // it float over the content.
            rootFrameLayout.addView(titleBar, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            rootFrameLayout.clipChildren = clipChildren
            return rootFrameLayout
        } else {
            // Reached for every type other than 1; type 0 leaves titleBar null, so only the
            // content goes into the vertical layout.
            titleBar = if (getTitleBarType() != 0) {
                createTitleBar()
            } else {
                null
            }
            val rootLayout = LinearLayout(this)
            rootLayout.orientation = LinearLayout.VERTICAL
            if (titleBar != null) {
                rootLayout.addView(titleBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            rootLayout.addView(contentView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            rootLayout.clipChildren = clipChildren
            return rootLayout
        }
    }

    /**
     * 支持返回给当前页面
     */
    fun startActivityForResult(intent: Intent?, callBack: ActivityResultCallback) {
        val requestCode = generateRequestCode()
        mActivityCallBacks?.put(requestCode, callBack)
        startActivityForResult(intent!!, requestCode)
    }

    abstract fun getLayoutRes(): Int

    override fun createTitleBar(): TitleBar {
        return TitleBar.createForMode(this, getTitleBarMode(), getDefaultTitle())
    }

    open fun getRootView(): View {
        // Inflating with a null parent drops the root's XML layout_ attributes; initLayout then
        // gives the content MATCH_PARENT in both directions.
        return LayoutInflater.from(this).inflate(getLayoutRes(), null)
    }

    open fun beforeSetContentView(savedInstanceState: Bundle?) {}

    abstract fun initViews(savedInstanceState: Bundle?)


    open fun initData() {

    }

    open fun getDataFromIntent(intent: Intent?) {

    }


    override fun onBackPressed() {
        // When a fragment takes the back press, the activity's default handling, usually
        // finishing, is skipped.
        if (onInterceptBackPressed()) {
            return
        }
        callSuperOnBackPressed()
    }

    open fun onInterceptBackPressed(): Boolean {
        return FragmentBackHandler.instance.dispatchBackToActivityFragments(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).apply {
            transparentStatusBar()
            statusBarDarkFont(true)
            init()
        }
        // Read before getDataFromIntent so that hook can already use the typed getters.
        mRouteParams = intent.getSerializableExtra("route_params_map") as Map<String, Any?>?
        getDataFromIntent(intent)
        beforeSetContentView(savedInstanceState)
        mHandler = SafelyHandler(this)
        mCompositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()
        mActivityCallBacks = SparseArray()
        // getRootView runs inside initLayout, so whatever a subclass sets up there is ready by
        // initViews.
        setContentView(initLayout())
        initViews(savedInstanceState)
        initData()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        mRouteParams = (intent?.getSerializableExtra("route_params_map")) as Map<String, Any?>?
        setIntent(intent)
        getDataFromIntent(intent)
    }

    override fun onDestroy() {
        // Disposes every subscription added to the container, so none of them delivers to this
        // activity after it is destroyed.
        mCompositeDisposable?.dispose()
        mActivityCallBacks?.apply {
            clear()
            mActivityCallBacks = null
        }
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mActivityCallBacks?.apply {
            get(requestCode)?.onResult(resultCode, data)
            mActivityCallBacks!!.remove(requestCode)
        }
    }

    override fun handleMessage(msg: Message) {

    }


    fun finishDelay(delayMilllis: Long) {
        // Negative delays are clamped, so -500 finishes on the next handler pass, just as 0 does.
        val delayTime = if (delayMilllis < 0) 0L else delayMilllis
        mHandler.postDelayed({ finish() }, delayTime)
    }

    fun getIntExtra(key: String, defaultValue: Int): Int {
        // With no route map the given default is returned, so the result is never null.
        return mRouteParams?.getInt(key, defaultValue) ?: defaultValue
    }

    fun getStringExtra(key: String, defaultValue: String): String {
        return mRouteParams?.getString(key, defaultValue) ?: defaultValue
    }

    fun getLongExtra(key: String, defaultValue: Long): Long {
        return mRouteParams?.getLong(key, defaultValue) ?: defaultValue
    }

    fun getFloatExtra(key: String, defaultValue: Float): Float {
        return mRouteParams?.getFloat(key, defaultValue) ?: defaultValue
    }

    fun getDoubleExtra(key: String, defaultValue: Double): Double {
        return mRouteParams?.getDouble(key, defaultValue) ?: defaultValue
    }

    fun getSerializableExtra(key: String): Serializable? {
        return mRouteParams?.getSerializable(key)
    }

    fun getParcelableExtra(key: String): Parcelable? {
        return mRouteParams?.getParcelable(key)
    }

    /**
     * JvmOverloads also creates a no-argument version for Java callers, which passes an empty
     * description.
     */
    @JvmOverloads
    fun showLoadingDialog(waitDesc: String? = "") {

        // Each call closes any dialog still shown and shows a new one, so dismissLoadingDialog
        // closes the latest dialog.
        mLoadingDialog?.dismiss()
        mLoadingDialog = PickerDialogs.buildTextDialog(waitDesc)
            .apply {
                showWithDefaultTag(supportFragmentManager)
            }
    }

    fun dismissLoadingDialog(){
        mLoadingDialog?.dismiss()
    }

    fun getStatusBarHeight():Int{
        if(mStatusBarHeight == 0){
            mStatusBarHeight = ImmersionBar.getStatusBarHeight(this)
        }
        return mStatusBarHeight
    }


}
