/*
 * When a cleaning mode is picked in the list, stores it on the fragment, asks the presenter to
 * start the delay from the current start time with that mode, and then recomputes the end time and
 * the range from the new mode's estimate.
 */
package app.ui.delay.start;

import com.cymeria.app.data.model.Time;
import com.cymeria.app.data.model.robot.NewCleanMode;

import app.cleaning.mode.CleanModeListener;

public final class CleanModeChangeHandler implements CleanModeListener {

    public final AdvancedDelayFragment fragment;

    public CleanModeChangeHandler(AdvancedDelayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCleanModeSelected(NewCleanMode cleanMode) {
        AdvancedDelayFragment fragment = this.fragment;
        fragment.cleanMode = cleanMode;
        // startDelay runs before updateEstimate, so it gets the start time and new mode but not
        // yet the recomputed end.
        fragment.presenter.startDelay(new Time(fragment.startCalendar), fragment.cleanMode);
        fragment.updateEstimate(true);
    }
}
