/*
 * Commits the range when the user lifts a finger off the time range picker, by asking the
 * presenter to start the delay from the fragment's current start calendar and cleaning mode.
 */
package app.ui.delay.start;

import android.view.MotionEvent;
import android.view.View;

import com.cymeria.app.data.model.Time;

public final class RangeTouchListener implements View.OnTouchListener {

    public final AdvancedDelayFragment fragment;

    public RangeTouchListener(AdvancedDelayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Only the release counts, so dragging across the picker does not start a delay for every
        // move.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            fragment.presenter.startDelay(new Time(fragment.startCalendar), fragment.cleanMode);
        }

        // Returning false leaves the event unconsumed, so the picker still handles its own
        // dragging.
        return false;
    }
}
