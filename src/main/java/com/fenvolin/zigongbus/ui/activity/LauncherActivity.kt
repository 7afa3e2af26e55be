/*
 * Decides on each start whether the user must first accept the user and privacy agreements, then
 * routes the app onward. initViews builds a hidden three-page guide pager and reports no agreement
 * to the map, search and collection SDKs. It then branches on the stored code: a stored value of
 * at least 105 runs initSdks and btnClick at once, and anything lower opens the agreement dialog.
 * Confirming stores 105, reveals the guide and runs initSdks, and the guide's button later calls
 * btnClick. Declining opens an exit prompt, which either reopens the agreement dialog or quits the
 * app.
 */
package com.fenvolin.zigongbus.ui.activity

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.jiguang.api.utils.JCollectionAuth
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.MapsInitializer
import com.amap.api.services.core.ServiceSettings
import com.fenvolin.basemodule.base.BaseApp
import com.fenvolin.basemodule.base.BaseBindingActivity
import com.fenvolin.basemodule.base.BaseViewModel
import com.fenvolin.basemodule.model.ConfigBlock
import com.fenvolin.zigongbus.R
import com.fenvolin.zigongbus.core.App
import app.config.AppConfig
import app.common.AppPrefs
import app.common.NoUnderlineSpan
import app.dialog2.CommonAlertDialog
import app.dialog2.PickerDialogs
import app.init.AppInitializer
import app.ui.adapter.GuidePagerAdapter
import ui.binding.ActivityLauncherBinding

@Route(path = "/app/LauncherActivity")
class LauncherActivity : BaseBindingActivity<ActivityLauncherBinding, BaseViewModel>() {

    /**
     * Pager adapter over the three guide images; its button is the only way from the guide to
     * btnClick after a first-time acceptance.
     */
    var adapter: GuidePagerAdapter? = null

    override fun getLayoutRes(): Int = R.layout.activity_launcher
    override fun getInitVariableId(): Int = 0
    override fun getTitleBarType(): Int = 0

    override fun initViews(savedInstanceState: Bundle?) {
        val imageUrls = ArrayList<Int>().apply {
            add(R.drawable.guide1)
            add(R.drawable.guide2)
            add(R.drawable.guide3)
        }

        adapter = GuidePagerAdapter(imageUrls)
        mBinding?.viewpager?.adapter = adapter

        adapter!!.setOnBtnClickListner(View.OnClickListener {
            btnClick()
        })

        // Every launch passes false for agreement to these SDKs before either branch below runs,
        // including for users who accepted earlier.
        MapsInitializer.updatePrivacyShow(BaseApp.appContext, true, false)
        MapsInitializer.updatePrivacyAgree(BaseApp.appContext, false)
        ServiceSettings.updatePrivacyShow(BaseApp.appContext, true, false)
        ServiceSettings.updatePrivacyAgree(BaseApp.appContext, false)
        JCollectionAuth.setAuth(BaseApp.appContext, false)

        // Starts hidden and is made visible only by the confirm button, so returning users never
        // see the guide and leave through btnClick.
        mBinding?.viewpager?.visibility = View.GONE
        // The stored value reaches 105 once the agreement dialog has been accepted
        if (AppPrefs.getVersionCode() >= 105) {
            AppInitializer.getInstance()?.initSdks()
            btnClick()
        } else {
            showAgreementDialog(this)
        }
    }

    /**
     * False when no block is stored or its banner URL is null or empty, so the ad screen needs an
     * image to show.
     */
    fun hasOpenAd(): Boolean {
        val block: ConfigBlock? = AppPrefs.getOpenAdInfo()
        return block != null && !TextUtils.isEmpty(block.bannerImageUrl)
    }

    /**
     * The ad screen is chosen only when the launch intent carries no data URI and an ad is stored;
     * otherwise the stored permissions flag picks main or the permissions screen. For example, a
     * data URI plus a stored ad still goes to main or permissions. finish runs in onArrival, so
     * the launcher closes only once routing reaches its target.
     */
    fun btnClick() {
        val currentIntent = intent
        val url = if (currentIntent.data == null && hasOpenAd()) {
            "/app/AdInfoActivity"
        } else {
            if (AppPrefs.getRequestPermissions()) "/app/MainActivity" else "/app/RequestPermissionsActivity"
        }

        ARouter.getInstance().build(url).navigation(this, object : NavCallback() {
            override fun onArrival(postcard: Postcard) {
                finish()
            }
        })
    }

    fun buildAgreementText(): SpannableString {
        val agreementText = "详细信息请阅读完整版《用户使用协议》、《用户隐私协议》"
        val userAgreement = "《用户使用协议》"
        val privacyPolicy = "《用户隐私协议》"

        // Both titles must stay exact substrings of the sentence, because indexOf would return -1
        // and give setSpan an invalid range.
        val start1 = agreementText.indexOf(userAgreement)
        val start2 = agreementText.indexOf(privacyPolicy)

        val spannableString = SpannableString(agreementText)
        val userAgreementSpan = UserAgreementSpan()
        // Each title range gets a click span plus a blue colour; the exclusive flags stop text
        // inserted at a range edge from joining the span.
        spannableString.setSpan(userAgreementSpan, start1, start1 + userAgreement.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#348FFF")),
            start1, start1 + userAgreement.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val privacyPolicySpan = PrivacyPolicySpan()
        spannableString.setSpan(privacyPolicySpan, start2, start2 + privacyPolicy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#348FFF")),
            start2, start2 + privacyPolicy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spannableString
    }

    fun showAgreementDialog(activity: Activity) {
        val mDialog = Dialog(activity)
        // With both cancel paths off, only the two buttons below can close the dialog.
        mDialog.setCancelable(false)
        mDialog.setCanceledOnTouchOutside(false)
        val contentView = View.inflate(activity, R.layout.dialog_agreement, null)
        mDialog.setContentView(contentView)

        val agreementTextView = contentView.findViewById<TextView>(R.id.tv_dialog_agreement)
        agreementTextView.text = buildAgreementText()
        // The clickable spans respond to taps only with this movement method; the transparent
        // highlight hides the press tint.
        agreementTextView.movementMethod = LinkMovementMethod.getInstance()
        agreementTextView.highlightColor = Color.TRANSPARENT

        contentView.findViewById<View>(R.id.btn_confirm).setOnClickListener {
            // Stores 105 so the next launch takes the fast path; btnClick is not called here, the
            // revealed guide's button does that.
            AppPrefs.saveVersionCode(105)
            mDialog.dismiss()
            mBinding?.viewpager?.visibility = View.VISIBLE
            AppInitializer.getInstance()?.initSdks()
        }

        contentView.findViewById<View>(R.id.btn_cancel).setOnClickListener {
            // The exit prompt's positive button builds a fresh agreement dialog, since this one is
            // dismissed right after.
            showExitDialog()
            mDialog.dismiss()
        }

        val window = mDialog.window
        // A zero colour gives a transparent window background; the width is 80% of the screen,
        // e.g. 1080 px becomes 864 px.
        window?.setBackgroundDrawable(ColorDrawable(0))
        val layoutParams = window?.attributes
        layoutParams?.gravity = Gravity.CENTER
        layoutParams?.width = (activity.resources.displayMetrics.widthPixels * 0.8).toInt()
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = layoutParams

        mDialog.show()
    }

    fun showExitDialog() {
        val dialog = PickerDialogs.buildMessageDialog(
            "提示",
            "尊敬的用户，我们非常重视个人信息的保护，承诺严格按照《用户隐私协议》保护和处理您的信息，如您不同意该隐私政策，很遗憾，我们将无法为您提供服务。",
            "返回查看隐私政策",
            "退出APP",
            object : CommonAlertDialog.ButtonClickListener {
                override fun onPositiveClick(view: View) {
                    showAgreementDialog(this@LauncherActivity)
                }

                override fun onNegativeClick(view: View) {
                    App.exitApp()
                }
            },
            false, false, null, null
        )
        dialog.showWithDefaultTag(supportFragmentManager)
    }

    /**
     * The two span classes differ only in the URL handed to the web view route.
     */
    class UserAgreementSpan : NoUnderlineSpan() {
        override fun onClick(widget: View) {
            ARouter.getInstance().build("/webview/WebViewActivity")
                .withString("web_view_url", AppConfig.protocolUrl)
                .navigation()
        }
    }

    class PrivacyPolicySpan : NoUnderlineSpan() {
        override fun onClick(widget: View) {
            ARouter.getInstance().build("/webview/WebViewActivity")
                .withString("web_view_url", AppConfig.ownerProtocolUrl)
                .navigation()
        }
    }
}
