/*
 * Builds one ViewPager page per transit plan. Each page shows the trip's total duration, a summary
 * of the stop count and boarding station, and a wrapping row of step chips. instantiateItem
 * inflates and fills a page, hands the chips to addStepViews, then adds the page to the pager and
 * records it by position in views. destroyItem removes the page from both places, so getViewAt
 * only serves pages that are currently live. The inflated layout itself is the page key, which
 * isViewFromObject compares by identity.
 */
package app.rentevo.adapter

import android.content.Context
import android.graphics.Color
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import app.solvetro.TimeFormatter
import app.cache.util.AppUtils
import com.amap.api.services.route.RouteBusWalkItem
import com.amap.api.services.route.TaxiItem
import com.google.android.flexbox.FlexboxLayout
import com.fenvolin.basemodule.widget.roundcorner.RCRelativeLayout
import com.fenvolin.ralnoto.R
import com.fenvolin.ralnoto.model.RenteVoInfo
import com.fenvolin.ralnoto.model.SubwayLine

class PlanPagerAdapter(
    private val context: Context,
    private val plans: List<RenteVoInfo>
) : PagerAdapter() {

    private val inflater = LayoutInflater.from(context)
    /**
     * Pages keyed by pager position; filled in instantiateItem and cleared in destroyItem.
     */
    private val views = SparseArray<ViewGroup>()

    fun getViewAt(position: Int): View {
        return views[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
        views.remove(position)
    }

    override fun getCount(): Int {
        return plans.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layout = inflater.inflate(
            R.layout.layout_plan_selected,
            null,
            false
        ) as ViewGroup
        val tvTravelTime = layout.findViewById<TextView>(R.id.travel_time)
        val tvTravelInfo = layout.findViewById<TextView>(R.id.travel_info)
        val flStep = layout.findViewById<FlexboxLayout>(R.id.fl_step)

        val renteVo = plans[position]
        tvTravelTime.text = String.format(
            "全程约%s",
            TimeFormatter.INSTANCE.formatDuration(renteVo.duration)
        )

        // With 5 stops and a first step departing at X, the summary reads "5站 • X上车". The stop
        // count is left out when it is 0, and the boarding part is left out when there are no
        // steps.
        val info = StringBuilder()
        if (0 != renteVo.totalBusStopCount) {
            info.append(renteVo.totalBusStopCount)
            info.append("站")
        }
        val steps = renteVo.steps
        if (!steps.isNullOrEmpty()) {
            val baseStep = steps[0]
            val depName = baseStep?.depName
            info.append(" • ").append(depName).append("上车")
        }
        tvTravelInfo.text = info
        // Chips go into the flStep of the freshly inflated page, so each page holds only its own
        // plan's steps.
        addStepViews(flStep, steps)
        container.addView(layout)
        views.put(position, layout)
        return layout
    }

    fun addStepViews(
        flStep: FlexboxLayout, steps: List<RenteVoInfo.RenteVoStepInfo?>?
    ) {
        if (steps.isNullOrEmpty()) {
            return
        }
        val size = steps!!.size
        for (i in 0 until size) {
            val step = steps[i]
            val stepType = step!!.stepType
            // Inflated against flStep so it gets that parent's layout params, but only attached at
            // the end of the loop body, after the chip is styled.
            val container = LayoutInflater.from(context).inflate(
                R.layout.line_plan_item_step_detail_view,
                flStep,
                false
            )
            val contentView: TextView = container.findViewById(R.id.tv_content)
            val arrowView: ImageView = container.findViewById(R.id.iv_arrow)
            val contentImage: ImageView = container.findViewById(R.id.iv_icon)
            val bottomBg = container.findViewById<View>(R.id.v_bottom_bg)
            val walkContainer = container.findViewById<View>(R.id.ll_walk)
            val walkArrow = container.findViewById<View>(R.id.iv_walk_arrow)
            val conentTextContainer = container.findViewById<RCRelativeLayout>(R.id.rc_container)
            conentTextContainer.setRadius(AppUtils.dpToPx(4))
            conentTextContainer.setClipBackground(true)
            // The arrow separates a chip from the one before it, so with three steps only the
            // second and third chips show it.
            arrowView.visibility = if (i != 0) View.VISIBLE else View.GONE
            val name: String? = step.stepName
            // Taxi steps later replace this text with the ride duration.
            contentView.setText(name)
            val walkInfo: RouteBusWalkItem? = step.originalData?.walk
            // Each branch sets the chip's icon and bottom color by step type; any walk container
            // visibility set inside a branch is overwritten after the when.
            when (stepType) {
                // railway
                3 -> {
                    walkContainer.visibility = View.GONE
                    conentTextContainer.visibility = View.VISIBLE
                    contentImage.visibility = View.VISIBLE
                    contentImage.setImageResource(R.drawable.icon_railway_gray)
                    bottomBg.setBackgroundColor(Color.parseColor("#4F679C"))
                }

                // subway line
                2 -> {
                    walkContainer.visibility = View.GONE
                    conentTextContainer.visibility = View.VISIBLE
                    contentImage.visibility = View.VISIBLE
                    // The icon and color come from matching the step name to a known line; with no
                    // match, both keep the values from the inflated layout.
                    var line: SubwayLine? = null
                    if (name != null) {
                        line = SubwayLine.matchSubLine(name)
                    }
                    if (line != null) {
                        contentImage.setImageResource(line.imgRes)
                    }
                    if (line != null) bottomBg.setBackgroundColor(Color.parseColor(line.color))
                }

                // bus
                1 -> {
                    walkContainer.visibility = View.GONE
                    conentTextContainer.visibility = View.VISIBLE
                    contentImage.visibility = View.GONE
                    bottomBg.setBackgroundColor(context.resources.getColor(R.color.theme))
                }

                // taxi
                4 -> {
                    walkContainer.visibility = View.GONE
                    conentTextContainer.visibility = View.VISIBLE
                    contentImage.visibility = View.VISIBLE
                    contentImage.setImageResource(R.drawable.icon_taxi_new)
                    // When the route data carries a taxi item, the chip shows the formatted ride
                    // duration instead of the step name.
                    val taxiInfo: TaxiItem? = step.originalData?.taxi
                    if (taxiInfo != null) {
                        val time: Long = taxiInfo.duration.toLong()
                        val formattedTime: String = TimeFormatter.INSTANCE.formatDuration(time)
                        contentView.text = formattedTime
                    }
                    bottomBg.setBackgroundColor(Color.parseColor("#F67E32"))
                }

                // walk
                5 -> {
                    // Walk steps hide the text chip and the walk arrow, and leave the icon and
                    // color as inflated.
                    conentTextContainer.visibility = View.GONE
                    walkArrow.visibility = View.GONE
                }

                else -> {
                    contentImage.visibility = View.GONE
                    bottomBg.setBackgroundColor(Color.parseColor("#15AFF7"))
                }
            }
            // Runs last, so it overrides every branch: the walk segment is shown exactly when the
            // step's route data has a walk item, whatever the step type.
            walkContainer.visibility = if (walkInfo != null) View.VISIBLE else View.GONE
            flStep.addView(container)
        }
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }
}
