/*
 * Runs a login screen for phone number plus SMS code, and for WeChat and Alipay, and hands each
 * request to UserViewModel. initViews wires the inputs: typing a six-digit code with a valid phone
 * submits the login automatically. initData observes the view model. A successful login closes the
 * screen. A sent code starts a countdown that locks the code button. A ThirdAuthInfo result either
 * completes the login, reports a locked account, or routes to the phone-binding screen. A checked
 * agreement box is required before a code request or a third-party login.
 */
package com.fenvolin.usercenter.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvolin.basemodule.base.BaseBindingActivity
import com.fenvolin.basemodule.model.LoginInfo
import com.fenvolin.basemodule.model.ThirdUserListEntity
import com.fenvolin.usercenter.R
import com.fenvolin.usercenter.model.ThirdAuthInfo
import com.fenvolin.usercenter.viewmodel.UserViewModel
import app.binding2.BindingIds
import app.binding.layout.AbstractLoginBinding
import app.common.NoUnderlineSpan
import app.common.ToastUtils2
import app.common.isValidPhone as isValidPhoneNumber
import app.config.AppConfig
import app.location.UserSession
import app.util.activity.LiveDataBus
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import java.util.concurrent.TimeUnit

@Route(path = "/user_center/LoginActivity")
class LoginActivity :
    BaseBindingActivity<AbstractLoginBinding, UserViewModel>() {
    override fun getInitVariableId(): Int = BindingIds.viewModelId

    override fun getLayoutRes(): Int = R.layout.activity_login
    override fun getTitleBarType(): Int = 1
    /**
     * Holds the countdown subscriptions. It is created in initViews, then disposed and cleared in
     * onDestroy.
     */
    private var disposables: CompositeDisposable? = null
    /**
     * Stays false while the resend countdown runs, so neither phone edits nor clicks can re-enable
     * the code button early.
     */
    private var isVerifyCodeAllowed = true
    override fun initData() {
        // The loading dialog from verifyAndLogin is always dismissed here. The screen closes only
        // when a LoginInfo arrives, so a null result leaves the form open for a retry.
        mViewModel?.loginInfoLiveData?.observe(this, object : Observer<LoginInfo?> {
            override fun onChanged(loginInfo: LoginInfo?) {
                dismissLoadingDialog()
                if (loginInfo != null) {
                    finish()
                }
            }

        })
        // A failed send only shows a toast and leaves the button usable.
        mViewModel?.vCodeSuccess?.observe(this) { sent ->
            if (sent) {
                startCountdown(60) // 开始 60 秒倒计时
            } else {
                ToastUtils2.showShort("获取验证码失败")
            }
        }
        // A null result only closes the loading dialog.
        mViewModel?.oauthInfo?.observe(this) {
            if (it == null) {
                dismissLoadingDialog()
                return@observe
            }
            val thirdAuthInfo = it
            // The status picks the path: 2 shows a locked-account toast, 1 stores the login in
            // UserSession and closes the screen, and 0 opens the phone-binding screen. Any other
            // value, or a null status, does nothing.
            when (thirdAuthInfo.loginInfo?.status) {
                2 -> {
                    ToastUtils2.showShort("账号被锁定")
                }

                0 -> {
                    // For channel 2, the id comes from the first thirdUserList entry whose
                    // channelId is 2, or is empty if there is none. Other channels use the id on
                    // the result itself. For example, channelType 2 with an entry whose userId is
                    // 42 sends "42".
                    val userId = (thirdAuthInfo.loginInfo?.thirdUserList as List<ThirdUserListEntity>)
                        .find { it.channelId == 2 }
                        ?.let { entity -> entity.userId.toString() } ?: ""
                    val userIdStr = if (thirdAuthInfo.channelType!! != 2) {
                        thirdAuthInfo.userId
                    } else {
                        userId
                    }
                    ARouter.getInstance()
                        .build("/user_center/ThirdAuthBindPhoneActivity")
                        .withString(
                            "userId", userIdStr.toString()
                        )
                        .withInt("channel", thirdAuthInfo.channelType!!)
                        .navigation()
                }

                1 -> {
                    UserSession.instance.onLoginSuccess(thirdAuthInfo.loginInfo!!)
                    finish()
                }
            }
        }
        // When a phone binding is reported on this channel, this login screen also closes.
        LiveDataBus.getInstance().getChannel("BIND_PHONE_SUCCESS", LoginInfo::class.java)
            .observe(this) {
                finish()
            }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        disposables = CompositeDisposable()
        val titleBarView = titleBar!!
        titleBarView.setTitleBarMode(3)
        titleBarView.setBackVisibility(true)
        // The checkbox starts unchecked. Its selected state is the consent flag that onClick and
        // the third-party logins check.
        mBinding.ivCheck.isSelected = false
        mBinding.tvLoginProtocol.text = buildProtocolText()
        // LinkMovementMethod lets the clickable spans receive taps. The transparent highlight
        // hides the press background.
        mBinding.tvLoginProtocol.movementMethod = LinkMovementMethod.getInstance();
        mBinding.tvLoginProtocol.highlightColor = Color.TRANSPARENT
        // 设置手机号输入框文本变化监听器
        mBinding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Editing the phone also tries to log in. If a six-digit code is already entered,
            // correcting the number submits it without the user touching the code field.
            override fun afterTextChanged(s: Editable?) {
                updateVerifyButtonState()
                verifyAndLogin(false)
            }

        })
        mBinding.etVerifyCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                verifyAndLogin(true)
            }

        })
    }

    /**
     * Submits only when the trimmed code is exactly six characters and the phone is valid. Only
     * calls from the code field (isInputVerify true) report a bad phone, so typing the phone
     * raises no toasts.
     */
    fun verifyAndLogin(isInputVerify: Boolean) {
        val codeStr = mBinding.etVerifyCode.text.toString().trim()
        if (codeStr.isNotEmpty() && codeStr.length == 6) {
            val phone = mBinding.etPhone.text.toString().trim()
            if (phone.isEmpty() || !phone.isValidPhoneNumber()) {
                if (isInputVerify) {
                    ToastUtils2.showShort("请输入正确的手机号")
                }
                return
            }
            showLoadingDialog("正在登录")
            mViewModel?.loginByCode(phone, codeStr)
        }
    }

    /**
     * Does nothing while a countdown runs. Otherwise it enables the button only for a non-empty,
     * valid phone.
     */
    fun updateVerifyButtonState() {
        if (!isVerifyCodeAllowed) {
            return
        }
        val phoneStr = mBinding.etPhone.text.toString().trim()
        val isValid = phoneStr.isNotEmpty() && phoneStr.isValidPhoneNumber()
        // 根据手机号输入状态设置按钮状态
        mBinding.btVerifyCode.isEnabled = isValid && isVerifyCodeAllowed
    }

    /**
     * Emits 0 through timeSeconds-1, once a second, starting at once. Completion follows the last
     * value: it restores the label, clears the lock and recomputes the button from the current
     * phone.
     */
    fun startCountdown(timeSeconds: Int) {
        val button = mBinding.btVerifyCode
        isVerifyCodeAllowed = false
        mBinding.btVerifyCode.isEnabled = false

        val disposable = Observable.intervalRange(0, timeSeconds.toLong(), 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(CountdownConsumer(button, timeSeconds))
            .doOnComplete {
                isVerifyCodeAllowed = true  // 允许按钮点击
                button.setText(R.string.get_verification_code)
                updateVerifyButtonState()  // 更新按钮状态
            }
            .subscribe()

        // Kept here so that onDestroy can stop the timer.
        disposables?.add(disposable)
    }

    class CountdownConsumer(
        private val button: Button, private val timeSeconds: Int
    ) : Consumer<Long> {
        /**
         * elapsedTime counts up from 0, so the text shows timeSeconds minus it. With 60, value 0
         * shows 60s and value 59 shows 1s.
         */
        override fun accept(elapsedTime: Long) {
            button.text = String.format("%ds后重新获取", (timeSeconds - elapsedTime))
        }
    }

    override fun onDestroy() {
        // Stops a running countdown so its callbacks no longer touch the button once the activity
        // is destroyed.
        disposables?.dispose()
        disposables = null
        super.onDestroy()
    }

    /**
     * Builds the agreement text with two clickable gray spans. Each span starts one character
     * before the spot where its label is found and covers six characters. For example, a label
     * found at index 10 gets a span from 9 to 15.
     */
    fun buildProtocolText(): SpannableString {
        val text = resources.getString(R.string.login_protocol_tips)
        val useProtocol = getString(R.string.use_protocol)
        val userProtocolIndex = text.indexOf(useProtocol)
        val privacyProtocol = getString(R.string.privacy_protocol)
        val privacyProtocolIndex = text.indexOf(privacyProtocol)
        val userProtocolStartIndex = userProtocolIndex - 1
        val userProtocolEndIndex = userProtocolIndex - 1 + 6
        val privacyProtocolStartIndex = privacyProtocolIndex - 1
        val privacyProtocolEndIndex = privacyProtocolIndex - 1 + 6
        val spannableText = SpannableString(text)
        // 设置用户协议点击事件和颜色
        spannableText.setSpan(
            UserAgreementSpan(),
            userProtocolStartIndex,
            userProtocolEndIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableText.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.text_normal_gray)),
            userProtocolStartIndex,
            userProtocolEndIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 设置隐私协议点击事件和颜色
        spannableText.setSpan(
            PrivacyPolicySpan(),
            privacyProtocolStartIndex,
            privacyProtocolEndIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableText.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.text_normal_gray)),
            privacyProtocolStartIndex,
            privacyProtocolEndIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableText
    }

    /**
     * Dispatches clicks by view id. A code request checks consent, then that no countdown is
     * running, then the phone, and stops at the first check that fails.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.bt_verify_code -> {
                if (!mBinding.ivCheck.isSelected) {
                    ToastUtils2.showShort("请阅读并同意用户协议和隐私协议")
                    return
                }
                if (!isVerifyCodeAllowed) {
                    return
                }
                if (!mBinding.etPhone.editableText.trim().isValidPhoneNumber()) {
                    ToastUtils2.showShort("手机号输入有误，请检查后重新输入")
                    return
                }
                mViewModel?.getVCode(mBinding.etPhone.editableText.toString().trim())
            }

            R.id.wechat_login -> {
                loginWithWechat()
            }

            R.id.alipay_login -> {
                loginWithAlipay()
            }

            R.id.iv_check -> {
                mBinding.ivCheck.isSelected = !mBinding.ivCheck.isSelected
            }
        }
    }

    /**
     * Needs consent and an installed WeChat app before the view model starts authorization.
     */
    fun loginWithWechat() {
        if (!mBinding.ivCheck.isSelected) {
            ToastUtils2.showShort("请阅读并同意用户协议和隐私协议")
            return
        }
        if (mViewModel?.isWXAppInstalled != true) {
            ToastUtils2.showShort("未安装微信App，请先安装微信App")
            return
        }
        mViewModel?.initWeChatAuth()
    }

    /**
     * Needs consent and an installed Alipay app, and passes this activity to both view model
     * calls.
     */
    fun loginWithAlipay() {
        if (!mBinding.ivCheck.isSelected) {
            ToastUtils2.showShort("请阅读并同意用户协议和隐私协议")
            return
        }
        if (mViewModel?.isAlipayInstalled(this) != true) {
            ToastUtils2.showShort("未安装支付宝App，请先安装支付宝App")
            return
        }
        mViewModel?.initAlipayAuth(this)
    }

    /**
     * Opens the web view screen at AppConfig's ownerProtocolUrl. buildProtocolText attaches it to
     * the privacy label.
     */
    class PrivacyPolicySpan : NoUnderlineSpan() {
        override fun onClick(widget: View) {
            // 隐私协议点击
            ARouter.getInstance().build("/webview/WebViewActivity").withString(
                "web_view_url", AppConfig.instance.ownerProtocolUrl
            ).navigation()
        }
    }

    /**
     * Opens the web view screen at AppConfig's protocolUrl. buildProtocolText attaches it to the
     * user-agreement label.
     */
    class UserAgreementSpan : NoUnderlineSpan() {
        override fun onClick(widget: View) {
            // 用户协议点击
            ARouter.getInstance().build("/webview/WebViewActivity").withString(
                "web_view_url", AppConfig.instance.protocolUrl
            ).navigation()

        }
    }
}
