/*
 * Pairs a name with a function reference and its ServiceMarker target.
 */
package com.fenvolin.basemodule.model

import app.service.ServiceMarker
import kotlin.reflect.KFunction

data class NativeMethodModel(
    val name: String,
    val method: KFunction<*>,
    val target: ServiceMarker
)
