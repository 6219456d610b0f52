/*
 * Set-button listener from showTimePickerDialog. It notifies the confirm listener, reports the
 * picker's current time to the time-change listener and then closes the dialog, in that order.
 */
package app.ui.dialog2;

import android.os.Build;
import android.view.View;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

public final class TimePickerConfirmListener implements View.OnClickListener {

    public final View.OnClickListener confirmListener;
    public final TimePicker picker;
    public final TimePicker.OnTimeChangedListener timeListener;
    public final AlertDialog dialog;

    public TimePickerConfirmListener(
            final View.OnClickListener confirmListener,
            final TimePicker picker,
            final TimePicker.OnTimeChangedListener listener,
            final AlertDialog dialog) {

        this.confirmListener = confirmListener;
        this.picker = picker;
        this.timeListener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {

        // The local timeListener holds confirmListener, which is called with the picker as its
        // view rather than the clicked button.
        final View.OnClickListener timeListener = confirmListener;
        final TimePicker picker = this.picker;
        final TimePicker.OnTimeChangedListener changedListener = this.timeListener;
        final AppCompatDialog dialog = this.dialog;

        timeListener.onClick(picker);
        int hour;
        int min;
        // getHour and getMinute exist from API 23, and older devices use the deprecated
        // getCurrentHour and getCurrentMinute. Both give hours from 0 to 23, so 2:30 PM in the
        // 12-hour view gives hour 14 and minute 30.
        if (Build.VERSION.SDK_INT >= 23) {
            hour = picker.getHour();
            min = picker.getMinute();
        } else {
            hour = picker.getCurrentHour();
            min = picker.getCurrentMinute();
        }
        changedListener.onTimeChanged(picker, hour, min);
        dialog.dismiss();
    }
}
