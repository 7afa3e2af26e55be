/*
 * Fills each route-result row with travel time, walking distance, a fastest tag, a stop-count and
 * boarding summary, and a wrapping row of step chips. Chip views come from a queue before any new
 * ones are inflated. When a row is recycled, its chips are detached and queued so later rows can
 * take them. The queue and the data list are both cleared when the adapter leaves its
 * RecyclerView.
 */
package app.rentevo.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.ralnoto.binding.BaseTravelStepBinding
import app.solvetro.TimeFormatter
import app.cache.util.AppUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.google.android.flexbox.FlexboxLayout
import com.fenvolin.basemodule.widget.roundcorner.RCRelativeLayout
import com.fenvolin.ralnoto.R
import com.fenvolin.ralnoto.model.RenteVoInfo
import com.fenvolin.ralnoto.model.SubwayLine
import androidx.recyclerview.widget.RecyclerView
import java.util.LinkedList
import java.util.Queue

class RenteVoResultAdapter :
    BaseQuickAdapter<RenteVoInfo, BaseDataBindingHolder<BaseTravelStepBinding>>(R.layout.line_plan_result_list_item) {
    /**
     * First-in first-out pool of detached step views with no size limit; only onViewRecycled fills
     * it.
     */
    private val recycledStepViews: Queue<View> = LinkedList()

    override fun convert(holder: BaseDataBindingHolder<BaseTravelStepBinding>, item: RenteVoInfo) {
        holder.dataBinding!!.tvCostTime.text = TimeFormatter.INSTANCE.formatDuration(item.duration)
        holder.dataBinding!!.tvWalkDistance.text = item.walkDistance.toString() + "米"
        holder.dataBinding!!.tvTag.visibility = if (item.isFastest) View.VISIBLE else View.GONE
        val stringBuilder = StringBuilder()
        // A zero stop count is left out. For example, 12 stops boarding at station A gives "12站 •
        // A上车", while 0 stops gives " • A上车".
        if (item.totalBusStopCount != 0) {
            stringBuilder.append(item.totalBusStopCount).append("站")
        }
        val steps = item.steps
        if (steps != null && !steps.isEmpty()) {
            // Only the first step's departure name is used as the boarding point; a null first
            // step gives a null name.
            val step = steps[0]
            val depName: String? = step?.depName
            stringBuilder.append(" • ").append(depName).append("上车")
        }
        holder.dataBinding!!.tvDesc.text = stringBuilder.toString()
        // bindSteps only adds children; flStep is emptied in onViewRecycled.
        bindSteps(holder.dataBinding!!.flStep, steps)
    }

    /**
     * A pooled view still has its previous step's icon, text and colour, so bindSteps sets
     * visibility, text and colour again on every case. Inflating with attachToRoot false leaves
     * adding the view to the caller.
     */
    private fun obtainStepView(parent: ViewGroup?): View {
        var view = recycledStepViews.poll()
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.line_plan_item_step_view,
                    parent,
                    false
            )
        }
        return view
    }

    /**
     * Adds one chip per step in list order, skipping type 5. A null step still gets a chip, which
     * takes the else branch with null text.
     */
    private fun bindSteps(container: FlexboxLayout, steps: List<RenteVoInfo.RenteVoStepInfo?>?) {
        if (steps == null || steps.isEmpty()) {
            return
        }
        var shownCount = 0
        for (i in 0 until steps.size) {
            val step = steps[i]
            // Steps of type 5 are not shown
            if (step?.stepType == 5){
                continue
            }
            val view = obtainStepView(container)
            val contentView = view.findViewById<TextView>(R.id.tv_content)
            val arrowView = view.findViewById<ImageView>(R.id.iv_arrow)
            val iconView = view.findViewById<ImageView>(R.id.iv_icon)
            val bottomView = view.findViewById<View>(R.id.v_bottom_bg)
            val rcContainer = view.findViewById<RCRelativeLayout>(R.id.rc_container)
            rcContainer.setRadius(AppUtils.dpToPx(4))
            rcContainer.setClipBackground(true)
            // Post-increment means only the first chip actually shown hides its arrow. Skipped
            // steps don't count: for types 5, 1, 2, the type-1 chip has no arrow and the type-2
            // chip has one.
            arrowView.visibility = if (shownCount++ == 0) View.GONE else View.VISIBLE
            contentView.text = step?.stepName
            when (step?.stepType) {
                // Type 1 has no icon, keeps the step name and uses the theme colour for its bar.
                1 -> {
                    iconView.visibility = View.GONE
                    bottomView.setBackgroundColor(context.resources.getColor(R.color.theme))
                }

                // subway line: icon and color come from the matched line
                2 -> {
                    iconView.visibility = View.VISIBLE
                    // The line is matched by the step's name, so a null name skips the styling
                    // call.
                    val stepName = step?.stepName
                    if (stepName != null) {
                        setSubwayLineStyle(stepName, iconView, bottomView)
                    }
                }

                // railway
                3 -> {
                    iconView.visibility = View.VISIBLE
                    iconView.setImageResource(R.drawable.icon_railway_gray)
                    bottomView.setBackgroundColor(Color.parseColor("#4F679C"))
                }

                // taxi: shows the ride duration instead of the step name
                4 -> {
                    iconView.visibility = View.VISIBLE
                    iconView.setImageResource(R.drawable.icon_taxi_dep)
                    // The taxi duration is widened to Long for the formatter; without taxi data,
                    // the chip keeps the step name.
                    val taxi = step?.originalData?.taxi
                    if (taxi != null) {
                        contentView.text = TimeFormatter.INSTANCE.formatDuration(taxi.duration.toLong())
                    }
                    bottomView.setBackgroundColor(Color.parseColor("#F67E32"))
                }

                else -> {
                    iconView.visibility = View.GONE
                    bottomView.setBackgroundColor(Color.parseColor("#15AFF7"))
                }
            }
            container.addView(view)
        }
    }

    /**
     * Reads every child before removeAllViews, then removes them all so each queued view has no
     * parent and can be added to another row's FlexboxLayout.
     */
    override fun onViewRecycled(holder: BaseDataBindingHolder<BaseTravelStepBinding>) {
        super.onViewRecycled(holder)
        val count = holder.dataBinding!!.flStep.childCount
        if (count == 0) {
            return
        }
        for (i in 0 until count) {
            val child = holder.dataBinding!!.flStep.getChildAt(i)
            recycledStepViews.offer(child)
        }
        holder.dataBinding!!.flStep.removeAllViews()
    }

    /**
     * Leaves the adapter with no pooled views and no items.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recycledStepViews.clear()
        data.clear()
    }

    /**
     * Color.parseColor throws IllegalArgumentException if the matched line's colour string can't
     * be parsed.
     */
    private fun setSubwayLineStyle(stepName: String, iconView: ImageView, bottomView: View) {
        val subwayLine = SubwayLine.matchSubLine(stepName)
        iconView.setImageResource(subwayLine.imgRes)
        bottomView.setBackgroundColor(Color.parseColor(subwayLine.color))
    }

}
