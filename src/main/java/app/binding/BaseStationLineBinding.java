/*
 * Holds the four text views of a nearby-station line row, which a subclass passes in through the
 * constructor. Subclasses implement setStationLineInfo to take the row's StationLineInfo.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.fenvolin.soltaria.model.StationLineInfo;

/**
 * Base of the nearby-station line row (item_nearby_station_line): line name, next station,
 * destination and bus status texts, bound from one StationLineInfo.
 */
public abstract class BaseStationLineBinding extends ViewDataBinding {

    public final TextView busStatusText;

    public final TextView destinationText;

    public final TextView lineNameText;

    public final TextView nextStationText;

    /**
     * Null until assigned; it is protected so subclasses can set it.
     */
    protected StationLineInfo mStationLineInfo;

    public BaseStationLineBinding(Object bindingComponent, View root, int localFieldCount, TextView busStatusText, TextView destinationText, TextView lineNameText, TextView nextStationText) {
        super(bindingComponent, root, localFieldCount);
        this.busStatusText = busStatusText;
        this.destinationText = destinationText;
        this.lineNameText = lineNameText;
        this.nextStationText = nextStationText;
    }

    public abstract void setStationLineInfo(StationLineInfo info);
}
