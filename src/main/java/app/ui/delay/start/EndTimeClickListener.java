/*
 * Opens the time dialog on the range's end time; choosing a time then moves the start back by the
 * mode estimate.
 */
package app.ui.delay.start;

import android.view.View;

public final class EndTimeClickListener implements View.OnClickListener {

    public final AdvancedDelayFragment fragment;

    public EndTimeClickListener(AdvancedDelayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.openTimePicker(false);
    }
}
