/*
 * Scans codes with the camera and passes each non-empty result text to SchemeRouter. initViews
 * sizes a status-bar placeholder, then builds a DefaultCameraScan on the preview with beep and
 * vibration and starts the camera right away, with this activity receiving the scan callbacks. The
 * scanner is released in onDestroy.
 */
package com.fenvolin.zigongbus.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.camera.view.PreviewView
import com.google.zxing.Result
import com.fenvolin.basemodule.base.BaseActivity
import com.fenvolin.zigongbus.R
import com.king.zxing.CameraScan
import com.king.zxing.DefaultCameraScan
import app.common.SchemeRouter
import app.statusbar.StatusBarUtilsKt

class EasyCaptureActivity : BaseActivity(), CameraScan.OnScanResultCallback {


    override fun getLayoutRes(): Int = R.layout.activity_easy_capture

    override fun getTitleBarType(): Int = 0

    private var cameraScan: CameraScan? = null
    override fun initViews(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.v_status_bar_palcehoder).let { v ->
            val layoutParams = v.layoutParams
            // Gives the placeholder the status bar's height so the content starts below it.
            layoutParams.height = StatusBarUtilsKt.getStatusBarHeight(this)
            v.layoutParams = layoutParams
        }
        cameraScan = DefaultCameraScan(this, findViewById<PreviewView>(R.id.previewView)).apply {
            setOnScanResultCallback(this@EasyCaptureActivity)
            setPlayBeep(true)
            setVibrate(true)
            startCamera()
        }
    } 

    override fun onScanResultCallback(result: Result): Boolean {
        if(!TextUtils.isEmpty(result.text)){
            // Empty results are ignored, and any other text is routed as a URL.
            SchemeRouter.handleUrl(result.text)
        }
        return false
    }

    override fun onScanResultFailure() {}

    override fun onDestroy() {
        cameraScan?.release()
        super.onDestroy()
    }

    /**
     * Only the back icon is handled, and it acts like the system back action.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.ivLeft -> {
                onBackPressed()
            }
        } 
    }

}
