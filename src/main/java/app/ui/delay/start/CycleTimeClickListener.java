/*
 * Confirms the time dialog: pressing it starts the delay from the fragment's current start
 * calendar with its current cleaning mode.
 */
package app.ui.delay.start;

import android.view.View;

import com.cymeria.app.data.model.Time;

public final class CycleTimeClickListener implements View.OnClickListener {

    public final AdvancedDelayFragment fragment;

    public CycleTimeClickListener(AdvancedDelayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AdvancedDelayFragment fragment = this.fragment;
        fragment.presenter.startDelay(new Time(fragment.startCalendar), fragment.cleanMode);
    }
}
