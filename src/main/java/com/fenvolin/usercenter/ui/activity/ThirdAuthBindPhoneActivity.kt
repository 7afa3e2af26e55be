/*
 * Binds a phone number to an account that signed in through a third party, with the account's
 * userId and channel read from the launching intent. A valid phone enables the code button. A tap
 * asks the view model for a code, and success starts a countdown that holds the button disabled.
 * Once the trimmed code is exactly six characters and the phone is valid, either field's text
 * watcher calls bindPhone, which shows a loading dialog and sends the request. The alipayInfo and
 * loginInfoLiveData observers pass the login info to UserSession and close the screen, and the
 * countdown subscriptions are disposed in onDestroy.
 */
package com.fenvolin.usercenter.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvolin.basemodule.base.BaseBindingActivity
import com.fenvolin.usercenter.R
import com.fenvolin.usercenter.viewmodel.UserViewModel
import app.binding.layout.AbstractPhoneLoginBinding
import app.binding2.BindingIds
import app.common.NoUnderlineSpan
import app.common.ToastUtils2
import app.common.isValidPhone
import app.config.AppConfig
import app.location.UserSession
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import java.util.concurrent.TimeUnit

@Route(path = "/user_center/ThirdAuthBindPhoneActivity")
class ThirdAuthBindPhoneActivity : BaseBindingActivity<AbstractPhoneLoginBinding, UserViewModel>() {

    /**
     * Created in initViews and disposed in onDestroy; startCountdown adds to it, so countdowns
     * begun after onDestroy are not tracked.
     */
    private var disposables: CompositeDisposable? = null

    private var userId : String? = null

    /**
     * Set from the intent extra in initViews, where a missing extra gives 0, and passed unchanged
     * to the bind request together with userId.
     */
    private var channel : Int? = 0

    // false while the verification code countdown is running
    private var isVerifyCode = true

    override fun getLayoutRes(): Int {
        return R.layout.activity_third_auth_bind_phone
    }

    override fun getInitVariableId(): Int {
        return BindingIds.viewModelId
    }

    override fun initData() {
        // True starts a 60-second countdown on the code button; false or null shows a failure
        // toast.
        mViewModel?.vCodeSuccess?.observe(this, Observer {
            if (it != null && it) {
                startCountdown(60)
            } else {
                ToastUtils2.showShort("获取验证码失败")
            }
        })
        mViewModel?.alipayInfo?.observe(this, Observer {
            dismissLoadingDialog()
            // On success the login info goes to the session and the screen closes; the listed
            // error code gets its own toast, and other failures only hide the dialog.
            if(it?.success == true){
                var loginInfo = it.loginInfo
                UserSession.instance.onPhoneBound(loginInfo)
                finish()

            }else if(TextUtils.equals(it?.errorCode,"C012997")){
                ToastUtils2.showShort("该手机号已绑定其他支付宝账号")
            }
        })
        mViewModel?.loginInfoLiveData?.observe(this,Observer {
            // A null value is treated as a failed binding.
            if (it != null){
                UserSession.instance.onPhoneBound(it)
                finish()
            }else{
                ToastUtils2.showShort("手机号绑定失败")
            }
        })
    }

    override fun initViews(savedInstanceState: Bundle?) {
        disposables = CompositeDisposable()
        userId = intent.getStringExtra("userId")
        channel = intent.getIntExtra("channel",0)
        val bar = titleBar!!
        bar.setTitleBarMode(3)
        bar.setBackVisibility(true)


        val protocolText = buildProtocolText()
        val protocolView = mBinding.tvLoginProtocol
        protocolView.setText(protocolText)
        protocolView.movementMethod = LinkMovementMethod.getInstance()
        protocolView.highlightColor = Color.TRANSPARENT




        // Each phone edit refreshes the code button and retries binding quietly, so if a full code
        // is already entered, a phone that becomes valid is submitted without a further tap.
        mBinding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateVerifyButton()
                bindPhone(false)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        // Entering the sixth code character triggers binding directly; there is no separate submit
        // step in this class.
        mBinding.etVerifyCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                bindPhone(true)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })


    }

     /**
      * Shared by both watchers; isInputVerify is true only for code-field edits.
      */
     fun bindPhone(isInputVerify : Boolean){
         val verifyCode = mBinding.etVerifyCode.text.toString().trim()
         // Returns silently until the trimmed code is exactly six characters, which also stops
         // phone edits from submitting early.
         if (TextUtils.isEmpty(verifyCode) || verifyCode.length !=6){
             return
         }

         val phone = mBinding.etPhone.text.toString().trim()

         if (TextUtils.isEmpty(phone) || !phone.isValidPhone()) {
             // Only code-field edits toast about a bad phone, so typing the phone does not raise a
             // toast on every keystroke.
             if (isInputVerify) {
                 ToastUtils2.showShort("请输入正确的手机号")
             }
             return
         }
         // The alipayInfo observer dismisses this dialog for every result, success or not.
         showLoadingDialog("正在绑定手机号")
         channel?.let { mViewModel?.verifyThridPartyPhoneNum(phone,verifyCode,userId.toString(), it) }
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.bt_verify_code -> {
                // Taps during the countdown are ignored, whatever the button's enabled state.
                if (!isVerifyCode){
                    return
                }
                if (!mBinding.etPhone.editableText.trim().toString().isValidPhone()) {
                    ToastUtils2.showShort("请输入正确的手机号")
                } else {
                    mViewModel?.getVCode(mBinding.etPhone.editableText.trim().toString())
                }
            }
            R.id.iv_check -> mBinding.ivCheck.isSelected = !mBinding.ivCheck.isSelected
        }
    }

    override fun onDestroy() {
        // Disposing stops pending ticks from writing to the button after destruction; nulling the
        // field makes a repeated call a no-op.
        disposables?.let {
            it.dispose()
            disposables = null
        }
        super.onDestroy()
    }

    //region 验证码的获取 规则等
    fun updateVerifyButton() {
        // While the countdown runs, the button stays disabled whatever is typed; doOnComplete
        // calls this again to restore the state from the current phone.
        if (!isVerifyCode){
            return
        }
        val phoneNum = mBinding.etPhone.text.toString().trim()

        val isValid = !TextUtils.isEmpty(phoneNum) && phoneNum.isValidPhone()
        mBinding.btVerifyCode.isEnabled = isValid  && isVerifyCode
    }

    fun startCountdown(timeSeconds: Int) {
        val button = mBinding.btVerifyCode
        isVerifyCode = false
        mBinding.btVerifyCode.isEnabled = false
        // intervalRange(0, 60, 0, 1, SECONDS) emits 0 through 59, the first at once and then one
        // per second, so the label counts down from 60s to 1s; completion after the last tick
        // re-arms the flag and resets the label.
        val disposable = Observable.intervalRange(0, timeSeconds.toLong(), 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(Countdown(button, timeSeconds))
                .doOnComplete {
                    isVerifyCode = true
                    button.setText(R.string.get_verification_code)
                    updateVerifyButton()}
                .subscribe()
        disposables?.add(disposable)
    }
    //endregion

    //region 协议文本设置
    fun buildProtocolText(): SpannableString {

        val title = resources.getString(R.string.login_protocol_tips)
        val tipUserProtocol = getString(R.string.use_protocol)
        val userBeginIndex = title.indexOf(tipUserProtocol)
        val tipPrivacyProtocol = getString(R.string.privacy_protocol)
        val privacyBeginIndex = title.indexOf(tipPrivacyProtocol)
        // spans start one character before the match to include the opening bracket
        val userEndIndex = userBeginIndex - 1 + "《用户协议》".length
        val privacyEndIndex = privacyBeginIndex - 1 + "《隐私协议》".length
        val spannable = SpannableString(title)
        // Each link gets both a click span and a grey colour span over the same range;
        // LinkMovementMethod set in initViews is what makes the click spans respond.
        spannable.setSpan(UseProtocolSpan(), userBeginIndex - 1, userEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(resources.getColor(R.color.text_normal_gray)), userBeginIndex - 1, userEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(PrivacyProtocolSpan(), privacyBeginIndex - 1, privacyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(resources.getColor(R.color.text_normal_gray)), privacyBeginIndex - 1, privacyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    /**
     * Opens the web view route with the configured user protocol address; PrivacyProtocolSpan does
     * the same with ownerProtocolUrl.
     */
    private class UseProtocolSpan : NoUnderlineSpan() {
        override fun onClick(widget: View) {
            ARouter.getInstance()
                    .build("/webview/WebViewActivity")
                    .withString("web_view_url", AppConfig.instance.protocolUrl)
                    .navigation()
        }
    }

    private class PrivacyProtocolSpan : NoUnderlineSpan() {
        override fun onClick(widget: View) {
            ARouter.getInstance()
                    .build("/webview/WebViewActivity")
                    .withString("web_view_url", AppConfig.instance.ownerProtocolUrl)
                    .navigation()
        }
    }
    //endregion

    private class Countdown(private val button: Button, private val timeSeconds: Int) : Consumer<Long> {
        override fun accept(aLong: Long?) {
            // Shows the seconds left as timeSeconds minus the tick index, e.g. tick 0 of 60 gives
            // "60s后重新获取" and tick 59 gives "1s后重新获取".
            val format = String.format("%ds后重新获取", timeSeconds - aLong!!)
            button.text = format
        }
    }

    override fun getTitleBarType(): Int {
        return 1
    }
}
