package com.fenvolin.usercenter;

/**
 * Generated glue of data binding: the ids of this module's binding variables (the same ids as in
 * every module's BR; viewModel is 12, as app.binding2.BindingIds has it).
 */
public class BR {
    public static final int _all = 0;
    public static final int viewModel = 12;
}
