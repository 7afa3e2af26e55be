/*
 * Open, mutable holder for shared request fields: app and login identity, channel, device details,
 * request time, app version and push token. Every field is nullable and starts null, and
 * subclasses add request-specific fields.
 */
package com.fenvolin.basemodule.base

open class BaseRequest {
    var xiaomaAppId: String? = null

    var appKey: String? = null
    var loginAccountId: String? = null
    var loginToken: String? = null

    var loginName: String? = null

    /**
     * 渠道id
     */
    var channelId: Int? = null
    var channelName: String? = null

    var deviceType: Int? = null
    var deviceId: String? = null
    var phoneModel: String? = null
    var phoneVersion: String? = null
    var phoneManufacturer: String? = null
    var timeRequest: Long? = null
    var versionCode: String? = null
    var versionName: String? = null

    /**
     * 推送id
     */
    var pushToken: String? = null

}
