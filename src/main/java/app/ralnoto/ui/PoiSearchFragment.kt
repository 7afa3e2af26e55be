/*
 * Lets the user pick a place from a POI result or history list, the current location, a saved
 * address or a map, and passes each choice to the view model. initViews registers two
 * activity-result launchers, builds the adapter and sets every click handler. initData observes
 * poiListData and pushes each update into the adapter, adding or removing a footer that clears
 * history. Each time the fragment becomes visible it asks the view model to reload history, and
 * the observer then refreshes the list.
 */
package app.ralnoto.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.services.core.PoiItem
import com.fenvolin.basemodule.base.BaseBindingFragment
import com.fenvolin.ralnoto.R
import com.fenvolin.ralnoto.viewmodel.RenteVoViewModel
import app.ralnoto.binding.BaseHistoryBinding
import app.rentevo.adapter.PoiSearchAdapter
import app.cache.util.AppUtils.navigate
import app.cache.util.setDebouncedClick as setThrottledClick
import app.location.UserSession

class PoiSearchFragment : BaseBindingFragment<BaseHistoryBinding, RenteVoViewModel>() {

    private lateinit var adapter: PoiSearchAdapter
    /**
     * Stays null until the first non-empty history list arrives, then keeps the same view so it
     * can be removed later.
     */
    private var historyFooter: View? = null
    /**
     * Both launchers are assigned in initViews before the click handlers that use them are set.
     */
    private lateinit var mapLocationPickLauncher: ActivityResultLauncher<Intent>
    private lateinit var commonlyAddressLauncher: ActivityResultLauncher<Intent>

    override fun getInitVariableId(): Int {
        return 0
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_poi_search
    }

    override fun initData() {
        mViewModel?.poiListData?.observe(this) {
            // The adapter is updated before the footer decision, so adding or removing the footer
            // works on the new items.
            adapter.updateItems(it.isHistory, it.data)
            // The footer is attached only for non-empty history when adapter.hasFooterLayout() is
            // false; empty data and non-history results pass any existing footer to adapter.removeFooterView.
            if (it.data.isNullOrEmpty()) {
                historyFooter?.let { footer -> adapter.removeFooterView(footer) }
            } else if (it.isHistory && !adapter.hasFooterLayout()) {
                // Footer view is inflated once and reused; clicking it clears the history
                historyFooter = (historyFooter ?: LayoutInflater.from(context).inflate(
                    R.layout.layout_history_footer_view,
                    mBinding.historyRecyclerView,
                    false
                ).apply {
                    this.setOnClickListener {
                        mViewModel?.clearPoiHistory()
                    }
                }).also {
                    adapter.addFooterView(it)
                }
            } else if (!it.isHistory) {
                historyFooter?.let { footer -> adapter.removeFooterView(footer) }
            }
        }
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        mapLocationPickLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // When the picker returns no Intent, the view model is not called at all.
                val data = it.data ?: return@registerForActivityResult
                val poiItem =
                    data.getParcelableExtra<PoiItem>("map_location_pick_result")
                // A missing extra gives a null PoiItem, which is passed on unchanged.
                mViewModel?.onPoiSelected(poiItem)
            }

        commonlyAddressLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                val data = it.data ?: return@registerForActivityResult
                val poiItem =
                    data.getParcelableExtra<PoiItem>("commonly_address_pick_result")
                mViewModel?.onPoiSelected(poiItem)
            }

        adapter = PoiSearchAdapter()
        mBinding.historyRecyclerView.adapter = adapter
        // The lambda's adapter parameter shadows the field. Every item must be a PoiItem, or the
        // cast throws.
        adapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as PoiItem
            mViewModel?.onHistoryPoiPicked(item)
        }

        // Saved addresses need a logged-in user. Otherwise the login screen opens and no result
        // launcher is started.
        mBinding.pickAddressBinding.commonlyAddressLayout.setThrottledClick {
            if (!UserSession.instance.isLoggedIn()) {
                ARouter.getInstance().build("/user_center/LoginActivity").navigation()
                return@setThrottledClick
            }
            val postcard = ARouter.getInstance().build("/bus_line_plan/CommonlyAddressActivity")
            navigate(commonlyAddressLauncher, requireContext(), postcard)
        }

        mBinding.pickAddressBinding.currentLocationLayout.setThrottledClick {
            // Called with no argument, unlike the two launcher callbacks, which pass the picked
            // PoiItem.
            mViewModel?.onPoiSelected()
        }

        mBinding.pickAddressBinding.mapLocationPickLayout.setThrottledClick {
            val postcard = ARouter.getInstance().build("/bus_line_plan/MapLocationPickActivity")
                .withInt("map_location_pick_type", mViewModel!!.selectingTarget)
            navigate(mapLocationPickLauncher, requireContext(), postcard)
        }
    }

    /**
     * transit and nextAnim are ignored. Only enter chooses between the two animations.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return if (enter) {
            AnimationUtils.loadAnimation(activity, R.anim.`in`)
        } else {
            AnimationUtils.loadAnimation(activity, R.anim.out)
        }
    }

    override fun onVisible(isFirstVisible: Boolean) {
        super.onVisible(isFirstVisible)
        // Runs on every visibility, including the first, so history changed on other screens is
        // shown again.
        mViewModel?.loadPoiHistory()
    }
}
