/*
 * Opens the time dialog on the range's start time; choosing a time then moves the end forward by
 * the mode estimate.
 */
package app.ui.delay.start;

import android.view.View;

public final class StartTimeClickListener implements View.OnClickListener {

    public final AdvancedDelayFragment fragment;

    public StartTimeClickListener(AdvancedDelayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.openTimePicker(true);
    }
}
