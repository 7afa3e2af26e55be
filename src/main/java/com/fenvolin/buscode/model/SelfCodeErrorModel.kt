package com.fenvolin.buscode.model

/**
 * A failed pay channel request: the server's result code and message.
 */
class SelfCodeErrorModel(val resultCode: String?, val resultMsg: String?)
