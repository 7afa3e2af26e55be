/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which is not served by any registry:
 * only the members this app calls.
 */
package com.bigkoo.pickerview.listener;

/** Told the indexes under the wheels each time one of them turns. */
public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
