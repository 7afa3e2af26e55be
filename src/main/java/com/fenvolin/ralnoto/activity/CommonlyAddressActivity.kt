/*
 * Shows the user's saved addresses in a list, lets them pick one as a result, or manage it through
 * a bottom dialog. The list comes from the view model's addresses LiveData and is reloaded on
 * every resume. Tapping a row returns a `PoiItem` built from that address to the caller and closes
 * the screen. The operation icon opens the dialog for the tapped address, with delete, pin/unpin
 * and edit actions. Each change result from the view model reloads the list and closes the dialog.
 */
package com.fenvolin.ralnoto.activity

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.fenvolin.basemodule.base.BaseBindingActivity
import com.fenvolin.ralnoto.R
import com.fenvolin.soltaria.model.CommonlyAddress
import com.fenvolin.ralnoto.viewmodel.CommonlyAddressViewModel
import app.dialog2.CustomDialog
import app.cache.util.CustomDialogKt.buildCustomViewDialog
import app.cache.util.setDebouncedClick as setClickListener
import app.cache.util.setDebouncedClick as setDebounceClickListener
import app.view.adapter.BaseBindingAdapter
import com.fenvolin.ralnoto.BR
import app.ralnoto.binding.AddressListItemBaseBinding
import app.ralnoto.binding.BaseCommonlyAddressBinding
import app.ralnoto.binding.CommonlyAddressBinding

@Route(path = "/bus_line_plan/CommonlyAddressActivity")
class CommonlyAddressActivity : BaseBindingActivity<CommonlyAddressBinding, CommonlyAddressViewModel>() {
    override fun getLayoutRes(): Int = R.layout.activity_commonly_adress

    override fun getInitVariableId(): Int = BR.viewModel

    override fun getTitleBarMode(): Int = 2

    override fun getDefaultTitle(): String {
        return ""
    }

    override fun initData() {
        // Every emission replaces the whole adapter list.
        mViewModel?.getAddresses()?.observe(this) {
            mAdapter.apply {
                setList(it)
            }
        }

        // The value is not used: any emission counts as a finished change, so the list is
        // refetched and the dialog closed.
        mViewModel?.getAddressResult()?.observe(this) {
            mViewModel?.loadAddresses()
            mDialog?.dismiss()
        }
    }

    private lateinit var mAdapter: BaseBindingAdapter<CommonlyAddress, BaseCommonlyAddressBinding>
    /**
     * Holds the row last tapped, either as a click or through the operation icon. The dialog
     * actions work on this address.
     */
    private var selectedAddress: CommonlyAddress? = null
    private lateinit var dialogBinding: AddressListItemBaseBinding
    private var mDialog: CustomDialog? = null

    @Autowired(name = "commonly_address_pick_type")
    @JvmField
    var pickType: Boolean = false

    override fun initViews(savedInstanceState: Bundle?) {
        // Injection fills `pickType` from the route's extras, so it has to run before anything
        // reads that field.
        ARouter.getInstance().inject(this)

        titleBar?.setBarColor(resources.getColor(R.color.common_background, null))
        mAdapter = CommonlyAddressAdapter(R.layout.item_commonly_address).apply {
            addChildClickViewIds(R.id.iv_operation)
            // `dialogBinding` is a lateinit property. It is ready by the time a click arrives,
            // because `showAddressDialog` runs at the end of `initViews`.
            setOnItemChildClickListener { adapter, view, position ->
                selectedAddress = adapter.getItem(position) as CommonlyAddress?
                dialogBinding.setVariable(BR.addressItem, selectedAddress)
                mDialog?.showWithDefaultTag(supportFragmentManager)
            }

            // Missing coordinates fall back to 0.0. The address name and detail become the
            // `PoiItem`'s title and snippet.
            setOnItemClickListener { adapter, view, position ->
                selectedAddress = adapter.getItem(position) as CommonlyAddress?
                val item = PoiItem(null, LatLonPoint(selectedAddress?.latitudeInfo?.toDouble()
                        ?: 0.toDouble(), selectedAddress?.longitudeInfo?.toDouble()
                        ?: 0.toDouble()), selectedAddress?.locationName, selectedAddress?.locationDetail)
                // The result goes into this activity's own intent, which is then handed to
                // `setResult` under "commonly_address_pick_result".
                this@CommonlyAddressActivity.intent.putExtra("commonly_address_pick_result", item)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
        mBinding.addressRecyclerView.apply { adapter = mAdapter }
        mBinding.addLayout.setDebounceClickListener {
            // No result comes back from the edit screen. New addresses show up through the reload
            // in `onResume`.
            ARouter.getInstance().build("/bus_line_plan/AddressEditActivity").navigation()
        }
        showAddressDialog()
    }

    fun showAddressDialog() {
        // The dialog is built once and reused. Each row click only rebinds `addressItem` before
        // showing it.
        dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.dialog_setting_address, null, false)
        mDialog = buildCustomViewDialog(this) {
            it.setContentView(dialogBinding.root)
            it.setPosition(3)
            it.setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        }

        dialogBinding.ivClose.setClickListener {
            mDialog?.dismiss()
        }
        dialogBinding.llAddressDelete.setClickListener { selectedAddress?.let { mViewModel?.deleteAddress(it) } }
        // This toggles pinning: an address with `isTop` true is sent with "0", and anything else
        // with "1".
        dialogBinding.llAddressToTop.setClickListener { mViewModel?.updateTopStatus(selectedAddress, if (selectedAddress?.isTop == true) "0" else "1") }
        dialogBinding.llAddressEdit.setClickListener {
            // The dialog closes right away. The edited address appears when `onResume` reloads the
            // list.
            ARouter.getInstance().build("/bus_line_plan/AddressEditActivity").withParcelable("commonly_address", selectedAddress).navigation()
            mDialog?.dismiss()
        }

    }

    /**
     * Loading here covers both the first display and every return from `AddressEditActivity`.
     */
    override fun onResume() {
        super.onResume()
        mViewModel?.loadAddresses()
    }

    /**
     * Binds each `CommonlyAddress` row with the `item_commonly_address` layout.
     */
    class CommonlyAddressAdapter(layoutResId: Int) : BaseBindingAdapter<CommonlyAddress, BaseCommonlyAddressBinding>(layoutResId) {
        /**
         * Returns BR.commonlyAddress, a binding variable id, not a layout resource.
         */
        override fun getLayoutId(): Int = BR.commonlyAddress
    }
}
