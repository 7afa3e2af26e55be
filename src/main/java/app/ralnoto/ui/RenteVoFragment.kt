/*
 * Hosts the route planning screen: a header with start and end inputs above three child fragments
 * (home, POI search, results) stacked in fr_content, with only one shown at a time. Header events
 * go to the view model, which records the target being edited, swaps locations or searches POIs.
 * Its LiveData and the LiveDataBus channels flow back to update the header text and switch the
 * visible child. initFragments must run before showFragmentByTag or onBackPressed, since both
 * dereference the three fragment fields with !!.
 */
package app.ralnoto.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import app.cache.util.Logger
import app.permission.PermissionCallbackAdapter
import app.permission.helper.PermissionHelper
import com.fenvolin.ralnoto.BR
import app.ralnoto.binding.RenteVoBaseBinding
import app.util.activity.LiveDataBus
import com.amap.api.services.core.PoiItem
import com.fenvolin.basemodule.base.BaseBindingFragment
import com.fenvolin.ralnoto.R
import com.fenvolin.ralnoto.model.TravelHistory
import com.fenvolin.ralnoto.viewmodel.RenteVoViewModel

class RenteVoFragment : BaseBindingFragment<RenteVoBaseBinding, RenteVoViewModel>() {

    /**
     * These three stay null until initFragments fills them and are reused if it runs again.
     */
    var homeFragment: RenteVoHomeFragment? = null
    var poiSearchFragment: PoiSearchFragment? = null
    var resultFragment: RenteVoResultFragment? = null

    companion object {
        const val ARG_MODE = "mode"
        /**
         * With a null mode no arguments are set, so initViews leaves mode at 0 and the back button
         * stays hidden.
         */
        fun newInstance(mode: Int? = null): RenteVoFragment {
            val f = RenteVoFragment()
            if (mode != null) {
                f.arguments = Bundle().also { it.putInt(ARG_MODE, mode) }
            }
            return f
        }
    }

    var mode = 0

    override fun getLayoutRes(): Int = R.layout.fragment_line_plan

    override fun getInitVariableId(): Int {
        return BR.viewModel
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        arguments?.let {
            // getInt returns 0 when the key is absent, which matches the default.
            mode = it.getInt(ARG_MODE)
        }
        // back button is only shown in mode 1
        mBinding.headerView.mIvBack.visibility = if (mode == 1) View.VISIBLE else View.GONE
        // Runs before the header callbacks are wired, so any callback that calls showFragmentByTag
        // finds the fragments already in place.
        initFragments()
        mBinding.headerView.setup {
            setOnFocusLost { view, focus -> Logger.debug("当前失去焦点是${view.text}") }
            // The chosen target is stored so that onLocationChanged later reacts only to the field
            // being edited.
            onTargetClick { _, target ->
                mViewModel?.selectingTarget = target
                showFragmentByTag("PoiSearchFragment")
            }
            onSwap {
                mViewModel?.swapLocations(it)
            }
            onKeywordChanged {
                mViewModel?.searchPoi(it)
            }
            onLocationChanged { focus, text ->
                if (focus != mViewModel?.selectingTarget) {
                    return@onLocationChanged
                }
                // Clearing a field also clears its location, with 1 meaning start and 2 meaning
                // end; any other value only triggers a search.
                if (text.isNullOrEmpty()) {
                    if (focus == 1) {
                        mViewModel?.startLocation?.value = null
                    } else if (focus == 2) {
                        mViewModel?.endLocation?.value = null
                    }
                }
                // A null text is searched as an empty string.
                mViewModel?.searchPoi(text ?: "")
            }
        }
    }

    override fun initData() {
        // Every emission, null included, closes the loading dialog opened in requestLocation, and
        // a null location passes a null title to the header.
        mViewModel?.startLocation?.observe(this, Observer {
            dismissLoadingDialog()
            mBinding.headerView.setStartLocation(it?.title)
        })
        mViewModel?.endLocation?.observe(this, Observer {
            dismissLoadingDialog()
            mBinding.headerView.setEndLocation(it?.title)
        })
        LiveDataBus.getInstance()
            .getChannel("HISTORY_PLAN", TravelHistory::class.java)
            .observe(this, Observer {
                mViewModel?.onTravelHistoryPicked(it!!)
            })
        LiveDataBus.getInstance().getChannel("PICK_LOCATION", PoiItem::class.java)
            .observe(this, Observer<PoiItem?> {
                mViewModel?.setEndPoi(it)
            })
        // Any new bus line result clears header focus and switches to the results child.
        mViewModel?.busLinesData?.observe(this, Observer {
            mBinding.headerView.clearFocus()
            showFragmentByTag("RenteVoResultFragment")
        })
    }

    fun requestLocation() {
        PermissionHelper.with(requireActivity())
            .request(
                getString(R.string.privacy_location_line_plan), 3,
                object : PermissionCallbackAdapter() {
                    // Only the granted path is overridden here, so the dialog and locating start
                    // only once permission is granted.
                    override fun onGranted(permissions: List<String>, all: Boolean) {
                        super.onGranted(permissions, all)
                        showLoadingDialog("定位中...")
                        mViewModel?.locateCurrent()
                    }
                })
    }

    override fun lazyLoad() {
        requestLocation()
    }

    override fun onBackPressed(): Boolean {
        // Back is consumed only while search or results is visible: it returns to home and returns
        // true. When home is already showing, the base class handles it.
        if (poiSearchFragment!!.isHidden && resultFragment!!.isHidden) {
            return super.onBackPressed()
        } else {
            showFragmentByTag("RenteVoHomeFragment")
            mBinding.headerView.clearFocus()
        }
        return true
    }

    fun initFragments() {
        // Each slot is filled from the existing field, then from a fragment restored under its
        // tag, then from a new instance. This avoids a second copy after the fragment is
        // recreated.
        homeFragment = homeFragment
            ?: childFragmentManager.findFragmentByTag("RenteVoHomeFragment") as? RenteVoHomeFragment
            ?: RenteVoHomeFragment()
        poiSearchFragment = poiSearchFragment
            ?: childFragmentManager.findFragmentByTag("PoiSearchFragment") as? PoiSearchFragment
            ?: PoiSearchFragment()
        resultFragment = resultFragment
            ?: childFragmentManager.findFragmentByTag("RenteVoResultFragment") as? RenteVoResultFragment
            ?: RenteVoResultFragment()

        childFragmentManager.beginTransaction().also {
            // The isAdded checks stop an already restored fragment from being added again.
            if (!homeFragment!!.isAdded) it.add(R.id.fr_content, homeFragment!!, "RenteVoHomeFragment")
            if (!poiSearchFragment!!.isAdded) it.add(R.id.fr_content, poiSearchFragment!!, "PoiSearchFragment")
            if (!resultFragment!!.isAdded) it.add(R.id.fr_content, resultFragment!!, "RenteVoResultFragment")
            // showFragmentByTag commits its own transaction, separate from the add transaction
            // around it.
            showFragmentByTag("RenteVoHomeFragment")
        }.commit()
    }

    /**
     * Each tag shows one child and hides the other two in a single transaction, and an unknown tag
     * does nothing.
     */
    fun showFragmentByTag(tag: String) {
        when (tag) {
            "RenteVoHomeFragment" -> childFragmentManager.beginTransaction().also {
                it.show(homeFragment!!)
                it.hide(poiSearchFragment!!)
                it.hide(resultFragment!!)
            }.commit()

            "PoiSearchFragment" -> childFragmentManager.beginTransaction().also {
                it.show(poiSearchFragment!!)
                it.hide(homeFragment!!)
                it.hide(resultFragment!!)
            }.commit()

            "RenteVoResultFragment" -> childFragmentManager.beginTransaction().also {
                it.show(resultFragment!!)
                it.hide(homeFragment!!)
                it.hide(poiSearchFragment!!)
            }.commit()
        }
    }
}
