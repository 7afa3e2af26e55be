package app.rentevo.adapter.step;

import android.view.View;
import android.widget.TextView;

import com.fenvolin.ralnoto.R;
import com.fenvolin.ralnoto.model.RenteVoInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.rentevo.adapter.RenteVoStepAdapter;
import app.solvetro.BusRoutePlanner;

/**
 * A subway or other rail-type line ride: the walk to the station, the line and its stations.
 */
public class SubwayStepViewHolder extends RenteVoStepAdapter.StepViewHolder {
    public final TextView tvWalk;
    public final TextView tvStepName;
    public final TextView tvStepDesc;

    public SubwayStepViewHolder(@NotNull View itemView) {
        super(itemView);
        tvWalk = itemView.findViewById(R.id.tv_walk);
        tvStepName = itemView.findViewById(R.id.tv_step_name);
        tvStepDesc = itemView.findViewById(R.id.tv_step_desc);
    }

    @Override
    public void bindStep(@NotNull RenteVoInfo.RenteVoStepInfo step, @Nullable RenteVoInfo.RenteVoStepInfo previousStep, int position, int specHeight) {
        tvWalk.setText(BusRoutePlanner.INSTANCE.describeWalk(step.getWalk()));
        tvStepName.setText(step.getStepName());
        tvStepDesc.setText(step.getDepName() + " → " + step.getArrName());
    }
}
