package com.fenvolin.soltaria;

/**
 * Generated glue of data binding: the ids of the bus-live module's binding variables, from the
 * table all module BR classes share.
 */
public class BR {
    public static final int _all = 0;
    public static final int emptyViewInfo = 4;
    public static final int viewModel = 12;
    public static final int item = 15;
    public static final int lineInfo = 16;
    public static final int location = 17;
    public static final int searchCarModel = 18;
    public static final int stationData = 19;
    public static final int stationLineInfo = 20;
}
