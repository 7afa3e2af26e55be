/*
 * Adds a shared set of app, version and device parameters, plus login fields while the user
 * session is logged in, to outgoing requests. GET requests get them as query parameters, form
 * bodies as extra fields, and other non-multipart bodies are parsed as JSON, merged and re-sent as
 * JSON. The parameter map is shared between calls and guarded by its own lock, and each request
 * works on a copy.
 */
package com.fenvolin.basemodule.network

import androidx.collection.ArrayMap
import androidx.collection.arrayMapOf
import app.common.DeviceUtils
import app.cache.util.AppUtils
import app.location.UserSession
import com.fenvolin.basemodule.base.BaseApp
import com.squareup.moshi.Types
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer

class ParameterInterceptor : Interceptor {

	/**
	 * Built once when the interceptor is created, from the app context's package info, so
	 * BaseApp.appContext must be ready by then.
	 */
	private val commonParamsMap: ArrayMap<String, String> = BaseApp.appContext.packageManager
		.getPackageInfo(BaseApp.appContext.packageName, 0)
		.let { info ->
			arrayMapOf(
				"xiaomaAppId" to "YOUR_APP_KEY",
				"appKey" to "YOUR_APP_KEY",
				"versionName" to info.versionName,
				"versionCode" to info.versionCode.toString(),
				"phoneVersion" to DeviceUtils.getPhoneVersion(),
				"phoneModel" to DeviceUtils.getPhoneModel(),
				"phoneManufacturer" to DeviceUtils.getPhoneManufacturer(),
				"deviceType" to "1"
			)
		}

	/**
	 * Keeps the map in step with the session, using the presence of loginToken as the marker:
	 * login fields are added when logged in and the key is absent, and removed when logged out and
	 * the key is present.
	 */
	private fun updateLoginParams() {
		val userSession = UserSession.instance
		if (userSession.isLoggedIn() && !commonParamsMap.containsKey("loginToken")) {
			val info = userSession.getLoginInfo()
			commonParamsMap.putAll(
				mapOf(
					"loginAccountId" to info?.loginAccount?.loginAccountId,
					"loginToken" to info?.loginToken,
					"loginName" to info?.loginAccount?.loginName
				)
			)
		} else if (!userSession.isLoggedIn() && commonParamsMap.containsKey("loginToken")) {
			commonParamsMap.removeAll(listOf("loginAccountId", "loginToken", "loginName"))
		}
	}

	override fun intercept(chain: Interceptor.Chain): Response {
		// The update and the copy happen under the map's lock, so concurrent requests never
		// iterate a map that is being changed.
		val commonParams = synchronized(commonParamsMap) {
			updateLoginParams()
			ArrayMap<String, String>(commonParamsMap)
		}
		val request = chain.request()
		val requestBuilder = request.newBuilder()
		if (request.method == "GET") {
			// GET requests to hosts containing aliyuncs.com keep their URL as is.
			if ((request.url.host.indexOf("aliyuncs.com")) != -1) {

			} else {
				val urlBuilder = request.url.newBuilder()
				for ((key, value) in commonParams)
					urlBuilder.addQueryParameter(key, value)
				requestBuilder.url(urlBuilder.build())
			}
		} else {
			when (request.body) {
				is FormBody -> {
					val formBuilder = FormBody.Builder()
					val formEncodeBuilder = request.body as FormBody
					for (i in 0 until formEncodeBuilder.size) {
						// Existing fields are copied with addEncoded so their already-encoded
						// names and values are not encoded twice; the common parameters go through
						// add, which encodes them.
						formBuilder.addEncoded(formEncodeBuilder.encodedName(i), formEncodeBuilder.encodedValue(i))
					}
					// The common parameters are appended after the original fields, and the
					// request keeps its original method.
					for ((key, value) in commonParams)
						formBuilder.add(key, value)
					//生成新的参数集合
					requestBuilder.method(request.method, formBuilder.build())
				}
				is MultipartBody -> {
				}
				// Multipart requests and non-GET requests without a body are sent without the
				// common parameters.
				null -> {
				}
				else -> {
					val requestBody = request.body
					val buffer = Buffer()
					requestBody!!.writeTo(buffer)
					// The whole body is read as UTF-8 text and treated as a JSON object; an empty
					// body becomes an empty map, so an empty POST goes out as a JSON object
					// holding only the common parameters.
					val paramsString = buffer.readUtf8()
					var paramsMap: MutableMap<String, Any>? = null;
					if (paramsString.isNotEmpty()) {
						paramsMap = AppUtils.jsonToMap(paramsString)?.toMutableMap()
					} else {
						paramsMap = mutableMapOf()
					}
					for ((key, value) in commonParams) {
						// Common parameters overwrite any same-named keys from the original body.
						paramsMap?.put(key, value)
					}
					val type = Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
					val content = paramsMap?.let { AppUtils.toJsonWithType(it, type) }
					var params: RequestBody? = null
					if (content != null) {
						params = content.toRequestBody("application/json".toMediaTypeOrNull())

					}
					// If the map or its JSON conversion came back null, the original body is kept.
					if (params != null) {
						requestBuilder.url(request.url)
							.addHeader("Content-Type", "application/json")
							.method(request.method, params!!)

					}

				}
			}
		}
		try {
			return chain.proceed(requestBuilder.build())
		} catch (e: Exception) {
			throw e
		}
	}
}
