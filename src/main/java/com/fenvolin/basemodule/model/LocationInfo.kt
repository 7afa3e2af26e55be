package com.fenvolin.basemodule.model

/**
 * A location fix as the app passes it on: the coordinates and the address parts of the result.
 */
class LocationInfo {
    var province: String? = null
    var city: String? = null
    var cityCode: String? = null
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var district: String? = null
    var adCode: String? = null
    var address: String? = null
    var positionName: String? = null
    var street: String? = null
    var aoiName: String? = null
}
