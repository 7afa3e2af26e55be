package com.fenvolin.buscode.model

/**
 * Result of a ride code request: the encrypted code image, or an empty code and the result code.
 */
class CodeDataInfo {
    var codeData: String? = null
    var resultCode: String? = null
    var needPreProcess = false
}
