/* Stand-in for the Android-PickerView library (not served): picks one of a list of options in an
   AlertDialog list (the option's toString() is shown). The picked position goes to
   OnOptionsSelectListener as options1 and stays checked the next time. */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private List<T> options1Items = new ArrayList<>();
    private int selected = -1;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The options; the list is read when the picker opens. */
    public void setPicker(List<T> options1Items) {
        this.options1Items = options1Items;
    }

    /** Opens the picker. */
    public void show() {
        CharSequence[] labels = new CharSequence[options1Items == null ? 0 : options1Items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(options1Items.get(i));
        }
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(labels, selected < labels.length ? selected : -1,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Tapping a row closes the dialog and reports the choice at once,
                                // with no confirm button. The library's wheel picker instead
                                // reports only when its submit button is pressed.
                                dialog.dismiss();
                                selected = which;
                                listener.onOptionsSelect(which, 0, 0, null);
                            }
                        })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
