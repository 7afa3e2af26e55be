package com.fenvolin.buscode;

/**
 * Generated glue of data binding: the ids of this module's binding variables, numbered as in every
 * other module's BR.
 */
public class BR {
    public static final int _all = 0;
    public static final int entity = 9;
    public static final int viewModel = 12;
    public static final int item = 15;
}
