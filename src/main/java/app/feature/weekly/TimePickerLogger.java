/*
 * Stateless click listener, shared through a single static instance, that logs the hour and minute
 * shown by the clicked TimePicker at INFO level.
 */
package app.feature.weekly;

import android.util.Log;
import android.view.View;
import android.widget.TimePicker;

import app.scan.LogUtils;

public final class TimePickerLogger implements View.OnClickListener {
    public static final TimePickerLogger instance = new TimePickerLogger();

    @Override
    public void onClick(View v) {
        // The cast throws ClassCastException if this listener is attached to any view that is not
        // a TimePicker.
        TimePicker timePicker = (TimePicker) v;
        LogUtils.log(Log.INFO, "@@Show Hour: " + timePicker.getCurrentHour());
        LogUtils.log(Log.INFO, "@@Show Min: " + timePicker.getCurrentMinute());
    }
}
