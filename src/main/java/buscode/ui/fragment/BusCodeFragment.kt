/*
 * Shows a bus-ride payment QR code. It loads the user's pay channels through the view model, takes
 * the last channel as the default, requests the encrypted code for it, then decrypts the code and
 * decodes it into a bitmap. Login, logout and real-name events from LiveDataBus, plus the view
 * model's LiveData, drive the flow: updateChannels calls requestCode, and the result comes back
 * through codeDataLiveData into showCode. Every failure goes to showErrorState, which fills the
 * error panel and tags the action button so onTagClick knows what to run. While the fragment is
 * visible, refreshTask reloads channels every minute; hiding cancels the loop and resets the
 * parent's brightness.
 */
package buscode.ui.fragment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.EncodeUtils
import com.bumptech.glide.Glide
import com.fenvolin.basemodule.base.BaseBindingFragment
import com.fenvolin.basemodule.model.LoginInfo
import com.fenvolin.buscode.R
import com.fenvolin.buscode.model.ChannelInfoBodyEntity
import com.fenvolin.buscode.model.CodeDataInfo
import com.fenvolin.buscode.viewmodel.BusCodeViewModel
import app.common.LoginHelper
import app.common.SchemeRouter
import app.crypto.AesUtils
import app.config.AppConfig
import app.dialog2.PickerDialogs
import app.location.UserSession
import com.fenvolin.buscode.BR
import app.pay.channel.adapter.MultiChannelAdapter
import app.feature.buscode.databinding.SetDefaultPayChannelDialogBindingImpl as DialogSetDefaultPayChannelBinding
import app.feature.buscode.databinding.BusCodeBindingImpl as FragmentBusCodeBinding
import app.util.activity.LiveDataBus
import java.io.UnsupportedEncodingException

class BusCodeFragment : BaseBindingFragment<FragmentBusCodeBinding,BusCodeViewModel>(), View.OnClickListener {

    /**
     * Last list given to updateChannels, kept by reference and not copied. showChannelPicker
     * filters it, so the picker is empty until the first load arrives.
     */
    private var channelList = mutableListOf<ChannelInfoBodyEntity>()
    /**
     * 60 × 1000 = 60,000 ms between automatic channel reloads.
     */
    private val refreshIntervalMs = 60 * 1000L
    /**
     * Sent with fetchQrCode. It is reset to empty when there is no usable default channel.
     */
    private var payChannelCode = ""
    /**
     * Each run posts itself again, so one post in onVisible starts a reload every 60 s until
     * onInvisible removes it. removeCallbacks drops every pending post of this runnable at once.
     */
    private val refreshTask = object : Runnable {
        override fun run() {
            mViewModel?.loadPayChannels()
            handler?.postDelayed(this, refreshIntervalMs)
        }
    }
    override fun getInitVariableId(): Int {
        return BR.viewModel
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_bus_code
    }

    /**
     * Each event that may change the channel set calls loadPayChannels again. channelsLiveData
     * goes on to request a code, while fallbackChannelsLiveData only refreshes the payment row.
     */
    override fun initData() {
        mViewModel?.codeDataLiveData?.observe(this) {
            dismissLoadingDialog()
            showCode(it)
        }

        LiveDataBus.getInstance().getChannel("LOGIN_SUCCESS", LoginInfo::class.java)
            .observe(this) {
                mViewModel?.loadPayChannels()
            }

        LiveDataBus.getInstance().getChannel("LOGOUT", Boolean::class.java)
            .observe(this) {
                // Logout goes straight to the not-logged-in panel without reloading channels.
                showErrorState("-99")
            }

        LiveDataBus.getInstance().getChannel("USER_REAL_NAME_STATE_UPDATE", LoginInfo::class.java)
            .observe(this) {
                mViewModel?.loadPayChannels()
            }

        mViewModel?.channelsLiveData?.observe(this) {
            updateChannels(it)
        }

        mViewModel?.fallbackChannelsLiveData?.observe(this) {
            updateChannels(it, false)
        }

        // The login state only closes a loading dialog that is still open; the value itself is
        // ignored.
        mViewModel?.loginState?.observe(this) {
            dismissLoadingDialog()
        }


    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        mBinding.llRideOrder.setOnClickListener(this)
        mBinding.ivTip.setOnClickListener(this)
        mBinding.ivCode.setOnClickListener(this)
        mBinding.llCodeRefresh.setOnClickListener(this)
        mBinding.llCode.setOnClickListener(this)
        mBinding.tvGuide.setOnClickListener(this)
        mBinding.tvAction.setOnClickListener(this)
        mBinding.llPayment.setOnClickListener(this)
    }

    /**
     * Opens the picker only for a logged-in user; anyone else is sent to login first.
     */
    private fun onPaymentClick() {
        if (UserSession.instance.isLoggedIn()) {
            showChannelPicker()
        } else {
            LoginHelper.navigateToLogin()
        }
    }

    /**
     * showLoading only decides whether the dialog appears; the codeDataLiveData observer dismisses
     * it. updateChannels passes false, so automatic refreshes show no dialog.
     */
    private fun requestCode(showLoading: Boolean) {
        if (showLoading) {
            showLoadingDialog()
        }
        mViewModel?.fetchQrCode(payChannelCode)
    }

    private fun goLogin() {
        LoginHelper.navigateToLogin()

    }

    /**
     * First load when the fragment is lazily shown; the full chain starts from the channel list.
     */
    override fun lazyLoad() {
        mViewModel?.loadPayChannels()
    }

    private fun openDeductionChannels() {
        if (UserSession.instance.isLoggedIn()) {
            ARouter.getInstance().build("/bus_code/DeductionChannelsActivity").navigation()
        } else {
            LoginHelper.navigateToLogin()
        }
    }

    private fun onPayOrderClick() {
    }

    /**
     * The tag comes from the last showErrorState call. A null or unlisted tag does nothing.
     */
    private fun onTagClick(view: View) {
        when (view.tag) {
            "payChannel" -> openDeductionChannels()
            "login" -> goLogin()
            "payOrder" -> onPayOrderClick()
            "generateCode" -> mViewModel?.loadPayChannels(true)
        }
    }

    /**
     * Tapping the code image or the refresh row forces a reload with true. showRefreshSuccess
     * blocks both taps for 3 s after each successful code.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_action -> {
                v?.let { onTagClick(it) }
            }
            R.id.tv_guide -> goLogin()
            R.id.ll_code_refresh -> mViewModel?.loadPayChannels(true)
            R.id.iv_code -> mViewModel?.loadPayChannels(true)
            R.id.ll_ride_order -> {
                val url = AppConfig.instance.orderListAllUrl
                SchemeRouter.handleUrl(url, true)
            }

            R.id.ll_payment -> onPaymentClick()
        }
    }

    /**
     * Stops the periodic refresh and returns the parent's brightness to normal while the tab is
     * hidden.
     */
    override fun onInvisible() {
        super.onInvisible()
        handler?.removeCallbacks(refreshTask)
        notifyParentInvisible()
    }

    /**
     * post runs the first reload at once instead of waiting 60 s.
     */
    override fun onVisible(isFirstVisible: Boolean) {
        super.onVisible(isFirstVisible)
        handler?.post(refreshTask)
    }

    /**
     * Any empty, undecryptable or undecodable payload ends in showErrorState with the server
     * resultCode. A null resultCode becomes "", which takes the network-weak retry branch.
     */
    private fun showCode(codeDataInfo: CodeDataInfo) {
        if (TextUtils.isEmpty(codeDataInfo.codeData)) {
            showErrorState(codeDataInfo.resultCode ?: "")
            return
        }
        
        val decryptedData = AesUtils.decrypt(codeDataInfo.codeData)

        if (decryptedData == null) {
            showErrorState(codeDataInfo.resultCode ?: "")
            return
        }

        // Decode the Base64 data to a bitmap
        var bitmap: Bitmap? = null
        try {
            val bytes = EncodeUtils.base64Decode(decryptedData)
            // decodeByteArray returns null for bytes it cannot read as an image, which also leads
            // to the error branch below.
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        
        if (bitmap != null) {
            mBinding.llCodeView.visibility = View.VISIBLE
            mBinding.ivLogo.visibility = View.VISIBLE
            mBinding.llExceptionView.visibility = View.GONE
            mBinding.llGuideView.visibility = View.GONE
            mBinding.ivCode.setImageBitmap(bitmap)
            
            showRefreshSuccess()
            
            // Starts the parent's brightness animation only after a real code is on screen.
            notifyParentVisible()
        } else {
            showErrorState(codeDataInfo.resultCode ?: "")
        }
    }

    private fun notifyParentInvisible() {
        (parentFragment as? BusCodeMainFragment)?.resetBrightness()
    }

    private fun notifyParentVisible() {
        // A code that arrives while the fragment is hidden must not brighten the parent.
        if (!isSupportUserVisible) return
        (parentFragment as? BusCodeMainFragment)?.startBrightnessAnimation()
    }

    /**
     * Builds a fresh dialog on each call. The eligible channels come from channelList as it stands
     * at tap time.
     */
    private fun showChannelPicker() {
        val inflater = LayoutInflater.from(context)
        val dialogBinding = DataBindingUtil.inflate<DialogSetDefaultPayChannelBinding>(
            inflater,
            R.layout.dialog_set_default_pay_channel,
            null,
            false
        )
        dialogBinding.rvItems.layoutManager = LinearLayoutManager(context)
        
        val dialog = PickerDialogs.buildCustomView(dialogBinding.root, 3, -1, -2, true, 0, 0)

        // Picking a channel sets it as default through the view model, and the new list then flows
        // back through loadPayChannels observers. An item whose channelId is null only closes the
        // dialog.
        val adapter = MultiChannelAdapter(
            onChannelClick = { item ->
                dialog.dismiss()
                item.channelId?.let {
                    mViewModel?.setDefaultPayChannel(it)
                }
            },
            onDefaultChannelClick = {
                dialog.dismiss()
                ARouter.getInstance().build("/bus_code/DeductionChannelsActivity").navigation()
            }
        )



        dialogBinding.rvItems.layoutManager = LinearLayoutManager(context)
        dialogBinding.rvItems.adapter = adapter
        // 加载 channel 列表进行显示
        val list = channelList
        val tempList = ArrayList<ChannelInfoBodyEntity>()
        // 筛选条件：已开通的（itemType=1 且 openState="1"）或者 itemType=2 的项
        list.forEach { item ->
            if ((item.itemType == 1 && item.openState == "1") || item.itemType == 2) {
                tempList.add(item)
            }
        }
        adapter.setList(tempList)
        // With exactly one eligible item, for example a lone itemType 2 entry, the title row is
        // hidden.
        if (tempList.size == 1) {
            dialogBinding.tvTitle.visibility = View.GONE
        }

        dialogBinding.ivClose.setOnClickListener { dialog.dismiss() }

        // If the fragment is no longer attached to an activity, the dialog is never shown.
        activity?.supportFragmentManager?.let {
            dialog.showWithDefaultTag(it)
        }
    }

    /**
     * Hides all four panels first, so only the exception panel ends up visible whichever branch
     * runs. It also resets the parent's brightness, since no code is on screen.
     */
    private fun showErrorState(state: String) {
        notifyParentInvisible()
        val title = mBinding.tvExceptionTitle
        val content = mBinding.tvExceptionDetail
        val button = mBinding.tvAction

        mBinding.llCodeView.visibility = View.GONE
        mBinding.ivLogo.visibility = View.GONE
        mBinding.llGuideView.visibility = View.GONE
        mBinding.llExceptionView.visibility = View.GONE

        // The tag set here selects the action in onTagClick when tv_action is tapped. "1005" and
        // unknown codes also fire loadPayChannels(false) at once, while "-99" and "200004" wait for
        // the user.
        when (state) {
            "-99" -> {
                mBinding.llExceptionView.visibility = View.VISIBLE
                title.setText(R.string.has_no_login_please_login)
                content.setText(R.string.please_click_btn_to_login)
                button.setText(R.string.please_click_to_login)
                button.tag = "login"
            }
            "200004" -> {
                mBinding.llExceptionView.visibility = View.VISIBLE
                title.setText(R.string.has_no_channel_please_pay_first)
                content.setText(R.string.please_click_btn_to_channel)
                button.setText(R.string.immediate_channel)
                button.tag = "payChannel"
            }
            "1005" -> {
                mBinding.llExceptionView.visibility = View.VISIBLE
                title.setText(R.string.default_pay_channel_change)
                content.setText(R.string.please_click_to_retry)
                button.setText(R.string.retry)
                button.tag = "generateCode"
                mViewModel?.loadPayChannels(false)
            }
            else -> {
                mBinding.llExceptionView.visibility = View.VISIBLE
                title.setText(R.string.network_weak)
                content.setText(R.string.please_check_network)
                button.setText(R.string.retry)
                button.tag = "generateCode"
                mViewModel?.loadPayChannels(false)
            }
        }
    }

    /**
     * Blocks both refresh taps and shows the success icon for 3000 ms, then restores the normal
     * icon, text and clickability.
     */
    private fun showRefreshSuccess() {
        mBinding.ivCode.isClickable = false
        mBinding.llCodeRefresh.isClickable = false
        mBinding.ivCodeRefresh.setImageResource(R.drawable.icon_code_refresh_success)
        mBinding.tvCodeRefresh.setText(R.string.refresh_code_success)
        handler?.postDelayed({
            mBinding.ivCode.isClickable = true
            mBinding.llCodeRefresh.isClickable = true
            mBinding.ivCodeRefresh.setImageResource(R.drawable.icon_code_refresh)
            mBinding.tvCodeRefresh.setText(R.string.click_refresh_code)
        }, 3000)
    }

    /**
     * A null or empty list clears channelList, resets the payment row and then shows "200004" if
     * logged in, otherwise "-99". For example, [A, B] where B.channelId is "-1" takes the same
     * no-channel path, even though A exists. isGenerateCode false stops after the row update.
     */
    private fun updateChannels(channels: MutableList<ChannelInfoBodyEntity>?, isGenerateCode: Boolean = true) {
        var existChannel = true
        if (channels.isNullOrEmpty()) {
            channelList.clear()
        } else {
            channelList = channels
        }
        if (channels.isNullOrEmpty()) {
            existChannel = false
            mBinding.ivPayment.setImageResource(R.drawable.icon_payment_default)
            mBinding.tvPayment.text = getString(R.string.bus_code_payment_msg)
            mBinding.tvPaymentHint.text = getString(R.string.bus_code_payment_tip)
            payChannelCode = ""
        } else {
            // The default channel is taken as the last element of the list, not the first.
            val defaultPayChannel = channels[channels.size - 1]
            if (defaultPayChannel.channelId == "-1") {
                existChannel = false
                mBinding.ivPayment.setImageResource(R.drawable.icon_payment_default)
                mBinding.tvPayment.text = getString(R.string.bus_code_payment_msg)
                mBinding.tvPaymentHint.text = getString(R.string.bus_code_payment_tip)
                payChannelCode = ""
            } else {
                Glide.with(requireContext()).load(defaultPayChannel.payIconUrl).circleCrop().into(mBinding.ivPayment)
                mBinding.tvPayment.text = defaultPayChannel.channelName
                mBinding.tvPaymentHint.text = getString(R.string.bus_code_payment_first_tip)
                // Any other channel name leaves payChannelCode at its previous value, so the code
                // request reuses the earlier channel code.
                when (defaultPayChannel.channelName) {
                    "支付宝" -> payChannelCode = "alipay"
                    "微信" -> payChannelCode = "weixin"
                    else -> {}
                }
            }
        }
        // The fallback list stops here and does not request a code or change the error panel.
        if (!isGenerateCode) return
        if (existChannel) {
            requestCode(false)
        } else if (UserSession.instance.isLoggedIn()) {
            showErrorState("200004")
        } else {
            showErrorState("-99")
        }
    }
}
