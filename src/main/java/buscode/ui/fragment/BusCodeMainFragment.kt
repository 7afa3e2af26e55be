/*
 * Runs a bus-code screen built around a ViewPager with two sets of tab controls: a MagicIndicator
 * whose titles show a bottom bar on the selected page, and two tab views whose selected state
 * follows page changes. Index 1 of the indicator and the custom-bus tab both open the ticket-check
 * link when the user is logged in, or the login flow otherwise, instead of switching pages. The
 * fragment can also ramp window brightness from 0 to full and hand it back to the system, with the
 * animating flag guarding both calls. initViews calls setupPager before reading the current item
 * and adding the page listener.
 */
package buscode.ui.fragment

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import androidx.viewpager.widget.ViewPager
import app.feature.buscode.databinding.CodeMainBindingImpl as FragmentCodeMainBinding
import app.common.LoginHelper
import app.common.SchemeRouter
import app.config.AppConfig
import app.location.UserSession
import app.pay.channel.adapter.BusCodePagerAdapter
import app.statusbar.StatusBarUtilsKt.getStatusBarHeight
import com.fenvolin.basemodule.base.BaseBindingFragment
import com.fenvolin.buscode.BR
import com.fenvolin.buscode.R
import com.fenvolin.buscode.viewmodel.BusCodeViewModel
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class BusCodeMainFragment : BaseBindingFragment<FragmentCodeMainBinding, BusCodeViewModel>() {
    private lateinit var pagerAdapter: BusCodePagerAdapter
    /**
     * Replaced on each start; cancelled by resetBrightness and onDestroy.
     */
    private var brightnessAnimator: ValueAnimator? = null
    /**
     * Set when an animation starts and cleared only by resetBrightness, so it stays true after the
     * ramp finishes.
     */
    private var animating = false

    override fun getLayoutRes(): Int = R.layout.fragment_code_main

    override fun getInitVariableId(): Int = BR.viewModel

    override fun initViews(v: View, savedInstanceState: Bundle?) {
        // The placeholder view is given the status bar's height so the content below it starts
        // under the status bar.
        val pParams = mBinding.vStatusBarPalcehoder.layoutParams
        pParams.height = getStatusBarHeight(this)
        mBinding.vStatusBarPalcehoder.layoutParams = pParams
        setupPager()
        // The listener reports only later page changes, so the starting page's tab state is set
        // here.
        updateTabSelection(mBinding.vpPages.currentItem)
        mBinding.vpPages.setNoScroll(false)
        // 监听页面变化，更新顶部Tab选中态
        mBinding.vpPages.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Called for swipes and also for currentItem assignments made by the tab click
            // handlers.
            override fun onPageSelected(position: Int) {
                updateTabSelection(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * Builds a two-title indicator, then keeps up to two pages on each side of the current one
     * alive.
     */
    private fun setupPager() {
        setupIndicator(2)
        pagerAdapter = BusCodePagerAdapter(childFragmentManager)
        mBinding.vpPages.offscreenPageLimit = 2
        mBinding.vpPages.adapter = pagerAdapter
        // The bus tab shows page 0. The custom-bus tab never changes the page; it shares the
        // login-gated listener.
        mBinding.llTabBus.setOnClickListener {
            mBinding.vpPages.currentItem = 0
        }
        mBinding.llTabCustomBus.setOnClickListener(BusCodeLoginClickListener)
    }

    /**
     * Adjust mode makes the navigator spread its tabCount titles across the indicator width.
     */
    private fun setupIndicator(tabCount: Int) {
        val magicIndicator: MagicIndicator = mBinding.mgIndicators
        val commonNavigator = CommonNavigator(context)
        commonNavigator.setAdjustMode(true)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabCount
            }

            // A title's bottom bar starts out matching the pager's current item when the title is
            // created; after that, IndicatorTitleView's onSelected and onDeselected toggle it.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                val clipPagerTitleView = IndicatorTitleView(context, context)
                val view = LayoutInflater.from(context).inflate(R.layout.item_code_main_view, clipPagerTitleView, false)
                val bgView = view.findViewById<View>(R.id.v_bottom_bg)
                clipPagerTitleView.setContentView(view)
                bgView.visibility = if (index == mBinding.vpPages.currentItem) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
                clipPagerTitleView.setOnClickListener {
                    // The second tab opens a page instead of switching the pager
                    if (index == 1) {
                        if (UserSession.instance.isLoggedIn) {
                            SchemeRouter.handleUrl(AppConfig.instance.checkTicketUrl)
                        } else {
                            LoginHelper.navigateToLogin()
                        }
                    } else {
                        mBinding.vpPages.currentItem = index
                    }
                }
                return clipPagerTitleView
            }

            // With no indicator drawn, only the title's bottom bar marks the selection.
            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }

        }
        magicIndicator.navigator = commonNavigator
        // Forwards pager scrolling and selection to the navigator, which then calls each title's
        // onSelected and onDeselected.
        ViewPagerHelper.bind(magicIndicator, mBinding.vpPages)
    }

    /**
     * Copies the window attributes, changes screenBrightness and assigns them back so the window
     * takes the new value. Does nothing when the fragment has no activity or the activity is
     * destroyed.
     */
    private fun setWindowBrightness(brightness: Float) {
        activity?.let {
            if (it.isDestroyed) {
                return
            }
            val window = it.window
            val lp = window.attributes
            lp.screenBrightness = brightness
            window.attributes = lp
        }
    }

    /**
     * Only positions 0 and 2 change the tab state; any other position, including 1, keeps the
     * previous selection.
     */
    private fun updateTabSelection(position: Int) {
        when (position) {
            0 -> {
                mBinding.ivTabBus.isSelected = true
                mBinding.tvTabBus.isSelected = true
                mBinding.ivTabCustomBus.isSelected = false
                mBinding.tvTabCustomBus.isSelected = false
            }

            2 -> {
                mBinding.ivTabBus.isSelected = false
                mBinding.tvTabBus.isSelected = false
                mBinding.ivTabCustomBus.isSelected = true
                mBinding.tvTabCustomBus.isSelected = true
            }
        }
    }

    /**
     * Acts only after startBrightnessAnimation. BRIGHTNESS_OVERRIDE_NONE removes the window's
     * override, so the user's normal brightness applies again.
     */
    fun resetBrightness() {
        if (!animating) {
            return
        }
        brightnessAnimator?.cancel()
        setWindowBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE)
        animating = false
    }

    /**
     * Ramps brightness linearly from 0 to 1 over 500 ms, so at 250 ms the window is at 0.5. The
     * window stays at 1 after the ramp until resetBrightness is called.
     */
    fun startBrightnessAnimation() {
        if (animating){
            return
        }
        brightnessAnimator?.cancel()
        brightnessAnimator = ValueAnimator.ofFloat(0f, 1f)
        brightnessAnimator?.duration = 500
        brightnessAnimator?.interpolator = LinearInterpolator()
        brightnessAnimator?.addUpdateListener { animation: ValueAnimator ->
            val value = animation.animatedValue as Float
            setWindowBrightness(value)
        }
        brightnessAnimator?.start()
        animating = true
    }

    /**
     * The bottom bar is found inside the content that setContentView added, so this depends on the
     * title's item layout being set before selection events arrive.
     */
    class IndicatorTitleView(mContext: Context, context: Context?) : CommonPagerTitleView(context) {
        override fun onDeselected(index: Int, totalCount: Int) {
            super.onDeselected(index, totalCount)
            findViewById<View>(R.id.v_bottom_bg).visibility = View.INVISIBLE
        }

        override fun onSelected(index: Int, totalCount: Int) {
            super.onSelected(index, totalCount)
            findViewById<View>(R.id.v_bottom_bg).visibility = View.VISIBLE
        }

    }

    /**
     * Cancelling stops the update listener from writing brightness after the fragment is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        brightnessAnimator?.cancel()
    }

     /**
      * Stateless singleton listener; it checks the login state on each click.
      */
     object BusCodeLoginClickListener : View.OnClickListener {
         override fun onClick(v: View) {
             if (UserSession.instance.isLoggedIn) {
                 SchemeRouter.handleUrl(AppConfig.instance.checkTicketUrl)
             } else {
                 LoginHelper.navigateToLogin()
             }
         }

    }
}
