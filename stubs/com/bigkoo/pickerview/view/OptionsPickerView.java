/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which is not served by any registry:
 * only the members this app calls. The pickers are plain NumberPicker wheels in a Dialog.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/** Up to three linked wheels: the second lists depend on the first wheel, the third on both. */
public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener selectListener;
    private final OnOptionsSelectChangeListener changeListener;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<T> options1Items;
    private List<? extends List<T>> options2Items;
    private List<? extends List<? extends List<T>>> options3Items;

    public OptionsPickerView(Context context, String cancelText, String submitText, String titleText, boolean outSideCancelable,
                             OnOptionsSelectListener selectListener, OnOptionsSelectChangeListener changeListener) {
        super(context, cancelText, submitText, titleText, outSideCancelable);
        this.selectListener = selectListener;
        this.changeListener = changeListener;
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = addWheel();
            wheels[i].setOnValueChangedListener((wheel, oldValue, newValue) -> {
                refresh();
                if (this.changeListener != null) {
                    this.changeListener.onOptionsSelectChanged(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue());
                }
            });
        }
    }

    /** Only the first list is required; the second and third may be null. */
    public void setPicker(List<T> options1Items, List<? extends List<T>> options2Items,
                          List<? extends List<? extends List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        refresh();
    }

    private void refresh() {
        fill(wheels[0], options1Items);
        fill(wheels[1], (List<?>) at(options2Items, wheels[0].getValue()));
        fill(wheels[2], (List<?>) at((List<?>) at(options3Items, wheels[0].getValue()), wheels[1].getValue()));
    }

    private static Object at(List<?> list, int index) {
        return list != null && index < list.size() ? list.get(index) : null;
    }

    private static void fill(NumberPicker wheel, List<?> items) {
        int count = items == null ? 0 : items.size();
        String[] labels = new String[Math.max(count, 1)];
        labels[0] = "";
        for (int i = 0; i < count; i++) {
            // Each item shows as its String.valueOf text, unlike the library, which shows
            // getPickerViewText() for items that implement IPickerViewData.
            labels[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onSubmit(View v) {
        if (selectListener != null) {
            selectListener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), v);
        }
    }
}
