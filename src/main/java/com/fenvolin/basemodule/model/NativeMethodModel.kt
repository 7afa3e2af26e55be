package com.fenvolin.basemodule.model

import app.service.c
import m.j0.g_2

data class NativeMethodModel(
    val name: String,
    val method: g_2<*>,
    val target: c
)
