/*
 * Lets a logged-in user edit avatar, nickname and gender, and shows linked-account rows for
 * channel ids 1 and 2. refreshUserInfo copies UserSession values into the views and into the
 * gender, nickname and mAvatarUrl fields, and the view listeners then keep those fields in step
 * with edits. Saving sends the fields to the view model, and the modifySuccess observer writes
 * them back into UserSession and closes the screen. An avatar goes through ImagePicker and then
 * uploadPic, and the modifyHeadIcon observer stores the returned avatar in the session.
 */
package com.fenvolin.usercenter.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import app.shared.base.callback.ResultCallback
import app.common.ImagePicker
import app.common.ToastUtils2
import app.dialog2.PickerDialogs
import app.dialog2.SimpleSelectDialog
import app.location.UserSession
import app.util.activity.LiveDataBus
import app.binding2.BindingIds
import app.binding.layout.AbstractProfileEditBinding
import app.map.common.CollectionUtilsKt.isNotEmpty
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.fenvolin.basemodule.base.BaseBindingActivity
import com.fenvolin.basemodule.model.LoginInfo
import com.fenvolin.usercenter.R
import com.fenvolin.usercenter.viewmodel.UserViewModel
import java.io.File

@Route(path = "/user_center/UserInfoActivity")
class UserInfoActivity : BaseBindingActivity<AbstractProfileEditBinding, UserViewModel>() {

    /**
     * Holds the code "1", "2" or "3" set by the radio buttons; null until the session is loaded or
     * a button is checked, and saveProfile treats null or empty as "3".
     */
    private var gender: String? = null
    private var nickname: String = ""
    /**
     * Set only from the session in refreshUserInfo and sent as it is by saveProfile.
     */
    private var mAvatarUrl: String = ""

    override fun getInitVariableId(): Int {
        return BindingIds.viewModelId
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_user_info
    }

    override fun initData() {
        mViewModel?.modifySuccess?.observe(this, Observer { aBoolean ->
            dismissLoadingDialog()
            // A null or false value only dismisses the loading dialog; only true updates the
            // session and finishes.
            if (aBoolean != null && aBoolean) {
                val userSession = UserSession.instance
                // The signature is not edited here, so the current session value is written back
                // unchanged.
                userSession.updateUserInfo(mAvatarUrl, nickname, gender, userSession.getSignature())
                finish()
            }
        })

        mViewModel?.modifyHeadIcon?.observe(this, Observer { avatar ->
            dismissLoadingDialog()
            // Returning here adds nothing to the session; the dialog was already dismissed above,
            // so the screen is not left blocked.
            if (avatar.isNullOrEmpty()) {
                return@Observer
            }
            ToastUtils2.showShort("上传成功")
            val userSession = UserSession.instance
            // Only the avatar changes; the other values are reread from the session, so unsaved
            // nickname or gender edits are not stored.
            userSession.updateUserInfo(avatar, userSession.getNickName(), userSession.getGender(), userSession.getSignature())
        })

        mViewModel?.unbindSuccess?.observe(this, Observer { channelId ->
            when (channelId) {
                1 -> mBinding.llAli.visibility = View.GONE
                2 -> mBinding.llWx.visibility = View.GONE
            }
        })

        // The LoginInfo payload is ignored; the event only triggers a reread of the session.
        LiveDataBus.getInstance().getChannel("USER_INFO_UPDATE", LoginInfo::class.java).observe(this, Observer {
            refreshUserInfo()
        })
    }

    override fun initViews(savedInstanceState: Bundle?) {
        mBinding.sexGroup.setOnCheckedChangeListener { _, checkId ->
            when (checkId) {
                R.id.rb_man -> gender = "1"
                R.id.rb_woman -> gender = "2"
                R.id.rb_secret -> gender = "3"
            }
        }

        mBinding.etNickName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Runs on every edit, including the setText in refreshUserInfo, so nickname always
                // mirrors the field.
                nickname = editable.toString()
            }

            override fun beforeTextChanged(sequence: CharSequence?, index: Int, charIndex: Int, timeIndex: Int) {}
            override fun onTextChanged(sequence: CharSequence?, index: Int, charIndex: Int, timeIndex: Int) {}
        })
        // Both listeners are registered before loading, so the setText and setChecked calls in
        // refreshUserInfo fire them as well.
        checkLoginAndLoad()
    }

    private fun checkLoginAndLoad() {
        if (UserSession.instance.isLoggedIn()) {
            refreshUserInfo()
        } else {
            ToastUtils2.showShort("用户未登录")
            finish()
        }
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.bt_save -> saveProfile()
            R.id.iv_avatar -> showAvatarPicker()
            R.id.ll_ali -> mViewModel?.doThirdAuth(1)
            R.id.ll_wx -> mViewModel?.doThirdAuth(2)
        }
    }

    private fun saveProfile() {
        showLoadingDialog("正在保存")
        // For example, a null gender becomes "3" and is sent as 3.
        val genderValue = Integer.valueOf(if (TextUtils.isEmpty(gender)) "3" else gender)
        mViewModel?.updateUserInfo(mAvatarUrl, genderValue, nickname, UserSession.instance.getSignature())
    }

    private fun showAvatarPicker() {
        val dialog = PickerDialogs.buildLinkagePicker(listOf("拍照", "从相册中获取"), null, "修改头像", null, object : SimpleSelectDialog.OnSelectItemListener {
            // The position is the list index, 0 for the first option and 1 for the second, passed
            // on as the pick type.
            override fun onSelect(position: Int) = uploadAvatar(position)
        })
        dialog.showWithDefaultTag(supportFragmentManager)
    }

    private fun uploadAvatar(type: Int) {
        ImagePicker.instance.pickImage(this, type, object : ResultCallback<File> {
            override fun onSuccess(file: File?) {
                showLoadingDialog("正在上传")
                val userSession = UserSession.instance
                // The loading dialog stays up until modifyHeadIcon emits; onFailure shows nothing,
                // so a failed pick leaves no dialog.
                mViewModel?.uploadPic(userSession.getLoginAccountId(), userSession.getLoginName(), file!!)
            }

            override fun onFailure(errCode: String?, errMsg: String?) {}
        })
    }

    private fun refreshUserInfo() {
        val userSession = UserSession.instance
        val avatar = userSession.getAvatar()
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(this)
                .load(avatar)
                .placeholder(R.drawable.icon_user_avatar_login_default)
                .error(R.drawable.icon_user_avatar_login_default)
                .into(mBinding.ivAvatar)
        } else {
            mBinding.ivAvatar.setImageResource(R.drawable.icon_user_avatar_login_default)
        }
        // May be empty when the session has no avatar.
        mAvatarUrl = avatar
        mBinding.etNickName.setText(userSession.getNickName())
        val loadedGender = userSession.getGender()
        this.nickname = userSession.getNickName()
        this.gender = loadedGender
        // A gender outside "1" to "3" leaves every radio button as it was while the field still
        // holds that value.
        if (TextUtils.equals("1", loadedGender)) {
            mBinding.rbMan.isChecked = true
        } else if (TextUtils.equals("2", loadedGender)) {
            mBinding.rbWoman.isChecked = true
        } else if (TextUtils.equals("3", loadedGender)) {
            mBinding.rbSecret.isChecked = true
        }
        mBinding.tvPhone.text = userSession.getFormattedPhone()
        val thirdUsers = userSession.loginInfo?.thirdUserList
        // This only shows rows; hiding happens in the unbindSuccess observer.
        if (isNotEmpty(thirdUsers) && thirdUsers != null) {
            for (entity in thirdUsers) {
                when (entity?.channelId) {
                    1 -> mBinding.llAli.visibility = View.VISIBLE
                    2 -> mBinding.llWx.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun getTitleBarMode(): Int {
        return 2
    }

    override fun getDefaultTitle(): String {
        return "个人资料"
    }
}
