/*
 * Click listener for the regular schedule fragment that sends the calendar's current time,
 * together with the position it was built for, to the fragment's presenter through onDateSet.
 */
package app.feature.weekly.regular;

import android.view.View;

import java.util.Calendar;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class DateClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(calendar, "$calendar");

        RegularPresenter presenter = owner.presenter;
        // Nothing happens if the fragment has no presenter.
        if (presenter != null) {
            // The calendar is read at click time, so any changes made to this Calendar object
            // after construction are included in the Date sent.
            Date time = calendar.getTime();
            Intrinsics.checkNotNullExpressionValue(time, "calendar.time");
            presenter.onDateSet(position, time);
        }
    }

    public final RegularFragment owner;
    public final int position;
    public final Calendar calendar;

    public DateClickListener(RegularFragment owner, int position, Calendar calendar) {
        this.owner = owner;
        this.position = position;
        this.calendar = calendar;
    }
}
