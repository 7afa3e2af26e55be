/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which is not served by any registry:
 * only the members this app calls. The pickers are plain NumberPicker wheels in a Dialog.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/** Wheels for year, month, day, hour, minute and second; type says which are shown. */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final OnTimeSelectListener listener;
    private final Calendar date;
    private final Calendar startDate;
    private final Calendar endDate;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];

    public TimePickerView(Context context, String cancelText, String submitText, String titleText, boolean outSideCancelable,
                          OnTimeSelectListener listener, Calendar date, Calendar startDate, Calendar endDate,
                          boolean[] type, String[] labels) {
        super(context, cancelText, submitText, titleText, outSideCancelable);
        this.listener = listener;
        this.date = (Calendar) (date != null ? date : Calendar.getInstance()).clone();
        this.startDate = startDate;
        this.endDate = endDate;
        for (int i = 0; i < FIELDS.length; i++) {
            final int field = FIELDS[i];
            final String label = labels != null && labels[i] != null ? labels[i] : "";
            NumberPicker wheel = addWheel();
            wheel.setMinValue(field == Calendar.YEAR ? (startDate != null ? startDate.get(field) : 1900)
                    : this.date.getActualMinimum(field));
            wheel.setMaxValue(field == Calendar.YEAR ? (endDate != null ? endDate.get(field) : 2100)
                    : this.date.getActualMaximum(field));
            wheel.setValue(this.date.get(field));
            wheel.setFormatter(value -> (field == Calendar.MONTH ? value + 1 : value) + label);
            wheel.setOnValueChangedListener((picker, oldValue, newValue) -> updateDays());
            wheel.setVisibility(type == null ? (i < 3 ? View.VISIBLE : View.GONE) : (type[i] ? View.VISIBLE : View.GONE));
            wheels[i] = wheel;
        }
    }

    /** Keeps the day wheel within the length of the chosen month. */
    private void updateDays() {
        Calendar month = (Calendar) date.clone();
        month.set(wheels[0].getValue(), wheels[1].getValue(), 1);
        wheels[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** Hidden wheels keep the initial date's values; the result is held within the range. */
    @Override
    protected void onSubmit(View v) {
        Calendar chosen = (Calendar) date.clone();
        chosen.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            chosen.set(FIELDS[i], wheels[i].getValue());
        }
        if (startDate != null && chosen.before(startDate)) {
            chosen = startDate;
        } else if (endDate != null && chosen.after(endDate)) {
            chosen = endDate;
        }
        if (listener != null) {
            listener.onTimeSelect(chosen.getTime(), v);
        }
    }
}
