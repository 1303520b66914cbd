/* Stand-in for the Android-PickerView library (not served): a date picker shown as Android's
   DatePickerDialog within the range given to the builder. The picked day (keeping the time of day of
   the current date) goes to OnTimeSelectListener and becomes the date shown next time. */
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    private final Context context;
    private final OnTimeSelectListener listener;
    private final Calendar startDate;
    private final Calendar endDate;
    private Calendar date = Calendar.getInstance();

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar startDate, Calendar endDate) {
        this.context = context;
        this.listener = listener;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /** The date shown when the picker opens. */
    public void setDate(Calendar date) {
        this.date = (Calendar) date.clone();
    }

    /** Opens the picker; clickView is handed to the listener. */
    public void show(final View clickView) {
        Calendar shown = (Calendar) date.clone();
        if (startDate != null && shown.before(startDate)) {
            shown = (Calendar) startDate.clone();
        }
        if (endDate != null && shown.after(endDate)) {
            shown = (Calendar) endDate.clone();
        }
        final Calendar base = shown;
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = (Calendar) base.clone();
                picked.set(year, month, dayOfMonth);
                date = picked;
                listener.onTimeSelect(picked.getTime(), clickView);
            }
        }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
        if (startDate != null) {
            dialog.getDatePicker().setMinDate(startDate.getTimeInMillis());
        }
        if (endDate != null) {
            dialog.getDatePicker().setMaxDate(endDate.getTimeInMillis());
        }
        dialog.show();
    }
}
