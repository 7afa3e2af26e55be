/*
 * Declares the Retrofit endpoints for bus lines, stations, nearby stops, favourites, vehicles and
 * frequent places. Each returns an RxJava Observable of ApiResponse, so callers compose schedulers
 * and unwrap results the same way. All but getByRid POST a request body, most as a free-form Map;
 * getByRid sends rid as a GET query parameter.
 */
package app.soltaria.network

import app.api.ApiService
import com.fenvolin.basemodule.network.ApiResponse
import com.fenvolin.soltaria.model.CommonlyAddress
import com.fenvolin.soltaria.model.FavoriteLinesRealTimeData
import com.fenvolin.soltaria.model.FavoriteLinesRealTimeDataRequest
import com.fenvolin.soltaria.model.GetByRidData
import com.fenvolin.soltaria.model.LineDetailResponse
import com.fenvolin.soltaria.model.NearByStation
import com.fenvolin.soltaria.model.NewBusRealDataRes
import com.fenvolin.soltaria.model.SearchCarData
import com.fenvolin.soltaria.model.SearchResponse
import com.fenvolin.soltaria.model.StationDetail
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Keeps Kotlin from writing wildcard types into the Java signatures of the Map<String, Any>
 * parameters, which Retrofit reads by reflection.
 */
@JvmSuppressWildcards
interface SoltaRiaApi : ApiService {

    @POST("app/v2/bus/new/line")
    fun getLineDetail(@Body params: Map<String, Any>): Observable<ApiResponse<LineDetailResponse>>

    @POST("app/v2/bus/new/detailStopNoData")
    fun getNewBusRealData(@Body params: Map<String, Any>): Observable<ApiResponse<NewBusRealDataRes>>

    @POST("app/v2/bus/new/nearyBy")
    fun getNearbyStations(@Body params: Map<String, Any>): Observable<ApiResponse<List<NearByStation>>>

    /**
     * The only endpoint with a typed body; StationAlarmManager fills that body with device and
     * login fields before each poll.
     */
    @POST("app/v2/bus/new/favorites")
    fun getFavoriteRealTimeData(@Body request: FavoriteLinesRealTimeDataRequest): Observable<ApiResponse<List<FavoriteLinesRealTimeData>>>

    @POST("app/v2/bus/oftenUseLocation/list")
    fun getOftenUseLocations(@Body params: Map<String, Any>): Observable<ApiResponse<List<CommonlyAddress>>>

    @GET("linePoint/getByRid")
    fun getByRid(@Query("rid") rid: String): Observable<ApiResponse<GetByRidData>>

    @POST("app/v2/bus/new/station")
    fun getStationDetail(@Body params: Map<String, Any>): Observable<ApiResponse<StationDetail>>

    @POST("app/v2/bus/new/customDetailByCarNo")
    fun getCarDetailByCarNo(@Body params: Map<String, Any>): Observable<ApiResponse<SearchCarData>>

    @POST("app/v2/bus/new/search")
    fun searchLines(@Body params: Map<String, Any>): Observable<ApiResponse<SearchResponse>>
}
