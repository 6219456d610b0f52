/*
 * Turns the delay off when the cancel button is pressed. It first shows a "delay was canceled"
 * snackbar on the parent DelayFragment when the view and parent exist. Then, on the presenter's
 * cloned program, it clears the enabled flag, refreshes the view's visibility, sets triggeredBy to
 * 0 and writes the program to the robot through the repository.
 */
package app.ui.delay.start;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.cymeria.app.R;
import com.cymeria.app.data.model.robot.DelayProgram;
import com.cymeria.app.data.source.robot.RobotRepository;

import app.ui.delay.DelayFragment;

public final class CancelDelayClickListener implements View.OnClickListener {

    public final AdvancedDelayFragment fragment;

    public CancelDelayClickListener(AdvancedDelayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        StartDelayPresenter startDelayPresenter = fragment.presenter;
        if (startDelayPresenter.view != null) {
            Fragment advancedDelayFragment = (AdvancedDelayFragment) startDelayPresenter.view;
            // The parent is cast to DelayFragment, so this screen must be hosted inside one for
            // the snackbar to show.
            if (advancedDelayFragment.getParentFragment() != null) {
                ((DelayFragment) advancedDelayFragment.getParentFragment())
                        .showSnackBarView(advancedDelayFragment.getString(R.string.delay_was_canceled));
            }
        }
        DelayProgram delayProgram = startDelayPresenter.delayProgram;
        delayProgram.setEnabled(false);
        // Visibility is refreshed right after the flag is cleared, before the write, so the screen
        // reflects the cancel even if the write is slow.
        startDelayPresenter.updateViewVisibility();
        startDelayPresenter.delayProgram.setTriggeredBy(0);
        RobotRepository.getInstance().writeDelaySettings(startDelayPresenter.delayProgram);
    }
}
