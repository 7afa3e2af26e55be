package com.fenvolin.soltaria.model;

import com.fenvolin.basemodule.base.BaseRequest;

import java.util.List;

/**
 * Body of the favourites real-time query: the collected lines plus the common request fields.
 */
public class FavoriteLinesRealTimeDataRequest extends BaseRequest {
    public List<FavoriteLine> lines;

    public FavoriteLinesRealTimeDataRequest(List<FavoriteLine> lines) {
        this.lines = lines;
    }
}
