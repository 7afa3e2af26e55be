/*
 * An immutable set of four display strings with getters only; any of them may be null.
 */
package com.fenvolin.ralnoto.model;

/**
 * What the map pick screen shows for the place under the pin.
 */
public class MapPickLocationInfo {
    private final String title;
    private final String detail;
    /**
     * Null for a preset place; otherwise a hint to drag the map.
     */
    private final String tips;
    private final String buttonText;

    public MapPickLocationInfo(String title, String detail, String tips, String buttonText) {
        this.title = title;
        this.detail = detail;
        this.tips = tips;
        this.buttonText = buttonText;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public String getTips() {
        return tips;
    }

    public String getButtonText() {
        return buttonText;
    }
}
