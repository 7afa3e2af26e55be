/*
 * Shows a launch ad read from AppPrefs, or goes straight on to the main screen when no ad is set
 * up. initData picks the path through getAdType. showAd loads the image and starts a five-second
 * CountDownTimer, and its end, a tap on the ad or a tap on the countdown each lead to goNext. The
 * timer is the only shared state, and it is cancelled before each manual exit and in onDestroy so
 * that onFinish cannot run goNext after that.
 */
package com.fenvolin.zigongbus.ui.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.fenvolin.basemodule.base.BaseBindingActivity
import com.fenvolin.basemodule.base.BaseViewModel
import com.fenvolin.zigongbus.R
import ui.binding.ActivityAdInfoBinding
import app.common.AppPrefs
import java.io.File

/**
 * app 启动广告
 */
@Route(path = "/app/AdInfoActivity")
class AdInfoActivity : BaseBindingActivity<ActivityAdInfoBinding, BaseViewModel>() {

    /**
     * Kept so every exit path can cancel it; it stays null until startCountDown runs.
     */
    private var countDownTimer: CountDownTimer? = null
    override fun getLayoutRes(): Int = R.layout.activity_ad_info
    override fun initViews(savedInstanceState: Bundle?) {}

    override fun initData() {
        when (getAdType()) {
            1 -> showAd()
            else -> goNext(null)
        }
    }

    override fun getInitVariableId(): Int = 0

    // 1 when an ad image is configured, 0 otherwise
    private fun getAdType(): Int {
        val adInfo = AppPrefs.instance.getOpenAdInfo()
        // Only a stored ad with a non-empty bannerImageUrl counts, and showAd then treats that
        // value as a local file path.
        return if (adInfo != null&&!TextUtils.isEmpty(adInfo?.bannerImageUrl)) {
            1
        } else {
            0
        }

    }

    override fun getTitleBarType(): Int = 0

    fun onClick(view: View) {
        when (view.id) {
            R.id.ll_ad -> {
                val adInfo = AppPrefs.instance.getOpenAdInfo()
                // Cancelled first so the timer's onFinish cannot start a second navigation.
                countDownTimer?.cancel()
                // A null or empty detailUrl leads only to MainActivity, without the web view.
                goNext(adInfo?.detailUrl)
            }
            R.id.ll_count_down -> {
                mBinding.llCountDown.isClickable = false
                countDownTimer?.cancel()
                goNext(null)
            }
        }
    }

    private fun goNext(url: String?) {
        // Both tap targets are disabled so further taps cannot start navigation again.
        mBinding.llAd.isClickable = false
        mBinding.llCountDown.isClickable = false
        ARouter.getInstance().build("/app/MainActivity").navigation(
            this,
            object : NavCallback() {
                override fun onArrival(postcard: Postcard?) {
                    // Finishing only on arrival keeps this screen up until MainActivity has been
                    // reached.
                    finish()
                }
            })
        // The web view is started after MainActivity, so it opens above it.
        if (!TextUtils.isEmpty(url)) {
            ARouter.getInstance().build("/webview/WebViewActivity")
                .withString("web_view_url", url)
                .navigation()
        }

    }

    private fun showAd() {
        val adInfo = AppPrefs.instance.getOpenAdInfo()
        mBinding.llAd.visibility = View.VISIBLE
        mBinding.llCountDown.visibility = View.VISIBLE
        Glide.with(this).load(File(adInfo?.bannerImageUrl)).into(mBinding.ivAd)
        startCountDown(5000L)
    }

    private fun startCountDown(countDown: Long) {
        // Shown as whole seconds, so 5000 ms displays 5.
        mBinding.tvCountDown.text = "${countDown / 1000}"
        countDownTimer?.cancel()
        // Ticks every 100 ms and the label uses integer division, so 4950 ms left reads 4 and 999
        // ms reads 0.
        countDownTimer = object : CountDownTimer(countDown, 100) {
            override fun onFinish() {
                goNext(null)
            }

            override fun onTick(millisUntilFinished: Long) {
                mBinding.tvCountDown.text = "${millisUntilFinished / 1000}"
            }
        }
        countDownTimer?.start()
    }

    override fun onDestroy() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }
}
