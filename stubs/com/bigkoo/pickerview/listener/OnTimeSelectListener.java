/* Stand-in for the Android-PickerView library (not served): hears the date picked in a TimePickerView. */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /** @param v the view passed to show(View), or null */
    void onTimeSelect(Date date, View v);
}
