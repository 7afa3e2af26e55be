package app.rentevo.adapter.step;

import android.view.View;
import android.widget.TextView;

import com.amap.api.services.route.TaxiItem;
import com.fenvolin.ralnoto.R;
import com.fenvolin.ralnoto.model.RenteVoInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.rentevo.adapter.RenteVoStepAdapter;
import app.solvetro.TimeFormatter;

/**
 * A taxi ride: from, to and how long it takes.
 */
public class TaxiStepViewHolder extends RenteVoStepAdapter.StepViewHolder {
    public final TextView tvStepName;
    public final TextView tvStepDesc;

    public TaxiStepViewHolder(@NotNull View itemView) {
        super(itemView);
        tvStepName = itemView.findViewById(R.id.tv_step_name);
        tvStepDesc = itemView.findViewById(R.id.tv_step_desc);
    }

    @Override
    public void bindStep(@NotNull RenteVoInfo.RenteVoStepInfo step, @Nullable RenteVoInfo.RenteVoStepInfo previousStep, int position, int specHeight) {
        TaxiItem taxi = step.getOriginalData().getTaxi();
        tvStepName.setText(step.getStepName() + " " + TimeFormatter.INSTANCE.formatDuration((long) taxi.getDuration()));
        tvStepDesc.setText(step.getDepName() + " → " + step.getArrName());
    }
}
