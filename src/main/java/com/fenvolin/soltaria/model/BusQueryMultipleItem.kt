/*
 * Gives every item a single integer type code. The companion constants 1 to 12 are those codes,
 * covering lines, stations and POIs with their recent and history forms, plus a label, a show-all
 * entry and a clear-history entry.
 */
package com.fenvolin.soltaria.model

interface BusQueryMultipleItem {

    /**
     * Meant to hold one of the companion constants, but nothing here checks that.
     */
    val itemType: Int

    companion object {
        /**
         * 公交线路
         */
        const val BUS_LINE = 1
        /**
         * 公交站点
         */
        const val BUS_STATION = 2
        /**
         * POI
         */
        const val POI = 3

        /**
         * 最近使用的公交线路类型
         */
        const val LAST_BUS_LINE = 4
        /**
         * 最近使用的公交站点
         */
        const val LAST_BUS_STATION = 5

        /**
         *  最近使用的POI
         */
        const val LAST_POI = 6

        /**
         * 公交快速查询标签
         */
        const val LABEL = 7


        /**
         * 所有服务
         */
        const val SHOW_ALL = 8


        /**
         * 清空历史
         */
        const val CLEAR_HISTORY = 9

        /**
         * 历史公交线路
         */
        const val HISTORY_BUS_LINE = 10

        /**
         * 历史公交站点
         */
        const val HISTORY_BUS_STATION = 11

        /**
         * 历史POI
         */
        const val HISTORY_POI = 12
    }
}
