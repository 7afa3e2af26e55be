/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which is not served by any registry:
 * only the members this app calls.
 */
package com.bigkoo.pickerview.listener;

/** Told when a picker is dismissed; o is the picker view. */
public interface OnDismissListener {
    void onDismiss(Object o);
}
