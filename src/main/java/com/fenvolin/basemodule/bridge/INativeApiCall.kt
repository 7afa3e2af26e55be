/*
 * Contract for running a named native command with an optional string-result callback.
 */
package com.fenvolin.basemodule.bridge

interface INativeApiCall {
    fun executeCommand(apiName: String, param: Map<String, Any?>, messageCallBack: ((data: String, error: String) -> Unit)? = null)
}
