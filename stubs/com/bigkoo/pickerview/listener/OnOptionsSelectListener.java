/* Stand-in for the Android-PickerView library (not served): hears the option picked in an
   OptionsPickerView (positions in the first, second and third lists; 0 for lists not given). */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** @param v the view passed to show(View), or null */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
