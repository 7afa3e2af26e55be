/*
 * Binds a list of BusStop entries to rows showing the stop name, line segments on either side, a
 * station icon, and badges for arrived and leaved buses. The owner pushes data through updateStops
 * and a selection through updateSelection, and both rebind every row. onBindViewHolder derives
 * every view's state from the stop plus the shared currentPosition/currentBusType pair. Clicks go
 * out through OnStationClickListener, whose child-click codes 2 and 3 are the same bus types
 * updateSelection accepts. Colours, inflation and marquee factories go through the activity in
 * activityRef, which only the three-argument constructor sets.
 */
package app.soltaria.adapter

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.gongwen.marqueen.SimpleMarqueeView
import com.fenvolin.soltaria.R
import com.fenvolin.soltaria.model.BusStop
import java.lang.ref.WeakReference

class StationListAdapter : RecyclerView.Adapter<StationListAdapter.StationViewHolder> {
    /**
     * Row whose plate numbers are shown. -1 matches no adapter position, so no row is selected
     * until updateSelection is called.
     */
    private var currentPosition: Int = -1
    /**
     * 2 selects the arrived plates and 3 the leaved ones. -1 matches neither, so both plate
     * marquees stay hidden.
     */
    private var currentBusType: Int = -1
    /**
     * Held weakly. Every resource colour, the row inflation and the marquee factories below read
     * the activity through it.
     */
    private var activityRef: WeakReference<Activity>? = null
    private var busId: String? = null

    constructor(data: MutableList<BusStop>) : super() {
        // stops keeps the caller's list object itself, so updateStops clears and refills that same
        // list.
        this.stops = data
    }

    constructor(data: MutableList<BusStop>, busId: String?, activity: Activity) : super() {
        this.stops = data
        this.activityRef = WeakReference<Activity>(activity)
        this.busId = busId
    }

    private var onItemClickListener: OnStationClickListener? = null
    private val stops: MutableList<BusStop>

    /**
     * Maps an arrive/leave status computed in onBindViewHolder (2 or 3) to a drawable id.
     */
    @DrawableRes
    fun getBusIcon(arriveState: Int): Int {
        // Every state currently uses the same bus icon
        return R.drawable.bus_live_icon_bus
    }

    /**
     * Every visibility, text, colour and listener is set on each pass because holders are
     * recycled. A view left untouched would keep the state of whichever stop it showed before.
     */
    override fun onBindViewHolder(viewHolder: StationViewHolder, position: Int) {
        val bs: BusStop = stops[position]
        var startFlag = (position == 0)
        var endFlag = (position == itemCount - 1)
        // Listeners capture the position at bind time; the arrive and leave icons report 2 and 3
        // as arriveState.
        viewHolder.stationLayout.setOnClickListener(View.OnClickListener { v: View? ->
            if (onItemClickListener != null) onItemClickListener!!.onItemClick(v, position)
        })

        viewHolder.iconArrive.setOnClickListener(View.OnClickListener { v: View? ->
            if (onItemClickListener != null) onItemClickListener!!.onChildClick(v, position, 2)
        })

        viewHolder.iconLeave.setOnClickListener(View.OnClickListener { v: View? ->
            if (onItemClickListener != null) onItemClickListener!!.onChildClick(v, position, 3)
        })

        var stationName = bs.stopName

        viewHolder.stationName.text = stationName

        var leavedBusNum = bs.leavedBusNum
        var arrivedBusNum = bs.arrivedBusNum
        // Null sub-line id lists count as zero. So when sub-lines are flagged for more than one
        // bus, the numbered 区间 label appears only if every bus is on a sub-line.
        var leavedSubLineNum = bs.subLineLeavedBusId?.size ?: 0
        var arrivedSubLineNum = bs.subLineArrivedBusId?.size ?: 0

        var passed = bs.isPassed
        var nearest = bs.isNearest
        var arriveHasSubLine = bs.hasArrivedSubLine
        var leaveHasSubLine = bs.hasLeavedSubLine
        // Leave badge example: with 1 bus, only the icon shows (the count text is set but
        // INVISIBLE), or the bare 区间 label if a sub-line is flagged. With 3 buses and sub-lines
        // flagged, 3 sub-line ids give 区间3 while 2 give the count 3. Without sub-lines, any count
        // above 1 is shown.
        if (leavedBusNum > 0) {
            viewHolder.iconLeave.visibility = View.VISIBLE
            if (leavedBusNum <= 1 || !leaveHasSubLine) {
                if (leavedBusNum == 1 && leaveHasSubLine) {
                    viewHolder.leaveSubLine.visibility = View.VISIBLE
                    viewHolder.leaveCount.visibility = View.INVISIBLE
                    viewHolder.leaveSubLine.text = "区间"
                } else {
                    viewHolder.leaveCount.text = "" + leavedBusNum
                    viewHolder.leaveCount.visibility =
                        if (leavedBusNum > 1) View.VISIBLE else View.INVISIBLE
                    viewHolder.leaveSubLine.visibility = View.INVISIBLE
                }
            } else {
                if (leavedBusNum == leavedSubLineNum) {
                    viewHolder.leaveSubLine.visibility = View.VISIBLE
                    viewHolder.leaveCount.visibility = View.INVISIBLE
                    viewHolder.leaveSubLine.text = "区间" + leavedBusNum
                } else {
                    viewHolder.leaveCount.text = "" + leavedBusNum
                    viewHolder.leaveCount.visibility = View.VISIBLE
                    viewHolder.leaveSubLine.visibility = View.INVISIBLE
                }
            }
        } else {
            viewHolder.iconLeave.visibility = View.INVISIBLE
            viewHolder.leaveCount.visibility = View.INVISIBLE
            viewHolder.leaveSubLine.visibility = View.INVISIBLE
        }

        // Same badge rules as the leave side, applied to the arrived count, arrived sub-line flag
        // and arrived sub-line ids.
        if (arrivedBusNum > 0) {
            viewHolder.iconArrive.visibility = View.VISIBLE
            if (arrivedBusNum <= 1 || !arriveHasSubLine) {
                if (arrivedBusNum == 1 && arriveHasSubLine) {
                    viewHolder.arriveSubLine.visibility = View.VISIBLE
                    viewHolder.arriveCount.visibility = View.INVISIBLE
                    viewHolder.arriveSubLine.text = "区间"
                } else {
                    viewHolder.arriveCount.text = "" + arrivedBusNum
                    viewHolder.arriveCount.visibility =
                        if (arrivedBusNum > 1) View.VISIBLE else View.INVISIBLE
                    viewHolder.arriveSubLine.visibility = View.INVISIBLE
                }
            } else {
                if (arrivedBusNum == arrivedSubLineNum) {
                    viewHolder.arriveSubLine.visibility = View.VISIBLE
                    viewHolder.arriveCount.visibility = View.INVISIBLE
                    viewHolder.arriveSubLine.text = "区间" + arrivedBusNum
                } else {
                    viewHolder.arriveCount.text = "" + arrivedBusNum
                    viewHolder.arriveCount.visibility = View.VISIBLE
                    viewHolder.arriveSubLine.visibility = View.INVISIBLE
                }
            }
        } else {
            viewHolder.iconArrive.visibility = View.INVISIBLE
            viewHolder.arriveCount.visibility = View.INVISIBLE
            viewHolder.arriveSubLine.visibility = View.INVISIBLE
        }

        var arriveStatus = 0
        var leaveStatus = 0
        var rightlineColor = 0
        var leftlineColor = 0
        var stationNameColor = 0
        var isInRemindStationChain = Color.parseColor("#FE6D12")
        var isRemind = bs.isRemind
        // On the nearest stop, the arrive side and left segment are in the active state while the
        // leave side and right segment are disabled, so the line changes colour at this stop.
        // Unpassed stops are fully theme-coloured and passed stops fully disabled. Only the
        // nearest stop uses the remind colour for its name, and only when isRemind is set.
        if (nearest) {
            arriveStatus = 2
            leaveStatus = 3
            leftlineColor = activityRef!!.get()!!.resources.getColor(R.color.theme)
            rightlineColor = activityRef!!.get()!!.resources.getColor(R.color.app_disable)
            stationNameColor = if (isRemind) isInRemindStationChain else Color.parseColor(
                "#2D3D52"
            )
        } else {
            if (!passed) {
                arriveStatus = 2
                leaveStatus = 2
                leftlineColor = activityRef!!.get()!!.resources.getColor(R.color.theme)
                rightlineColor = activityRef!!.get()!!.resources.getColor(R.color.theme)
                stationNameColor = Color.parseColor("#495776")
            } else {
                arriveStatus = 3
                leaveStatus = 3
                leftlineColor = activityRef!!.get()!!.resources
                    .getColor(R.color.app_disable)
                rightlineColor = activityRef!!.get()!!.resources
                    .getColor(R.color.app_disable)
                stationNameColor = activityRef!!.get()!!.resources.getColor(
                    R.color.text_normal_gray
                )
            }
        }

        viewHolder.stationName.setTextColor(stationNameColor)
        // Bold only on the nearest stop; it is reset on every bind so a recycled row loses it.
        viewHolder.stationName.paint.isFakeBoldText = nearest

        viewHolder.iconArrive.setImageResource(getBusIcon(arriveStatus))
        viewHolder.iconLeave.setImageResource(getBusIcon(leaveStatus))

        viewHolder.leftLine.setBackgroundColor(leftlineColor)
        viewHolder.rightLine.setBackgroundColor(rightlineColor)

        // The first row hides its left segment but keeps its space (INVISIBLE). The last row
        // removes its right segment and leave badge (GONE), so the drawn line begins and ends at
        // the terminal stops.
        viewHolder.leftLine.visibility = if (startFlag) View.INVISIBLE else View.VISIBLE
        viewHolder.rightLine.visibility = if (endFlag) View.GONE else View.VISIBLE
        if (endFlag) {
            viewHolder.iconLeave.visibility = View.GONE
            viewHolder.leaveCount.visibility = View.GONE
        }

        var iconId = 0
        // Terminal icons take precedence: a nearest stop at position 0 still shows the start icon,
        // not a current-station icon.
        if (startFlag) {
            iconId = R.drawable.icon_start_station
        } else if (endFlag) {
            iconId = R.drawable.icon_end_station
        } else {
            if (nearest) {
                if (isRemind) {
                    iconId = R.drawable.icon_current_station_remind
                } else {
                    iconId = R.drawable.icon_current_station_normal
                }
            } else {
                iconId = R.drawable.icon_station_arrow
            }
        }

        // Follows isRealyNearest, which is a separate flag from the isNearest used above for
        // colours and icons.
        viewHolder.nearestTag.visibility =
            if (bs.isRealyNearest) View.VISIBLE else View.GONE

        viewHolder.stationIcon.setImageResource(iconId)

        if (busId != null && busId!!.isNotEmpty() && bs.showArrivedBus) {
            viewHolder.arriveCarNo.visibility = View.VISIBLE
        } else {
            viewHolder.arriveCarNo.visibility = View.GONE
        }

        if (busId != null && busId!!.isNotEmpty() && bs.showLeavedBus) {
            viewHolder.leaveCarNo.visibility = View.VISIBLE
        } else {
            viewHolder.leaveCarNo.visibility = View.GONE
        }
        // Only the selected row, with busType 2 and at least one arrived bus, shows its plates.
        // Every other row hides this marquee and stops its flipping, which clears a previous
        // selection once updateSelection rebinds all rows. Flipping starts only when arrivedBusNum
        // is above 1, so a single plate stays still.
        if (position == currentPosition && bs.arrivedBusNum > 0 && currentBusType == 2) {
            var list: MutableList<String?> = ArrayList<String?>()
            // Copies the arrived ids into a fresh list for the marquee factory; arrivedBusId must
            // be non-null whenever arrivedBusNum is positive on the selected row.
            for (i in bs.arrivedBusId!!.indices) {
                list.add(bs.arrivedBusId!!.get(i))
            }
            viewHolder.arriveCarNo.visibility = View.VISIBLE
            var factory = com.gongwen.marqueen.SimpleMF<String?>(activityRef!!.get())
            factory.setData(list)
            viewHolder.arriveCarNo.setMarqueeFactory(factory)
            if (bs.arrivedBusNum > 1) {
                viewHolder.arriveCarNo.startFlipping()
            } else {
                viewHolder.arriveCarNo.stopFlipping()
            }
        } else {
            viewHolder.arriveCarNo.visibility = View.GONE
            viewHolder.arriveCarNo.stopFlipping()
        }

        // Leaved-plate counterpart of the block above. It is keyed on busType 3 and reads
        // leavedBusId, which must be non-null here.
        if (position == currentPosition && bs.leavedBusNum > 0 && currentBusType == 3) {
            var list: MutableList<String?> = ArrayList<String?>()
            for (i in bs.leavedBusId!!.indices) {
                list.add(bs.leavedBusId!!.get(i))
            }
            var factory = com.gongwen.marqueen.SimpleMF<String?>(activityRef!!.get())
            factory.setData(list)
            viewHolder.leaveCarNo.setMarqueeFactory(factory)
            if (bs.leavedBusNum > 1) {
                viewHolder.leaveCarNo.startFlipping()
            } else {
                viewHolder.leaveCarNo.stopFlipping()
            }
            viewHolder.leaveCarNo.visibility = View.VISIBLE
        } else {
            viewHolder.leaveCarNo.visibility = View.GONE
            viewHolder.leaveCarNo.stopFlipping()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StationViewHolder {
        // Inflates with the activity from activityRef rather than parent.context. attachToRoot is
        // false because the RecyclerView attaches the row itself.
        var itemView: View = LayoutInflater.from(activityRef!!.get())
            .inflate(R.layout.station_list_item, parent, false)
        return StationViewHolder(itemView)
    }

    // busType: 2 shows the arriving buses' plates, 3 the leaving buses' plates
    fun updateSelection(position: Int, busType: Int) {
        // A busType other than 2 or 3, or a position of -1, clears the plates on every row after
        // the full rebind.
        this.currentPosition = position
        this.currentBusType = busType
        notifyDataSetChanged()
    }

    fun updateStops(lineDetailStations: List<BusStop>?) {
        // lineDetailStations must be non-null. Its items replace the contents in place, and every
        // row is rebound.
        this.stops.clear()
        this.stops.addAll(lineDetailStations!!)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return stops.size
    }

    fun setOnItemClickListener(onItemClickListener: OnStationClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Looks up each child view once per created row, so binds never repeat findViewById. Every id
     * must exist in station_list_item.
     */
    class StationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var stationName: TextView
        var leftLine: View
        var rightLine: View
        var iconLeave: ImageView
        var leaveCount: TextView
        var iconArrive: ImageView
        var arriveCount: TextView
        var stationIcon: ImageView
        var stationLayout: LinearLayout
        var nearestTag: ImageView
        var arriveCarNo: SimpleMarqueeView<String?>
        var leaveCarNo: SimpleMarqueeView<String?>
        var arriveSubLine: TextView
        var leaveSubLine: TextView

        init {
            this.nearestTag = itemView.findViewById<ImageView>(R.id.iv_tag_nearest)
            val isCollectedTag = itemView.findViewById<ImageView>(R.id.iv_tag_collected)
            this.stationName = itemView.findViewById<TextView>(R.id.tv_station_name)
            this.leftLine = itemView.findViewById<View>(R.id.v_left_line)
            this.rightLine = itemView.findViewById<View>(R.id.v_right_line)
            this.iconLeave = itemView.findViewById<ImageView>(R.id.iv_leave_bus)
            this.iconArrive = itemView.findViewById<ImageView>(R.id.iv_arrive_bus)
            this.stationIcon = itemView.findViewById<ImageView>(R.id.iv_station)
            this.stationLayout = itemView.findViewById<LinearLayout>(R.id.ll_station)
            this.arriveCarNo =
                itemView.findViewById<SimpleMarqueeView<String?>>(R.id.tv_arrive_bus_carno)
            this.leaveCarNo =
                itemView.findViewById<SimpleMarqueeView<String?>>(R.id.tv_leave_bus_carno)
            this.arriveCount = itemView.findViewById<TextView>(R.id.tv_arrive_bus_count)
            this.leaveCount = itemView.findViewById<TextView>(R.id.tv_leave_bus_count)

            this.arriveSubLine = itemView.findViewById<TextView>(R.id.tv_arrive_has_sub_line)
            this.leaveSubLine = itemView.findViewById<TextView>(R.id.tv_leave_has_sub_line)
        }
    }

    /**
     * onItemClick fires for the whole station area; onChildClick fires for the arrive or leave bus
     * icon.
     */
    interface OnStationClickListener {
        fun onItemClick(view: View?, position: Int)

        fun onChildClick(v: View?, position: Int, arriveState: Int)
    }
}
