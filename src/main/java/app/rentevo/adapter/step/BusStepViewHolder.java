package app.rentevo.adapter.step;

import android.view.View;
import android.widget.TextView;

import com.amap.api.services.route.RouteBusLineItem;
import com.fenvolin.ralnoto.R;
import com.fenvolin.ralnoto.model.RenteVoInfo;
import com.fenvolin.soltaria.model.SoltaRia;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Map;

import app.rentevo.adapter.RenteVoStepAdapter;
import app.solvetro.BusRoutePlanner;

/**
 * A bus ride: the walk to the stop, the line, the stops and the nearest bus coming to the stop
 * (from the extras the detail screen loads per line id).
 */
public class BusStepViewHolder extends RenteVoStepAdapter.StepViewHolder {
    public final TextView tvWalk;
    public final TextView tvStepName;
    public final TextView tvStepDesc;
    public final TextView tvLiveBus;

    public BusStepViewHolder(@NotNull View itemView) {
        super(itemView);
        tvWalk = itemView.findViewById(R.id.tv_walk);
        tvStepName = itemView.findViewById(R.id.tv_step_name);
        tvStepDesc = itemView.findViewById(R.id.tv_step_desc);
        tvLiveBus = itemView.findViewById(R.id.tv_live_bus);
    }

    @Override
    public void bindStep(@NotNull RenteVoInfo.RenteVoStepInfo step, @Nullable RenteVoInfo.RenteVoStepInfo previousStep, int position, int specHeight) {
        tvWalk.setText(BusRoutePlanner.INSTANCE.describeWalk(step.getWalk()));
        tvStepName.setText(step.getStepName());
        RouteBusLineItem busLine = step.getOriginalData().getBusLines().get(0);
        tvStepDesc.setText(step.getDepName() + " → " + step.getArrName() + " (" + (busLine.getPassStationNum() + 1) + "站)");
        String liveBus = "暂无实时公交";
        Map<String, Map<String, Object>> extras = getExtras();
        Map<String, Object> line = extras == null ? null : extras.get(busLine.getBusLineId());
        if (line != null && line.get("soltaRiaData") instanceof SoltaRia) {
            SoltaRia bus = (SoltaRia) line.get("soltaRiaData");
            int stops = (Integer) line.get("stopNo") - bus.getBusOrder();
            liveBus = stops == 0 && bus.getArrived() == 1 ? "最近一辆已到站" : "最近一辆还有" + stops + "站";
        }
        tvLiveBus.setText(liveBus);
    }
}
