/*
 * Redraws the start and end texts, icons and label colours whenever the range picker reports a
 * change. Every value is read from the fragment's own startCalendar and endCalendar rather than
 * from the calendars passed in. Times are formatted as clock text, and each end is styled by its
 * own AM/PM half.
 */
package app.ui.delay.start;

import androidx.core.content.ContextCompat;

import com.cymeria.app.R;
import com.cymeria.app.widget.AppTimeRangePicker;

import java.util.Calendar;

import app.ui.util.DateFormatsKt;

public final class RangeChangeListener implements AppTimeRangePicker.OnChangeListener {

    public final AdvancedDelayFragment fragment;

    public RangeChangeListener(AdvancedDelayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChange(final Calendar startCalendar, final Calendar endCalendar) {
        AdvancedDelayFragment fragment = this.fragment;
        // The callback's parameters are not used, so what shows here is whatever the fragment's
        // fields hold at call time. endCalendar must already be non-null, which means
        // updateEstimate has run at least once. With start 11:30 and end 13:00, the start shows AM
        // styling and the end shows PM styling.
        fragment.startTimeText.setText(DateFormatsKt.formatClockTime(fragment.startCalendar.getTime()));
        fragment.endTimeText.setText(DateFormatsKt.formatClockTime(fragment.endCalendar.getTime()));

        // Each end's icon follows its own AM/PM half.
        fragment.startIcon.setImageResource(
                fragment.startCalendar.get(Calendar.AM_PM) == Calendar.PM
                        ? R.drawable.ic_start_pm : R.drawable.ic_start_am
        );
        fragment.endIcon.setImageResource(
                fragment.endCalendar.get(Calendar.AM_PM) == Calendar.PM
                        ? R.drawable.ic_finish_pm : R.drawable.ic_finish_am
        );
        // Label colours also follow each end's AM/PM; ContextCompat needs getContext(), so the
        // fragment must be attached.
        fragment.startLabel.setTextColor(
                fragment.startCalendar.get(Calendar.AM_PM) == Calendar.PM ?
                        ContextCompat.getColor(fragment.getContext(), R.color.dark_tangerine)
                        : ContextCompat.getColor(fragment.getContext(), R.color.highlited)
        );
        fragment.endLabel.setTextColor(
                fragment.endCalendar.get(Calendar.AM_PM) == Calendar.PM ?
                        ContextCompat.getColor(fragment.getContext(), R.color.dark_tangerine)
                        : ContextCompat.getColor(fragment.getContext(), R.color.highlited)
        );
    }
}
