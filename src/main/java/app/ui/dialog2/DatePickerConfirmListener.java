/*
 * Set-button listener for a date picker. It turns the picked calendar day into an OffsetDateTime
 * at midnight UTC, passes it to onDateSelected and then dismisses the dialog.
 */
package app.ui.dialog2;

import android.view.View;
import android.widget.DatePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import app.coupon.DateSelectListener;

public final class DatePickerConfirmListener implements View.OnClickListener {

    public final DateSelectListener listener;
    public final DatePicker datePicker;
    public final AlertDialog dialog;

    public DatePickerConfirmListener(
            final DateSelectListener listener,
            final DatePicker inflator,
            final AlertDialog builder) {
        this.listener = listener;
        this.datePicker = inflator;
        this.dialog = builder;
    }

    @Override
    public final void onClick(View view) {
        DateSelectListener listener = this.listener;
        DatePicker datePicker = this.datePicker;
        AppCompatDialog dialog = this.dialog;

        int year = datePicker.getYear();
        // DatePicker months run from 0 to 11 while LocalDate expects 1 to 12, so picking March
        // gives 2 + 1 = 3.
        int month = datePicker.getMonth() + 1;
        int day = datePicker.getDayOfMonth();
        // Selected day at midnight, UTC
        org.threeten.bp.ZoneOffset utc = org.threeten.bp.ZoneOffset.UTC;
        org.threeten.bp.LocalDateTime dateTime = org.threeten.bp.LocalDateTime.of(org.threeten.bp.LocalDate.of(year, month, day), org.threeten.bp.LocalTime.of(0, 0, 0, 0));
        // The offset is fixed to UTC whatever the device time zone is, so any picked day arrives
        // as that day at 00:00Z.
        org.threeten.bp.OffsetDateTime selected = org.threeten.bp.OffsetDateTime.of(dateTime, utc);

        // The listener runs before dismiss, so it is called while the dialog is still open.
        listener.onDateSelected(selected);
        dialog.dismiss();
    }

}
