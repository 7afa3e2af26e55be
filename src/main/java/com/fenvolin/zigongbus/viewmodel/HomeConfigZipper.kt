/*
 * Merges a home-config response and a news-list response into one HomeConfigResponse, and is used
 * as the zip function for the two requests in HomeViewModel.loadHomeConfig. The config response
 * supplies the base object and the news list is attached as newsInfoList; a response whose success
 * flag is false counts the same as a missing one.
 */
package com.fenvolin.zigongbus.viewmodel

import com.fenvolin.basemodule.model.ConfigBlock
import com.fenvolin.basemodule.model.HomeConfigResponse
import com.fenvolin.basemodule.network.ApiResponse
import io.reactivex.rxjava3.functions.BiFunction

internal object HomeConfigZipper :
    BiFunction<ApiResponse<HomeConfigResponse>, ApiResponse<List<ConfigBlock>>, HomeConfigResponse> {
    override fun apply(
        response: ApiResponse<HomeConfigResponse>?,
        newsResponse: ApiResponse<List<ConfigBlock>>?
    ): HomeConfigResponse {
        return combineResponses(response, newsResponse)
    }

    private fun combineResponses(
        response: ApiResponse<HomeConfigResponse>?,
        response2: ApiResponse<List<ConfigBlock>>?
    ): HomeConfigResponse {
        var result = HomeConfigResponse()
        try {
            // A null or unsuccessful config response still produces an empty HomeConfigResponse,
            // so news can be attached to it.
            result = response?.takeIf { it.success }?.data ?: HomeConfigResponse()
        } catch (exception: Exception) {
            exception.printStackTrace()
            return result
        }
        try {
            result.newsInfoList = response2?.takeIf { it.success }?.data
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return result
    }
}
