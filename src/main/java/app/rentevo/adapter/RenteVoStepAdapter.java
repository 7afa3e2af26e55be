/*
 * Feeds a RecyclerView one row per route step and picks one of five holder classes from each
 * step's type code. At creation, each holder receives the same checkedStates array and
 * recycledViews queue, plus the current start name, end name, step list and extras. Extras and
 * subtitle are pushed again on every bind. setSteps has to run before any rows show, because the
 * item count, the view types and the binding all read the steps list. Detaching empties that list
 * and drops the context.
 */
package app.rentevo.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.ralnoto.R;
import com.fenvolin.ralnoto.model.RenteVoInfo;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.rentevo.adapter.step.BusStepViewHolder;
import app.rentevo.adapter.step.RailwayStepViewHolder;
import app.rentevo.adapter.step.SubwayStepViewHolder;
import app.rentevo.adapter.step.TaxiStepViewHolder;
import app.rentevo.adapter.step.WalkStepViewHolder;

public final class RenteVoStepAdapter extends RecyclerView.Adapter<RenteVoStepAdapter.StepViewHolder> {

    public Context context;
    public List<RenteVoInfo.RenteVoStepInfo> steps;
    /**
     * Maps each row index to its checked state and is shared by reference with every holder, so a
     * change made in one row is seen by all of them; setSteps resets every index to false.
     */
    public final SparseArray<Boolean> checkedStates = new SparseArray();
    public String subtitle;
    public String startName;
    public String endName;
    public Map<String, ? extends Map<String, ?>> extras;


    /**
     * One queue instance handed to every holder; the adapter only passes it on and never reads it.
     */
    public final Queue<View> recycledViews = (Queue) (new LinkedList());

    public RenteVoStepAdapter(Context context) {
        this.context = context;
    }

    /**
     * Type codes are 1 bus, 2 subway, 3 railway and 4 taxi; any other code, for example 0 or 5,
     * leaves the holder null and falls through to the walk layout below.
     */
    public StepViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        StepViewHolder viewHolder = null;
        if (viewType == 2) {
            View itemView = LayoutInflater.from(this.context).inflate(R.layout.plan_detail_step_list_item_subway, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
            viewHolder = (StepViewHolder) (new SubwayStepViewHolder(itemView));
        } else {
            if (viewType == 1) {
                View itemView = LayoutInflater.from(this.context).inflate(R.layout.plan_detail_step_list_item_bus, parent, false);
                Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
                viewHolder = (StepViewHolder) (new BusStepViewHolder(itemView));
            } else {
                if (viewType == 3) {
                    View itemView = LayoutInflater.from(this.context).inflate(R.layout.plan_detail_step_list_item_railway, parent, false);
                    Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
                    viewHolder = (StepViewHolder) (new RailwayStepViewHolder(itemView));
                } else {
                    if (viewType == 4) {
                        View itemView = LayoutInflater.from(this.context).inflate(R.layout.plan_detail_step_list_item_taxi, parent, false);
                        Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
                        viewHolder = (StepViewHolder) (new TaxiStepViewHolder(itemView));
                    }
                }
            }
        }

        // Catches every type code not matched above, so a non-null holder is always returned.
        if (viewHolder == null) {
            View itemView = LayoutInflater.from(this.context).inflate(R.layout.plan_detail_step_list_item_walk, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
            viewHolder = (StepViewHolder) (new WalkStepViewHolder(itemView));
        }

        // These values are copied only at creation, so a holder made earlier keeps the start name,
        // end name and steps list it was given. Later adapter setters reach only new holders,
        // except extras and subtitle, which onBindViewHolder refreshes.
        viewHolder.setCheckedStates(this.checkedStates);
        viewHolder.setRecycledViews(this.recycledViews);
        viewHolder.setStartName(this.startName);
        viewHolder.setEndName(this.endName);
        viewHolder.setSteps(this.steps);
        viewHolder.setExtras(this.extras);
        return viewHolder;
    }

    public int getItemCount() {
        // Returns zero when no list has been set, so RecyclerView never asks for view types or
        // bindings on a null list.
        return this.steps == null ? 0 : this.steps.size();
    }

    public void onBindViewHolder(@NotNull StepViewHolder viewHolder, int position) {
        Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
        RenteVoInfo.RenteVoStepInfo step = (RenteVoInfo.RenteVoStepInfo) steps.get(position);
        RenteVoInfo.RenteVoStepInfo previousStep = null;

        // Position 0 has no predecessor, so previousStep stays null there; from position 1 on it
        // is the step just above, for example position 3 gets step 2.
        if (position > 0) {
            List<RenteVoInfo.RenteVoStepInfo> stepList = this.steps;
            previousStep = (RenteVoInfo.RenteVoStepInfo) stepList.get(position - 1);
        }

        viewHolder.setExtras(extras);
        viewHolder.setSubtitle(subtitle);
        // Mask 8 selects the default specHeight, so 0 is passed whatever the fifth argument holds;
        // the null marker keeps the bridge from throwing.
        StepViewHolder.bindStep$default(viewHolder, step, previousStep, position, 0, 8, (Object) null);
    }

    public int getItemViewType(int position) {
        List<RenteVoInfo.RenteVoStepInfo> stepList = this.steps;
        // Returns the step's own type code unchanged, which onCreateViewHolder then maps to a
        // layout.
        return ((RenteVoInfo.RenteVoStepInfo) stepList.get(position)).getStepType();
    }

    public void onViewRecycled(@NotNull StepViewHolder holder) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        super.onViewRecycled(holder);
        // Lets the holder release its own state; the base implementation does nothing.
        holder.onRecycled();
    }

    public void onDetachedFromRecyclerView(@NotNull RecyclerView recyclerView) {
        Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
        super.onDetachedFromRecyclerView(recyclerView);
        if (this.steps != null) {
            List<RenteVoInfo.RenteVoStepInfo> stepList = this.steps;
            if (stepList == null) {
                Intrinsics.throwNpe();
            }

            // Empties the list in place. It is the same object that was passed to setSteps and is
            // held by each holder, so the caller's list and every holder's list become empty, and
            // getItemCount turns 0.
            stepList.clear();
        }

        if (this.context != null) {
            // Drops the context after detaching, so from then on this adapter holds no reference
            // to it.
            this.context = null;
        }

    }

    public final void setEndName(String endName) {
        this.endName = endName;
    }

    public final void setExtras(@Nullable Map<String, ? extends Map<String, ?>> extras) {
        this.extras = extras;
    }

    public final void setStartName(String startName) {
        this.startName = startName;
    }

    public final void setSubtitle(String subtitle) {
        // Stores null as an empty string, so holders never receive a null subtitle.
        this.subtitle = subtitle == null ? "" : subtitle;
    }

    public final void setSteps(List<RenteVoInfo.RenteVoStepInfo> steps) {
        // Keeps the list by reference and does not copy it.
        this.steps = steps;
        // Clears and refills the array in place rather than replacing it, so holders that already
        // hold it keep seeing the current states; a list of 3 leaves keys 0, 1 and 2 set to false.
        this.checkedStates.clear();
        if (steps != null) {
            int i = 0;

            for (int size = steps.size(); i < size; ++i) {
                this.checkedStates.put(i, Boolean.valueOf(false));
            }
        }

    }

    public abstract static class StepViewHolder extends RecyclerView.ViewHolder {

        public SparseArray<Boolean> checkedStates;
        public Context context;
        public Queue<View> recycledViews;
        public Map<String, ? extends Map<String, ?>> extras;
        public String startName;
        public String endName;
        public String subtitle;
        public List<RenteVoInfo.RenteVoStepInfo> steps;

        /**
         * Receives the row's step, the step before it (null at position 0), the adapter position
         * and a height that the adapter always passes as 0.
         */
        public abstract void bindStep(@NotNull RenteVoInfo.RenteVoStepInfo step, @Nullable RenteVoInfo.RenteVoStepInfo previousStep, int position, int specHeight);

        public void onRecycled() {
        }

        // Default-argument bridge: bit 8 of the mask selects the default specHeight of 0.
        public static void bindStep$default(StepViewHolder holder, RenteVoInfo.RenteVoStepInfo step, RenteVoInfo.RenteVoStepInfo previousStep, int position, int specHeight, int mask, Object marker)
        {

            // A non-null marker throws, so callers must pass null, as onBindViewHolder does.
            if(marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: bindData");
            }

            // Example: mask 8 gives 8 & 8 = 8, which is non-zero, so 0 is used; mask 0 would keep
            // the specHeight that was passed in.
            holder.bindStep(step, previousStep, position, (mask & 8) != 0 ? 0 : specHeight);
        }

        public final Context getContext() {
            return this.context;
        }

        public final String getEndName() {
            return this.endName;
        }

        public final void setEndName(String endName) {
            this.endName = endName;
        }

        public final Map<String, Map<String, Object>> getExtras() {
            // Returns the stored wildcard map through an unchecked cast, so the values read
            // through it are not type-checked until they are used.
            return (Map<String, Map<String, Object>>) (Map) this.extras;
        }

        public final void setExtras(@Nullable Map<String, ? extends Map<String, ?>> extras) {
            this.extras = extras;
        }

        public final String getStartName() {
            return this.startName;
        }

        public final void setStartName(String startName) {
            this.startName = startName;
        }

        public final SparseArray<Boolean> getCheckedStates() {
            return this.checkedStates;
        }

        public final void setCheckedStates(SparseArray<Boolean> checkedStates) {
            this.checkedStates = checkedStates;
        }

        public final Queue<View> getRecycledViews() {
            return this.recycledViews;
        }

        public final void setRecycledViews(Queue<View> recycledViews) {
            this.recycledViews = recycledViews;
        }

        public final String getSubtitle() {
            return this.subtitle;
        }

        public final void setSubtitle(String subtitle) {
            // Applies the same null-to-empty rule as the adapter's setter.
            this.subtitle = subtitle == null ? "" : subtitle;
        }

        public final void setSteps(List<RenteVoInfo.RenteVoStepInfo> steps) {
            this.steps = steps;
        }

        public StepViewHolder(@NotNull View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            // Takes the holder's context from its own item view, not from the adapter, so it stays
            // set after the adapter drops its own context.
            Context context = itemView.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "itemView.context");
            this.context = context;
        }
    }

}
