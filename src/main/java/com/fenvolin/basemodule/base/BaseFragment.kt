/*
 * Base fragment that wraps its inflated layout in a FrameLayout and, once the view exists, runs
 * initDataBinding, initViews and initData in that order. It keeps per-request activity result
 * callbacks in a SparseArray keyed by random request codes. The array lives only from onCreate to
 * onDestroy, so startActivityForResult with a callback and onActivityResult both need the fragment
 * created and not destroyed. It also offers a replaceable loading dialog, forwards back presses to
 * child fragments and creates a SafelyHandler in onCreate.
 */
package com.fenvolin.basemodule.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import com.fenvolin.basemodule.core.SafelyHandler
import app.activity.ActivityResultCallback
import app.activity.BackPressHelper
import app.activity.FragmentBackHandler
import app.activity.LifecycleMessageHandler
import app.dialog2.LoadingDialog
import app.dialog2.PickerDialogs
import java.util.Random

abstract class BaseFragment : androidx.fragment.app.Fragment(), BackPressHelper, LifecycleMessageHandler {
    private var mActivityCallBacks: SparseArray<ActivityResultCallback>? = null
    private var mLoadingDialog: LoadingDialog? = null
    var handler: SafelyHandler? = null
    private fun generateRequestCode(): Int {
        // Codes fall in 1..60000, below the 16-bit range that fragment request codes must fit in.
        val requestCode = Random().nextInt(60000) + 1
        // A code already in use is redrawn recursively until a free one turns up.
        return if (mActivityCallBacks!!.indexOfKey(requestCode) >= 0) generateRequestCode() else requestCode
    }

    override fun handleMessage(msg: Message) {}
    private fun initLayout(view: View): View? {
        val layout = FrameLayout(requireContext())
        layout.addView(view, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        return layout
    }

    fun showLoadingDialog(waitDesc: String = "") {
        // Any earlier dialog is dismissed first, so only the newest one stays referenced and can
        // be closed by dismissLoadingDialog.
        mLoadingDialog?.dismiss()
        mLoadingDialog = PickerDialogs.buildTextDialog(waitDesc).also { it.showWithDefaultTag(childFragmentManager) }
    }

    fun dismissLoadingDialog() {
        mLoadingDialog?.dismiss()
    }

    abstract fun getLayoutRes(): Int

    abstract fun initViews(rootView: View, savedInstanceState: Bundle?)

    open fun initData() {}

    open fun initDataBinding() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Codes not registered through the callback overload give null, and their removal does
        // nothing.
        val callBack = mActivityCallBacks!![requestCode]
        callBack?.onResult(resultCode, data)
        mActivityCallBacks!!.remove(requestCode)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onBackPressed(): Boolean {
        // True means a child fragment consumed the back press.
        return FragmentBackHandler.instance.dispatchBackToChildFragments(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handler = SafelyHandler(this)
        mActivityCallBacks = SparseArray()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutRes: View = inflater.inflate(getLayoutRes(), container, false)
        return initLayout(layoutRes)
    }

    override fun onDestroy() {
        if (mActivityCallBacks != null) {
            mActivityCallBacks!!.clear()
            mActivityCallBacks = null
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subclasses can rely on the binding and view model being set before initViews and
        // initData use them.
        initDataBinding()
        initViews(view, savedInstanceState)
        initData()
    }

    /**
     * 支持对于每个startActivityForResult()请求的回调
     */
    fun startActivityForResult(intent: Intent, callBack: ActivityResultCallback) {
        // A fresh code per call lets several requests be pending at once, each with its own
        // callback.
        val requestCode = generateRequestCode()
        mActivityCallBacks!!.put(requestCode, callBack)
        startActivityForResult(intent, requestCode)
    }
}
