/*
 * A Parcelable holder for search results made up of stations, lines and map points of interest.
 * Only poiList is written to and read from a Parcel.
 */
package com.fenvolin.soltaria.model

import android.os.Parcel
import android.os.Parcelable
import com.amap.api.services.core.PoiItem

class SearchData() :Parcelable{
    var stationList: List<SearchedStation>?=null
    var lineList: List<SearchedLine>?=null
    var poiList: List<PoiItem>?=null
    /**
     * Reads poiList in the same typed-list form that writeToParcel writes. stationList and
     * lineList are left null after unparceling.
     */
    constructor(parcel: Parcel) : this() {
        poiList = parcel.createTypedArrayList(PoiItem.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(poiList)
    }

    /**
     * Zero because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchData> {
        override fun createFromParcel(parcel: Parcel): SearchData {
            return SearchData(parcel)
        }

        override fun newArray(size: Int): Array<SearchData?> {
            return arrayOfNulls(size)
        }
    }

}
