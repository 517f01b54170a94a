// Stand-in for the TimePickerDialog of iwhys's library (not served by Maven Central): only the
// members this app calls, on Android's own time picker dialog.
package com.iwhys.library.widget;

import android.content.Context;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A 24-hour time picker that opens at the given time. The picked time goes to the listener as a
 * Date (the given date with the picked hour and minute) and as "HH:MM".
 */
public class TimePickerDialog {

    public interface OnSelectListener {
        void onSelect(Date value, String displayName);
    }

    private final android.app.TimePickerDialog mDialog;

    public TimePickerDialog(Context context, Date initValue, final OnSelectListener listener) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(initValue);
        mDialog = new android.app.TimePickerDialog(context, new android.app.TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                listener.onSelect(calendar.getTime(), String.format(Locale.US, "%02d:%02d", hourOfDay, minute));
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
    }

    public void show() {
        mDialog.show();
    }
}
