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
 * A step with no ride: the walk, to the destination when it is the last step.
 */
public class WalkStepViewHolder extends RenteVoStepAdapter.StepViewHolder {
    public final TextView tvStepName;
    public final TextView tvStepDesc;

    public WalkStepViewHolder(@NotNull View itemView) {
        super(itemView);
        tvStepName = itemView.findViewById(R.id.tv_step_name);
        tvStepDesc = itemView.findViewById(R.id.tv_step_desc);
    }

    @Override
    public void bindStep(@NotNull RenteVoInfo.RenteVoStepInfo step, @Nullable RenteVoInfo.RenteVoStepInfo previousStep, int position, int specHeight) {
        tvStepName.setText(BusRoutePlanner.INSTANCE.describeWalk(step.getWalk()));
        tvStepDesc.setText(step.isLast() ? "到达 " + getEndName() : "");
    }
}
