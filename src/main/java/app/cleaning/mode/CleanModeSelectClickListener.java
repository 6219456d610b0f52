/*
 * Commits a given clean mode on click by storing it on the controller, writing it through the
 * robot repository and refreshing state. Unlike the list selection path, it neither compares with
 * the current mode nor checks the PWS state. Nothing happens when the fragment has no presenter.
 */
package app.cleaning.mode;

import android.view.View;

import com.cymeria.app.data.model.robot.NewCleanMode;

public final class CleanModeSelectClickListener implements View.OnClickListener {
    public final CleanModeFragment fragment;
    public final NewCleanMode cleanMode;

    public CleanModeSelectClickListener(CleanModeFragment fragment, NewCleanMode cleanMode) {
        this.fragment = fragment;
        this.cleanMode = cleanMode;
    }

    @Override
    public final void onClick(View view) {
        CleanModeFragment cleanModeFragment = this.fragment;
        NewCleanMode cleanMode = this.cleanMode;
        if (cleanModeFragment.presenter != null) {
            DelayProgramController delayProgramController = cleanModeFragment.presenter;
            delayProgramController.cleanMode = cleanMode;
            delayProgramController.robotRepository.writeCleanMode(cleanMode);
            delayProgramController.refreshState();
        }
    }
}
