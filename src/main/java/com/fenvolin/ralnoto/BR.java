package com.fenvolin.ralnoto;

/**
 * Generated glue of data binding: the ids of the route-planning module's binding variables, from
 * the one table every module's BR shares.
 */
public class BR {
    public static final int _all = 0;
    public static final int address = 1;
    public static final int addressItem = 2;
    public static final int addressText = 3;
    public static final int commonlyAddress = 5;
    public static final int data = 6;
    public static final int distance = 7;
    public static final int hideFlag = 10;
    public static final int viewModel = 12;
    public static final int historyMode = 13;
    public static final int isHistory = 14;
    public static final int item = 15;
}
