/*
 * Inspects each response body once the request completes and logs the user session out when the
 * body's msg.code is 60001 or 60003. The body is buffered in full to read it, then a new body with
 * the same bytes and content type replaces it so later readers still get the content. Responses
 * from hosts containing aliyuncs.com are returned untouched.
 */
package com.fenvolin.basemodule.network

import app.location.UserSession
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

class TokenInterceptor : Interceptor {

    private val ERROR_CODE_TOKEN_INVALID = 60001
    private val ERROR_CODE_OTHER_CLIENT = 60003
    /**
     * Serializes logout calls coming from concurrent responses handled by this interceptor.
     */
    private val lock = Object()

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response: Response
        try {
            response = chain.proceed(request)
        } catch (e: Exception) {
            throw e
        }
        if ((request.url.host.indexOf("aliyuncs.com")) != -1) {
            return response
        }
        val responseBody = response.body
        if (responseBody != null) {
            val contentType = responseBody.contentType()
            // bytes() consumes the body, so it is rebuilt below from the same bytes and content
            // type; binary downloads pass through unchanged.
            val bytes = responseBody.bytes()
            // Decodes with the platform default charset, whatever the content type declares.
            val content = String(bytes)
            try {
                // Bodies that are not JSON objects, or that lack a msg object, throw
                // JSONException, which is printed and ignored; optInt gives 0 when code is
                // missing.
                val json = JSONObject(content)
                val msg = json.getJSONObject("msg")
                val errorCode = msg.optInt("code")
                if (errorCode == ERROR_CODE_TOKEN_INVALID || errorCode == ERROR_CODE_OTHER_CLIENT) {
                    // Token invalid or account used by another client: log out
                    synchronized(lock) {
                        UserSession.instance.logout()
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val body = ResponseBody.create(contentType, bytes)
            response = response.newBuilder().body(body).build()
        }
        return response
    }
}
