/*
 * Builds the "my" tab: it fills the header from UserSession, fades the title bar as the page
 * scrolls, and sends each menu tap to a scheme URL, an ARouter page, the dialer or a share sheet.
 * Login, logout and profile-update events from LiveDataBus, as well as lazyLoad, all lead to
 * refreshUserInfo, which re-reads the session instead of using the event payloads. titleCollapsed
 * is the only state kept between callbacks.
 */
package usercenter.ui

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.fenvolin.basemodule.base.BaseBindingFragment
import com.fenvolin.basemodule.model.LoginInfo
import com.fenvolin.usercenter.R
import com.fenvolin.usercenter.viewmodel.UserViewModel
import com.fenvolin.usercenter.widget.CustomScrollView
import app.binding2.BindingIds
import app.binding.layout.AbstractUserCenterBinding
import app.cache.util.AppUtils
import app.common.LoginHelper
import app.common.SchemeRouter
import app.permission.PermissionCallbackAdapter
import app.permission.helper.PermissionHelper
import app.config.AppConfig
import app.location.UserSession
import app.util.activity.LiveDataBus
import app.statusbar.StatusBarUtilsKt.getStatusBarHeight

class UserCenterFragment : BaseBindingFragment<AbstractUserCenterBinding, UserViewModel>(), View.OnClickListener {

    /**
     * True while the title bar is transparent with an empty title. The scroll listener flips it so
     * the bar's look is rewritten only when the offset crosses the threshold, not on every scroll
     * event.
     */
    private var titleCollapsed = false

    override fun getInitVariableId(): Int = BindingIds.viewModelId

    override fun getLayoutRes(): Int = R.layout.fragment_user_center

    /**
     * Each observer is tied to this fragment's lifecycle and ignores the event value.
     * refreshUserInfo reads the current data from UserSession.
     */
    override fun initData() {
        // 注册登录状态变更监听
        LiveDataBus.getInstance().getChannel("LOGIN_SUCCESS", LoginInfo::class.java)
            .observe(this, Observer { refreshUserInfo() })
        
        LiveDataBus.getInstance().getChannel("LOGOUT", Boolean::class.java)
            .observe(this, Observer { refreshUserInfo() })
            
        LiveDataBus.getInstance().getChannel("USER_INFO_UPDATE", LoginInfo::class.java)
            .observe(this, Observer { refreshUserInfo() })
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        // Sizes the placeholder view to the status bar height so the title bar sits below the
        // system status bar.
        val statusBarLayoutParams = mBinding.vStatusBarPalcehoder.layoutParams
        statusBarLayoutParams.height = getStatusBarHeight(this)
        mBinding.vStatusBarPalcehoder.layoutParams = statusBarLayoutParams

        // t is the new vertical scroll offset. Past the AppUtils.dpToPx(60) threshold the bar
        // turns white and shows the title; at or below it the bar turns transparent and the title
        // is cleared. If the threshold is 180, t = 200 shows the white bar and t = 180 hides it.
        mBinding.scrollView.setOnScrollLister(object : CustomScrollView.OnScrollListener {
            override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
                if (t > AppUtils.dpToPx(60)) {
                    if (titleCollapsed) {
                        mBinding.titleBarLayout.setBackgroundColor(Color.WHITE)
                        mBinding.tvTitle.text = "我的"
                        titleCollapsed = false
                    }
                } else {
                    // titleCollapsed starts false, so the first scroll at or below the threshold
                    // makes the bar transparent.
                    if (!titleCollapsed) {
                        mBinding.titleBarLayout.setBackgroundColor(Color.TRANSPARENT)
                        mBinding.tvTitle.text = ""
                        titleCollapsed = true
                    }
                }
            }
        })

        // All the views listed here share onClick, which picks an action by view id; a view not
        // wired here never reaches it.
        mBinding.tvLoginName.setOnClickListener(this)
        mBinding.tvNickName.setOnClickListener(this)
        mBinding.ivAvatar.setOnClickListener(this)
        mBinding.llRideRecord.setOnClickListener(this)
        mBinding.llMyCard.setOnClickListener(this)
        mBinding.llMyCollection.setOnClickListener(this)
        mBinding.llMyLine.setOnClickListener(this)
        mBinding.llMyShare.setOnClickListener(this)
        mBinding.llUserHelp.setOnClickListener(this)
        mBinding.llMyAbout.setOnClickListener(this)
        mBinding.llMyHotline.setOnClickListener(this)
        mBinding.ivSetting.setOnClickListener(this)
    }

    override fun lazyLoad() {
        refreshUserInfo()
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so the tap is ignored.
        when (v?.id) {
            // The avatar and both name labels share one action, so a tap anywhere on the header
            // opens the profile or the login page.
            R.id.iv_avatar, R.id.tv_nick_name, R.id.tv_login_name -> {
                openUserInfoOrLogin()
            }

            R.id.ll_my_line -> {
                openMyLine()
            }

            R.id.ll_my_collection -> {
                openMyCollection()
            }

            R.id.ll_ride_record -> {
                SchemeRouter.handleUrl(AppConfig.instance.orderListPendingUrl, true)
            }

            R.id.ll_my_card -> {
                SchemeRouter.handleUrl(AppConfig.instance.myCardUrl, true)
            }

            R.id.ll_my_about -> {
                SchemeRouter.handleUrl(AppConfig.instance.aboutUrl)
            }

            R.id.ll_user_help -> {
                SchemeRouter.handleUrl(AppConfig.instance.userHelpUrl)
            }

            R.id.ll_my_share -> {
                shareApp()
            }

            R.id.iv_setting -> {
                ARouter.getInstance().build("/user_center/SettingActivity").navigation()
            }

            // ACTION_DIAL only opens the dialer with the hotline number from the string resources
            // filled in; the user still has to place the call. activity?. skips the launch when
            // the fragment is detached.
            R.id.ll_my_hotline -> {
                val intent = Intent(Intent.ACTION_DIAL)
                val data = Uri.parse("tel:${getString(R.string.my_hotline_tel)}")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.data = data
                activity?.startActivity(intent)
            }
        }
    }

    private fun openUserInfoOrLogin() {
        if (UserSession.instance.isLoggedIn) {
            ARouter.getInstance().build("/user_center/UserInfoActivity").navigation()
        } else {
            LoginHelper.navigateToLogin()
        }
    }

    /**
     * When logged in, it shows the session avatar, the formatted phone and the nickname, and hides
     * the nickname guide. When logged out, it shows a different default avatar, the login prompt
     * strings and the guide.
     */
    private fun refreshUserInfo() {
        if (UserSession.instance.isLoggedIn) {
            val avatar = UserSession.instance.avatar
            // TextUtils.isEmpty is also true for null, so a missing avatar URL sets the logged-in
            // default image directly without starting Glide. A failed load falls back to the same
            // image.
            if (!TextUtils.isEmpty(avatar)) {
                Glide.with(this)
                    .load(avatar)
                    .placeholder(R.drawable.icon_user_avatar_login_default)
                    .error(R.drawable.icon_user_avatar_login_default)
                    .into(mBinding.ivAvatar)
            } else {
                mBinding.ivAvatar.setImageResource(R.drawable.icon_user_avatar_login_default)
            }

            val phoneNumber = UserSession.instance.formattedPhone
            mBinding.tvLoginName.text = phoneNumber
            
            val userName = UserSession.instance.nickName
            // An empty or null nickname shows a prompt to set one instead of a blank label.
            mBinding.tvNickName.text = if (TextUtils.isEmpty(userName)) {
                "点击设置昵称"
            } else {
                userName
            }
            
            mBinding.ivNickNameGuide.visibility = View.GONE
        } else {
            mBinding.ivAvatar.setImageResource(R.drawable.icon_user_avatar_no_login_default)
            mBinding.tvNickName.text = getString(R.string.login_or_register)
            mBinding.tvLoginName.text = getString(R.string.welcome_user_center)
            mBinding.ivNickNameGuide.visibility = View.VISIBLE
        }
    }

    /**
     * The share sheet is built only inside onGranted, so nothing is shared until the
     * PermissionHelper request grants access.
     */
    private fun shareApp() {
        PermissionHelper.with(requireActivity())
            .request(requireActivity().getString(R.string.privacy_storage_app_share), 2, object : PermissionCallbackAdapter() {
                override fun onGranted(permissions: MutableList<String>?, doNotAskAgain: Boolean) {
                    super.onGranted(permissions, doNotAskAgain)
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "text/plain"
                    intent.putExtra(Intent.EXTRA_SUBJECT, "分享")
                    // The shared text is a fixed prefix followed by the configured share URL, sent
                    // as plain text through a chooser.
                    intent.putExtra(Intent.EXTRA_TEXT, "--来自示例交通${AppConfig.instance.shareUrl}")
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(Intent.createChooser(intent, "分享到"))
                }
            })
    }

    private fun openMyCollection() {
        SchemeRouter.handleUrl(AppConfig.instance.lineCollectionScheme, true)
    }

    /**
     * Unlike openMyCollection, this call passes no second argument to SchemeRouter.handleUrl.
     */
    private fun openMyLine() {
        SchemeRouter.handleUrl(AppConfig.instance.lineWebUrl)
    }
}
