package com.fenvolin.basemodule.network

import l.b.a.a.b.b
import l.b.a.b.c0
import l.b.a.b.u
import l.b.a.j.a_2

object NetworkScheduler {

    /**
     * Reusable transformer so every stream switches threads the same way. ComposeSingle mirrors
     * it.
     */
    fun <T> compose(): u<T?, T?> {
        return u { upstream ->
            upstream.subscribeOn(a_2.b())
                .observeOn(b.b())
        }
    }

    fun <T> composeSingle(): c0<T?, T?> {
        return c0 { upstream ->
            upstream.n(a_2.b())
                .j(b.b())
        }
    }

}
