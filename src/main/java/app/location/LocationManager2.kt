/*
 * Wraps an AMap location client behind a lazily created singleton. startLocation configures the
 * client, registers callbacks through CallbackRegistrar, asks for fine-location permission, and
 * starts the client once permission is held. Fixes arrive in onLocationChanged, which builds a
 * LocationInfo or an error code and passes it to deliverResult. deliverResult stores the
 * coordinates in companion fields shared by every caller and invokes the last registered callback,
 * since each slot holds one lambda.
 */
package app.location

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.activity.PermissionHelper
import app.cache.util.Logger.debug
import app.permission.PermissionCallbackAdapter
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.fenvolin.basemodule.R
import com.fenvolin.basemodule.base.BaseApp
import com.fenvolin.basemodule.model.LocationInfo

class LocationManager2:AMapLocationListener {
    private var client:AMapLocationClient?=null
    private var locationCallback:((LocationInfo)->Unit)?=null
    private var errorCallback:((Int,String)->Unit)?=null
    /**
     * The caller's block runs first, so its locationMode and interval are then overwritten with
     * high accuracy and 2000 ms.
     */
    fun createOption(block: (AMapLocationClientOption.()->Unit)?): AMapLocationClientOption {
        val option= AMapLocationClientOption().apply {
            block?.invoke(this)
        }
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        option.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        //设置定位间隔为2000ms
        option.interval = 2000
        return option
    }
    inner class CallbackRegistrar{
        fun setLocationCallback(callback:((LocationInfo)->Unit)){
            locationCallback=callback
        }
        fun setErrorCallback(callback:((Int,String)->Unit)){
            errorCallback=callback
        }
    }
    fun configureClient(option: AMapLocationClientOption?, once:Boolean){
        // The client is built once; later calls only replace its options.
        if(client==null){
            client = AMapLocationClient(BaseApp.appContext)
            //设置定位回调监听
            client?.setLocationListener(this)
        }

        // A supplied option is used as is and once is ignored.
        val options=option?:createOption{
            //获取一次定位结果：
            //该方法默认为false。
            isOnceLocation = once
            setOnceLocationLatest(once)
        }
        client?.setLocationOption(options)
    }

    fun startLocation(
        option: AMapLocationClientOption?=null,
        once:Boolean=true,
        callback:(CallbackRegistrar.()->Unit)?=null
    ){

        configureClient(option,once)
        // Inside run the receiver is the singleton, so the registrar writes callbacks into the
        // shared instance even when startLocation was called on another LocationManager2.
        getInstance()?.run {
            callback?.invoke(CallbackRegistrar())
        }

        PermissionHelper.instance.requestPermission(BaseApp.baseApp!!.getTopActivity() as FragmentActivity,
            Manifest.permission.ACCESS_FINE_LOCATION) {
            it.setOnGranted { debug("允许") }
            it.setOnRationale { debug("拒绝") }
            it.setOnDenied { debug("永久拒绝") }
        }
        // The client starts directly only when permission is already held; otherwise starting
        // depends on requestLocationPermission's callback.
        if (ContextCompat.checkSelfPermission(BaseApp.appContext, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) {

            requestLocationPermission()
        }else{
            client!!.startLocation()
        }
    }
    private fun requestLocationPermission() {
        app.permission.helper.PermissionHelper.with(BaseApp.baseApp!!.getTopActivity()!!).request(BaseApp.baseApp!!.getTopActivity()!!.getString(R.string.privacy_map_location), object : PermissionCallbackAdapter() {
            override fun onGranted(denied: List<String?>?, never: Boolean) {
                super.onGranted(denied, never)
                if (never) {
                    client!!.startLocation()
                } else {
                    // Partly granted goes to the error callback with code 12 and leaves the
                    // stored coordinates unchanged.
                    deliverResult(null, 12, "缺少定位权限")
                }
            }
        }, 3)
    }

    companion object{
        @Volatile
        private var instance: LocationManager2? = null
        private var latitude:Double=0.0
        private var longitude:Double=0.0
        /**
         * Either coordinate at exactly 0.0 counts as no fix; both stay 0.0 until a successful fix
         * is delivered.
         */
        fun hasLocation()= latitude!=0.0 && longitude!=0.0
        fun getInstance(): LocationManager2? {
            // The volatile read skips the lock once set, and the second check inside synchronized
            // stops two threads from creating separate instances.
            return instance ?: synchronized(LocationManager2::class.java) {
                instance ?: LocationManager2().also { instance = it }
            }
        }

        fun getLatitude(): Double {
            return latitude
        }

        fun getLongitude(): Double {
            return longitude
        }
    }

    /**
     * Failures leave latitude and longitude as they were, so the getters keep the last good fix;
     * length carries the message text.
     */
    private fun deliverResult(info: LocationInfo?, statusCode: Int, length: String) {
        if(info!=null){
            latitude=info.latitude
            longitude=info.longitude
            locationCallback?.invoke(info)
        }else{
            errorCallback?.invoke(statusCode,length)
        }
    }

    override fun onLocationChanged(location: AMapLocation?) {
        // A null location is reported as code -1 with a local message; otherwise the SDK's own
        // error code and info are forwarded.
        if (location != null&&location.errorCode==0) {
            val info=LocationInfo().apply {
                province=location.province
                city=location.city
                cityCode=location.cityCode
                latitude=location.latitude
                longitude=location.longitude
                district=location.district
                adCode=location.adCode
                address=location.address
                positionName=location.poiName
                street=location.street
                aoiName=location.aoiName
            }
            deliverResult(info,0,"")
        }else{
            val s = if (location == null) "定位失败" else location.errorInfo
            val i = if (location == null) -1 else location.errorCode
            deliverResult(null, i, s)
        }
    }
}
