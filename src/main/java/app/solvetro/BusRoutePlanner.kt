/*
 * Turns bus route plans into RenteVoInfo display models and builds the short texts shown for
 * transfers, walks, line variants and durations. planRoutesAsync runs the main path inside a
 * Single: each BusPath goes through toRenteVo, which classifies every step and counts stations.
 * The resulting list is then flagged, trimmed by subtractLastWalkDuration and optionally sorted.
 * describeTransfer reads the step type codes 1 to 5 that toRenteVo assigns, so the two must agree.
 * The object also keeps one route result that is set and read only through its accessor pair.
 */
package app.solvetro

import android.text.TextUtils
import app.cache.util.subscribeObserver
import com.amap.api.services.route.BusPath
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.BusStep
import com.amap.api.services.route.RouteBusLineItem
import com.amap.api.services.route.RouteBusWalkItem
import com.amap.api.services.route.RouteRailwayItem
import com.fenvolin.basemodule.network.NetworkScheduler
import com.fenvolin.ralnoto.model.RenteVoInfo
import io.reactivex.rxjava3.core.Single

object BusRoutePlanner {
    /** Last route result. */
    private var lastRouteResult: BusRouteResult? = null

    /**
     * Convert a BusPath into a RenteVoInfo.
     */
    fun toRenteVo(busPath: BusPath): RenteVoInfo {
        val info = RenteVoInfo()
        info.setOriginalData(busPath)

        // A null step list leaves the steps empty and never sets the total stop count, while an
        // empty list sets it to zero.
        val steps: List<BusStep>? = busPath.getSteps()
        val stepInfoList = ArrayList<RenteVoInfo.RenteVoStepInfo>()
        if (steps != null) {
            var stationCount = 0
            var i = 0
            while (i < steps.size) {
                val step: BusStep = steps[i]
                val stepInfo = RenteVoInfo.RenteVoStepInfo()
                // First and last flags come from the index, so a single-step plan has one step
                // that is both first and last.
                stepInfo.setFirst(i == 0)
                stepInfo.setLast(i == steps.size - 1)
                stepInfo.setOriginalData(step)

                // Branch order decides the type: a step with bus lines is treated as bus or rail
                // line even if it also has a railway or taxi part. Types are 1 bus, 2 rail line, 3
                // railway, 4 taxi and 5 for anything else.
                if (step.getBusLines() != null && !step.getBusLines().isEmpty()) {
                    val busLine: RouteBusLineItem =
                        step.getBusLines().get(0) as RouteBusLineItem
                    val depart = busLine.getDepartureBusStation()
                    stepInfo.setDepName(depart.getBusStationName())
                    val arrival = busLine.getArrivalBusStation()
                    stepInfo.setArrName(arrival.getBusStationName())

                    stepInfo.setStepType(if (isSubwayLine(busLine)) 2 else 1)
                    // Only the first bus line of the step is counted, as passed stations plus one.
                    // For example, 5 passed stations add 6. Railway and taxi steps add nothing.
                    stationCount += busLine.getPassStationNum() + 1

                    val sbName = StringBuilder()
                    val busLines = step.getBusLines()
                    // Each alternative line name loses everything from its first "(" on, and the
                    // names are joined with "/". For example, "12路(A--B)" and "15路" become
                    // "12路/15路".
                    for (ii in busLines.indices) {
                        val item = step.getBusLines().get(ii) as RouteBusLineItem
                        var busLineName = item.getBusLineName()
                        if (busLineName.contains("(")) {
                            busLineName = busLineName.substring(0, busLineName.indexOf("("))
                        }
                        sbName.append(busLineName)
                        if (ii != busLines.size - 1) {
                            sbName.append("/")
                        }
                    }
                    stepInfo.setStepName(sbName.toString())
                } else if (step.getRailway() != null) {
                    val railway = step.getRailway()
                    val departStop = railway.getDeparturestop()
                    stepInfo.setDepName(departStop.getName())
                    val arrivalStop = railway.getArrivalstop()
                    stepInfo.setArrName(arrivalStop.getName())
                    stepInfo.setStepType(3)
                    val name = ("" + railway.getTrip()) + "( "
                        .plus(railway.getAlters().size + 1) + "个车次)"
                    stepInfo.setStepName(name)
                } else if (step.getTaxi() != null) {
                    val taxi = step.getTaxi()
                    stepInfo.setStepType(4)
                    stepInfo.setStepName("出租车")
                    stepInfo.setDepName(taxi.getmSname())
                    stepInfo.setArrName(taxi.getmTname())
                } else {
                    stepInfo.setStepType(5)
                }

                stepInfoList.add(stepInfo)
                i++
            }
            info.setTotalBusStopCount(stationCount)
        }
        info.setSteps(stepInfoList)
        return info
    }

    /**
     * Builds the plans via a Single and passes the result or the error to the callbacks.
     * Plans are sorted by duration when sortMode is 0.
     */
    fun planRoutesAsync(
        busPaths: List<BusPath>,
        success: (ArrayList<RenteVoInfo>) -> Unit,
        error: (String) -> Unit,
        sortMode: Int,
    ) {
        // The fastest flag is chosen from durations before the last-walk subtraction, while
        // sorting uses the reduced durations. With an empty input, no list item is flagged.
        Single.fromCallable {
            val list = ArrayList<RenteVoInfo>()
            var best = RenteVoInfo()
            best.setDuration(Int.MAX_VALUE.toLong())
            for (path in busPaths) {
                val renteVo = toRenteVo(path)
                // Strict less-than keeps the earliest plan when durations tie.
                if (renteVo.getDuration() < best.getDuration()) {
                    best = renteVo
                }
                list.add(renteVo)
            }
            best.setFastest(true)
            subtractLastWalkDuration(list)
            if (sortMode == 0 && list.size > 1) {
                // sortWith is stable, so plans with equal durations keep their input order.
                list.sortWith(DurationComparator())
            }
            // The list is handed to the scheduler transformer, and then subscribeObserver passes
            // it to success or passes a failure message to error.
            list
        }
            .compose(NetworkScheduler.composeSingle())
            .subscribeObserver(
                onSuccess = { result -> success(result) },
                onFailure = { error(it) }
            )
    }

    /** Orders plans by ascending duration. */
    private class DurationComparator : Comparator<RenteVoInfo> {
        override fun compare(lhs: RenteVoInfo, rhs: RenteVoInfo): Int {
            return lhs.getDuration().compareTo(rhs.getDuration())
        }
    }

    /**
     * Returns the part after "--" inside the first parentheses, so "X(A--B)" gives "B". It returns
     * "" when the name is empty or has no parentheses.
     */
    fun parseBusLineVariant(busLineItem: RouteBusLineItem): String {
        var value = ""
        val lineName = busLineItem.getBusLineName()
        if (!TextUtils.isEmpty(lineName)) {
            if (lineName.contains("(") && lineName.contains(")")) {
                try {
                    // If ")" comes before "(" the substring call throws, and if there is no "--"
                    // the [1] index throws. Both are caught, so the value stays "".
                    val temp = lineName
                        .substring(lineName.indexOf("(") + 1, lineName.indexOf(")"))
                    value = temp.split("--").toTypedArray()[1]
                } catch (e: IndexOutOfBoundsException) {
                    e.printStackTrace()
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }
            }
        }
        return value
    }

    /**
     * The stored result is only set and returned here. Nothing else in this object reads it.
     */
    fun getLastRouteResult(): BusRouteResult? = lastRouteResult

    fun setLastRouteResult(result: BusRouteResult?) {
        lastRouteResult = result
    }

    /**
     * Like parseBusLineVariant but splits on a single "-". For example, "X(A-B-C)" gives "B", and
     * a name without "-" inside the parentheses gives "".
     */
    fun parseRailwayVariant(railwayItem: RouteRailwayItem): String {
        var value = ""
        val rwName = railwayItem.getName()
        if (!TextUtils.isEmpty(rwName)) {
            if (rwName.contains("(") && rwName.contains(")")) {
                try {
                    val temp = rwName
                        .substring(rwName.indexOf("(") + 1, rwName.indexOf(")"))
                    value = temp.split("-").toTypedArray()[1]
                } catch (e: IndexOutOfBoundsException) {
                    e.printStackTrace()
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }
            }
        }
        return value
    }

    /**
     * Accepts only integer text. Empty or non-numeric input returns "" instead of throwing.
     */
    fun formatDurationText(time: String): String {
        if (TextUtils.isEmpty(time)) {
            return ""
        }
        try {
            val timeInt = time.toInt()
            return MapUtils.INSTANCE.formatDuration(timeInt)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
        return ""
    }

    fun describeTransfer(
        depLineStepInfo: RenteVoInfo.RenteVoStepInfo?,
        arrLineStepInfo: RenteVoInfo.RenteVoStepInfo?,
    ): String {
        var value = ""
        // Both steps are required. If either is null, the result is "".
        if (depLineStepInfo != null && arrLineStepInfo != null) {
            val stepType = depLineStepInfo.getStepType()
            val nStepType = arrLineStepInfo.getStepType()
            // Compares the arrival name of the first step with the departure name of the second
            // step.
            val hasSameStop = TextUtils.equals(depLineStepInfo.getArrName(), arrLineStepInfo.getDepName())

            // Only the departure step's walk is used, taken as the walk between the two lines. Its
            // distance is truncated to whole metres, so 123.7 becomes "123米".
            val walkItem = depLineStepInfo.getWalk()
            var needWalk = false
            var strDistance = ""
            if (walkItem != null) {
                needWalk = true
                strDistance = String.format("%d米", walkItem.getDistance().toInt())
            }

            // Here a shared stop gives a fixed label with no distance. The rail-line branch below
            // does include the distance, which is empty when there is no walk.
            if (stepType == 1 && nStepType == 1) { // 公交和公交
                if (hasSameStop) {
                    value = "同站换乘"
                } else if (needWalk) {
                    value = String.format("步行%s", strDistance)
                } else {
                    value = "换乘"
                }
            } else if (stepType == 2 && nStepType == 2) { // 地铁和地铁
                if (hasSameStop) {
                    value = String.format("站内换乘%s", strDistance)
                } else if (needWalk) {
                    value = String.format("步行%s", strDistance)
                } else {
                    value = "换乘"
                }
            } else { // 其他组合
                if (needWalk) {
                    value = String.format("步行%s", strDistance)
                } else {
                    value = "换乘"
                }
            }
        }
        return value
    }

    /**
     * Truncates the distance like describeTransfer and returns "" for a missing walk item.
     */
    fun describeWalk(item: RouteBusWalkItem?): String =
        if (item == null) ""
        else String.format("步行%d米", item.getDistance().toInt())

    /** Whether a bus line is a rail line (subway, light rail, tram or maglev). */
    fun isSubwayLine(busLineItem: RouteBusLineItem): Boolean {
        // The result picks step type 2 over 1 in toRenteVo, and that choice in turn decides which
        // branch describeTransfer takes.
        val busLineType = busLineItem.getBusLineType()
        return busLineType.contains("地铁") ||
            busLineType.contains("轻轨") ||
            busLineType.contains("有轨电车") ||
            busLineType.contains("磁悬浮列车")
    }

    /** Subtracts the walking time of the last step from each plan's duration. */
    private fun subtractLastWalkDuration(list: List<RenteVoInfo>) {
        for (renteVoInfo: RenteVoInfo in list) {
            val lastStepWalkDuration: Long = if (renteVoInfo.getSteps() == null) {
                0
            } else {
                // An empty step list or a last step without a walk item subtracts nothing.
                renteVoInfo.getSteps()!!.lastOrNull()
                    ?.getWalk()?.getDuration() ?: 0L
            }
            // For example, a 1800 duration with a 300 final walk becomes 1500. This runs once per
            // call, so calling it twice on the same list would subtract the walk twice.
            renteVoInfo.setDuration(renteVoInfo.getDuration() - lastStepWalkDuration)
        }
    }
}
