package com.fenvolin.basemodule.model

import com.squareup.moshi.JsonClass

/**
 * ```
 * @description Record
 * ```
 */
@JsonClass(generateAdapter = true)
data class Record(
    /**
     * createTime
     */
    val createTime: String?,
    /**
     * id
     */
    val id: Int?,
    /**
     * integral
     */
    val integral: Int?,
    /**
     * mobile
     */
    val mobile: String?,
    /**
     * secondType
     */
    val secondType: String?,
    /**
     * type
     */
    val type: String?,
    /**
     * typeBusinessNo
     */
    val typeBusinessNo: String?,
    /**
     * userId
     */
    val userId: String?,
)
