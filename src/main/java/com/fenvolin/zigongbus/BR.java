package com.fenvolin.zigongbus;

/**
 * Generated glue of data binding: the ids of this module's binding variables (every module's BR
 * gives a name the same id).
 */
public class BR {
    public static final int _all = 0;
    public static final int viewModel = 12;
}
