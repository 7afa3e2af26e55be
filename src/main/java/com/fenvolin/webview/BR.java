package com.fenvolin.webview;

/**
 * Generated glue of data binding: this module binds no variables.
 */
public class BR {
    public static final int _all = 0;
}
